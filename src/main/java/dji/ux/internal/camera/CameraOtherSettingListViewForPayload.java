/*
 * Shows a one-row camera settings list whose only item formats the SD card. A tap on the row opens
 * a confirmation dialog, and only its right button goes on to perform the FormatSDCard action
 * through KeyManager. The dialog is made once and reused on later taps. The action's callbacks log
 * the result and show a success or busy dialog only while the view is still attached. No camera
 * values are read, so the key and update hooks are empty.
 */
package dji.ux.internal.camera;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.model.SettingItem;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.SlidingDialog;

public class CameraOtherSettingListViewForPayload extends CameraSettingListView {

    private static final String TAG = "CameraOtherSettingListViewForPayload";
    /**
     * Position of the format row; it must match its place in SETTING_ITEM_PROPERTY.
     */
    private static final int INDEX_FORMAT_SD_CARD = 0;
    private static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY =
            new SettingItem.ItemProperty[] {new SettingItem.ItemProperty(R.string.camera_format_sd_card,
                    SettingItem.ItemType.BUTTON_TYPE)};
    private SlidingDialog operateDlg;

    public CameraOtherSettingListViewForPayload(Context context) {
        super(context, null, 0);
    }

    public CameraOtherSettingListViewForPayload(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CameraOtherSettingListViewForPayload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void executeFormatSDCardOnCamera() {
        // Without a KeyManager the confirmed action is dropped without notice.
        if (KeyManager.getInstance() == null) return;
        // The key is built on each call, so it uses the keyIndex current at confirm time.
        DJIKey cameraKey = CameraKey.create("FormatSDCard", keyIndex);
        KeyManager.getInstance()
                .performAction(cameraKey, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        DJILog.d(TAG, "Camera reset setting successfully");
                        // The callbacks can arrive after the view has left the window, so the
                        // dialogs are shown only while it is attached.
                        if (isAttachedToWindow) {
                            DialogUtils.showDialogWithTitleRes(context, 4,
                                    R.string.camera_format_sd_card_success, "");
                        }
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        if (isAttachedToWindow) {
                            DialogUtils.showTypedDialog(context, R.string.camera_format_sd_card_busy_title, "");
                        }
                        DJILog.d(TAG, "Failed to set reset Camera Setting");
                    }
                }, new Object[] {});

    }

    private void handleFormatSDCard() {
        showOperateDlg(INDEX_FORMAT_SD_CARD, getContext().getString(R.string.camera_setting_format_sdcard_confirm));
    }

    private void showOperateDlg(final int index, String message) {
        // Once made, the dialog is only shown again, so the index and message passed on the first
        // call stay in effect.
        if (operateDlg != null) {
            if (!operateDlg.isShowing()) {
                operateDlg.show();
            }
            return;
        }

        SlidingDialog.OnEventListener listener = new SlidingDialog.OnEventListener() {
            @Override
            public void onCbChecked(DialogInterface dialog, boolean isChecked, int type) {
                // Not used
            }

            @Override
            public void onLeftBtnClick(DialogInterface dialog, int type) {
                // The left button cancels, and only the right button goes on to format.
                dialog.dismiss();
            }

            @Override
            public void onRightBtnClick(DialogInterface dialog, int type) {
                dialog.dismiss();
                updateActionToCamera(index);
            }
        };

        // Kept so later taps reuse this dialog and its listener.
        operateDlg = DialogUtils.showTipDialog(getContext(), message, listener);
    }

    private void updateActionToCamera(final int position) {
        // Only the format index maps to an action; any other position does nothing.
        if (position == INDEX_FORMAT_SD_CARD) {
            executeFormatSDCardOnCamera();
        }
    }

    @Override
    public void initKey() {

    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInitData() {
        // Adds one row per property, in array order, through the parent's addItem.
        for (int i = 0; i < SETTING_ITEM_PROPERTY.length; i++) {
            addItem(SETTING_ITEM_PROPERTY[i]);
        }
    }

    @Override
    protected void onUpdateDefaultSetting() {

    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {

    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        // Tapping the format row asks for confirmation instead of formatting straight away.
        int index = adapter.getPosition(item);
        if (index == INDEX_FORMAT_SD_CARD) {
            handleFormatSDCard();
        }
    }

    @Override
    public void updateWidget(DJIKey key) {

    }

}
