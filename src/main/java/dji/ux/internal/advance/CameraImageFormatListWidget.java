/*
 * A list of the photo file formats JPEG, RAW and RAW plus JPEG for the camera at keyIndex.
 * initView builds the rows from the format values, names and icons. initKey registers the camera's
 * format key, whose values transformValue turns into a row position that updateWidget marks. A tap
 * maps the row back to its format and sets that on the camera.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dji.common.camera.SettingsDefinitions.PhotoFileFormat;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;

/**
 * The image formats to choose from: marks the camera's format, and a tap sets the tapped one.
 */
public class CameraImageFormatListWidget extends UXBaseWidget {

    /**
     * In the order of R.array.camera_image_format_name_array and of the icons of
     * R.array.camera_picture_format_img_res_array.
     */
    private static final PhotoFileFormat[] FORMATS = {PhotoFileFormat.JPEG, PhotoFileFormat.RAW,
            PhotoFileFormat.RAW_AND_JPEG};
    private DJIKey imageFormatKey;

    public CameraImageFormatListWidget(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        // Names and icons are matched to rows by position, so both resource arrays must list the
        // formats in FORMATS order.
        itemNameArray = getResources().getStringArray(R.array.camera_image_format_name_array);
        itemImageIdArray = getResources().obtainTypedArray(R.array.camera_picture_format_img_res_array);
        int[] values = new int[FORMATS.length];
        for (int i = 0; i < FORMATS.length; i++) {
            values[i] = FORMATS[i].value();
        }
        initAdapter(values);
    }

    @Override
    public void initKey() {
        imageFormatKey = CameraKey.create("PhotoFileFormat", keyIndex);
        addDependentKey(imageFormatKey);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // Finds the row holding the format's numeric value, the same number initAdapter was given
        // for that row.
        currentPosition = adapter.getPositionOf(((PhotoFileFormat) value).value());
    }

    @Override
    public void updateWidget(DJIKey key) {
        adapter.setSelectedPosition(currentPosition);
    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        if (KeyManager.getInstance() == null) return;
        // Indexes FORMATS by the row's adapter position, which holds only while the rows keep
        // FORMATS order; the set has no callback, so a failure is not reported here.
        KeyManager.getInstance().setValue(imageFormatKey, FORMATS[adapter.getPosition(item)], null);
    }

    @Override
    public void updateTitle(TextView titleView) {
        titleView.setText(R.string.camera_photo_format);
    }
}
