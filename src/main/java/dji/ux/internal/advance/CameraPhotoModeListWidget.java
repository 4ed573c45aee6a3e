/*
 * A list of seven shoot-photo modes for the camera at keyIndex, each row with a name and an icon.
 * initView builds the rows from the mode values. initKey registers the camera's photo mode key,
 * whose values transformValue turns into a row position that updateWidget marks. A tap sets the
 * tapped row's mode.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dji.common.camera.SettingsDefinitions.ShootPhotoMode;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;

/**
 * The photo modes to choose from: marks the camera's mode, and a tap sets the tapped one.
 */
public class CameraPhotoModeListWidget extends UXBaseWidget {

    /**
     * In the order of R.array.camera_photo_mode_name_array.
     */
    private static final ShootPhotoMode[] MODES = {ShootPhotoMode.SINGLE, ShootPhotoMode.HDR,
            ShootPhotoMode.BURST, ShootPhotoMode.AEB, ShootPhotoMode.INTERVAL, ShootPhotoMode.RAW_BURST,
            ShootPhotoMode.TIME_LAPSE};
    private DJIKey photoModeKey;

    public CameraPhotoModeListWidget(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        itemNameArray = getResources().getStringArray(R.array.camera_photo_mode_name_array);
        int[] values = new int[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            values[i] = MODES[i].value();
        }
        initAdapter(values);
        // Runs after initAdapter, since it fetches that call's items by index. Icons are looked up
        // by mode value, with 0 as the parameter because it does not change the icon; a value
        // outside CameraResource's table gets icon 0.
        for (int i = 0; i < MODES.length; i++) {
            adapter.getItemByIndex(i).imgResId = CameraResource.getPhotoModeImgResId(values[i], 0);
        }
    }

    @Override
    public void initKey() {
        photoModeKey = CameraKey.create("ShootPhotoMode", keyIndex);
        addDependentKey(photoModeKey);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // The mode's numeric value finds its row, since the rows were built from these values.
        currentPosition = adapter.getPositionOf(((ShootPhotoMode) value).value());
    }

    @Override
    public void updateWidget(DJIKey key) {
        adapter.setSelectedPosition(currentPosition);
    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        if (KeyManager.getInstance() == null) return;
        // MODES is indexed by adapter position, so the rows must keep MODES order; nothing reports
        // whether the set succeeded.
        KeyManager.getInstance().setValue(photoModeKey, MODES[adapter.getPosition(item)], null);
    }

    @Override
    public void updateTitle(TextView titleView) {
        titleView.setText(R.string.camera_photo_mode);
    }
}
