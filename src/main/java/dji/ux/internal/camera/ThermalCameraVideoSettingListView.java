/*
 * Shows a one-row list with a thermal camera's video standard, drawn from the VideoStandard key on
 * keyIndex. Incoming values go through transformValue to updateVideoStandard, which sets the row's
 * value and an icon from CameraResource.videoTypeImgRes. Until a value arrives,
 * onUpdateDefaultSetting draws PAL. Tapping the row opens the video standard child list, and
 * camera-busy events refresh the row's state.
 */
package dji.ux.internal.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.R;
import dji.ux.model.SettingItem;
import dji.ux.internal.Events;
import dji.ux.internal.advance.CameraResource;
import dji.ux.internal.advance.CameraVideoStandardListWidget;

public class ThermalCameraVideoSettingListView extends CameraSettingListView {

    /**
     * This is the row's adapter position, the only entry added by onInitData.
     */
    protected static final int INDEX_VIDEO_TYPE = 0;

    protected DJIKey videoStandardKey;

    private static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY = {
            new SettingItem.ItemProperty(R.string.camera_video_standard_name, SettingItem.ItemType.PARENT_TYPE)};

    public ThermalCameraVideoSettingListView(Context context) {
        this(context, null);
    }

    public ThermalCameraVideoSettingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermalCameraVideoSettingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initKey() {
        videoStandardKey = CameraKey.create("VideoStandard", keyIndex);
        addDependentKey(videoStandardKey);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscription.add(UXSDKEventBus.getInstance()
                .register(Events.CameraBusyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.CameraBusyEvent>() {
                    @Override
                    public void call(Events.CameraBusyEvent event) {
                        // isCameraBusy is updated before the single row's state is refreshed, on
                        // the main thread because views change.
                        isCameraBusy = event.isBusy();
                        updateItemState(adapter.getItemByIndex(INDEX_VIDEO_TYPE));
                    }
                }));
    }

    @Override
    protected void onInitData() {
        for(int i = 0; i < SETTING_ITEM_PROPERTY.length; i++){
            addItem(SETTING_ITEM_PROPERTY[i]);
        }
    }

    @Override
    protected void onUpdateDefaultSetting() {
        updateVideoStandard(SettingsDefinitions.VideoStandard.PAL);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // Null values or keys are dropped here, so the cast and the equals call below never see
        // null.
        if (value == null || key == null){
            return;
        }
        if(key.equals(videoStandardKey)){
            updateVideoStandard((SettingsDefinitions.VideoStandard) value);
        }
    }

    @Override
    public void updateSelectedItem(SettingItem selectedItem, View itemView) {
        switch (adapter.getPosition(selectedItem)){
            case INDEX_VIDEO_TYPE:{
                childView = new CameraVideoStandardListWidget(getContext());
                break;
            }
            default:{
                childView = null;
                break;
            }
        }
        showChildView();
    }

    protected void updateVideoStandard(SettingsDefinitions.VideoStandard videoStandard){
        int value = videoStandard.value();
        int imgResId = 0;
        // An out-of-range standard keeps image id 0 but still updates the row's value. For
        // example, with two icons, value 1 uses index 1 and value 2 gets no icon.
        if(value < CameraResource.videoTypeImgRes.length){
            imgResId = CameraResource.videoTypeImgRes[value];
        }
        updateItem(adapter.getItemByIndex(INDEX_VIDEO_TYPE),value,imgResId);
    }
}
