/*
 * A list of the PAL and NTSC video standards for the camera at keyIndex. initView builds the two
 * rows with names and icons. initKey registers the camera's video standard key, whose values
 * transformValue turns into a row position that updateWidget marks. A tap sets the tapped
 * standard.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dji.common.camera.SettingsDefinitions.VideoStandard;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;

/**
 * The video standards to choose from: marks the camera's standard, and a tap sets the tapped one.
 */
public class CameraVideoStandardListWidget extends UXBaseWidget {

    /**
     * In the order of R.array.camera_video_standard_name_array and CameraResource.videoTypeImgRes.
     */
    private static final VideoStandard[] STANDARDS = {VideoStandard.PAL, VideoStandard.NTSC};
    private DJIKey videoStandardKey;

    public CameraVideoStandardListWidget(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        itemNameArray = getResources().getStringArray(R.array.camera_video_standard_name_array);
        int[] values = new int[STANDARDS.length];
        for (int i = 0; i < STANDARDS.length; i++) {
            values[i] = STANDARDS[i].value();
        }
        initAdapter(values);
        // Icons are taken by row index from CameraResource.videoTypeImgRes, which lists PAL then
        // NTSC like STANDARDS. The loop needs the items that initAdapter built.
        for (int i = 0; i < STANDARDS.length; i++) {
            adapter.getItemByIndex(i).imgResId = CameraResource.videoTypeImgRes[i];
        }
    }

    @Override
    public void initKey() {
        videoStandardKey = CameraKey.create("VideoStandard", keyIndex);
        addDependentKey(videoStandardKey);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // The standard's numeric value finds its row, since the rows were built from these values.
        currentPosition = adapter.getPositionOf(((VideoStandard) value).value());
    }

    @Override
    public void updateWidget(DJIKey key) {
        adapter.setSelectedPosition(currentPosition);
    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        if (KeyManager.getInstance() == null) return;
        // The row position indexes STANDARDS directly, so the second row sets NTSC; with no
        // KeyManager the tap does nothing.
        KeyManager.getInstance().setValue(videoStandardKey, STANDARDS[adapter.getPosition(item)], null);
    }

    @Override
    public void updateTitle(TextView titleView) {
        titleView.setText(R.string.camera_video_standard_name);
    }
}
