/*
 * Shows a settings list of camera center point shapes followed by one color picker row. initView
 * loads the shape names and images and gives each shape its list position as its code. It then
 * appends the color picker row after the shape entries. Selecting a shape posts the matching
 * CenterPointType on UXSDKEventBus and highlights that row. The key methods are empty, so the
 * widget reads no aircraft state.
 */
package dji.ux.internal.advance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.base.UXBaseWidget;
import dji.ux.model.SettingItem;
import dji.ux.widget.FPVOverlayWidget;

/**
 * Widget for selecting the camera center point type and color.
 */
public class CameraCenterPointListWidget extends UXBaseWidget {

    //region Lifecycle
    public CameraCenterPointListWidget(Context context) {
        super(context, null, 0);
    }

    public CameraCenterPointListWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CameraCenterPointListWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);

        itemNameArray = getResources().getStringArray(R.array.camera_center_point_name_array);
        itemImageIdArray = getResources().obtainTypedArray(R.array.camera_center_point_img_array);

        // Codes are plain positions: with four images the codes are {0, 1, 2, 3}.
        int[] centerPointCodeArray = new int[itemImageIdArray.length()];
        for (int i = 0; i < itemImageIdArray.length(); i++) {
            centerPointCodeArray[i] = i;
        }

        initAdapter(centerPointCodeArray);

        // Added after initAdapter, so the color picker sits at the position equal to the image
        // count, after every shape.
        addItem(new SettingItem.ItemProperty(
                R.string.center_point_color,
                SettingItem.ItemType.COLOR_PICKER_TYPE));
    }

    private void addItem(SettingItem.ItemProperty itemProperty) {
        SettingItem settingItem = new SettingItem();
        settingItem.setTitle(getResources().getString(itemProperty.nameResId));
        settingItem.type = itemProperty.type;
        adapter.addItem(settingItem);
    }

    //endregion

    //region Key listener

    @Override
    public void initKey() {
        //not used
    }

    //endregion

    //region Internal Methods

    @Override
    public void updateWidget(DJIKey djiKey) {
        //not used
    }

    @Override
    public void transformValue(Object target, DJIKey djiKey) {
        //not used
    }
    //endregion

    //region UI updating and interaction
    @Override
    public void updateSelectedItem(SettingItem item, View itemView) {
        int index = adapter.getPosition(item);
        // Keeps the color picker row from posting a type. With four images the picker is at index
        // 4, and 4 < 4 fails, so nothing is posted or selected.
        if (index < itemImageIdArray.length()) {
            // The list position goes straight to CenterPointType.find, so the image array's order
            // decides which type each row posts.
            UXSDKEventBus.getInstance().post(FPVOverlayWidget.CenterPointType.find(index));
            adapter.setSelectedPosition(index);
        }
    }

    @Override
    public void updateTitle(TextView titleTv) {
        if (titleTv != null) {
            titleTv.setText(R.string.camera_center_point);
        }
    }
    //endregion
}
