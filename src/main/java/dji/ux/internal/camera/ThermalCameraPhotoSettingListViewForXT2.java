/*
 * Shows a thermal camera's photo settings as three rows: photo mode, a section header, and photo
 * file format. Only the mode and format rows carry values and icons. initKey builds every key on
 * keyIndex and registers it. transformValue either caches incoming values or redraws a row, and
 * photo-mode parameters redraw the mode row only when they match the current mode.
 * onUpdateDefaultSetting draws SINGLE and JPEG. Tapping a value row opens its child list, and
 * camera-busy events refresh the two value rows.
 */
package dji.ux.internal.camera;

import android.content.Context;
import android.content.res.TypedArray;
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
import dji.ux.internal.advance.CameraImageFormatListWidget;
import dji.ux.internal.advance.CameraPhotoModeListWidget;
import dji.ux.internal.advance.CameraResource;

public class ThermalCameraPhotoSettingListViewForXT2 extends CameraSettingListView {

    /**
     * These positions follow SETTING_ITEM_PROPERTY as onInitData adds it. The image format row is
     * at 2 because the section header takes position 1.
     */
    protected static final int INDEX_PHOTO_MODE = 0;
    protected static final int INDEX_THERMAL_SECTION = 1;
    protected static final int INDEX_IMAGE_FORMAT = 2;

    /**
     * The SECTION_TYPE entry only titles the thermal part of the list. No key updates it, and
     * selecting it falls to the default branch of updateSelectedItem.
     */
    protected static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY = {
            new SettingItem.ItemProperty(R.string.camera_photo_mode, SettingItem.ItemType.PARENT_TYPE),
            new SettingItem.ItemProperty(R.string.thermal_camera_title, SettingItem.ItemType.SECTION_TYPE),
            new SettingItem.ItemProperty(R.string.camera_photo_format, SettingItem.ItemType.PARENT_TYPE)};

    protected DJIKey photoModeKey, imageFormatKey;
    /**
     * These keys feed only the photo mode row's icon; none of them has its own row.
     */
    private DJIKey intervalParamKey, aebParamKey, burstCountKey, timeLapseParamKey;

    //存储拍照模式的设置值
    private SettingsDefinitions.ShootPhotoMode photoMode;
    /**
     * Each cached parameter is null until its key first reports a value. A null parameter makes
     * updatePhotoMode draw that mode with parameter 0.
     */
    private SettingsDefinitions.PhotoTimeIntervalSettings intervalParam;
    private SettingsDefinitions.PhotoAEBCount aebParam;
    private SettingsDefinitions.PhotoBurstCount burstCount;

    /**
     * Icon ids indexed by PhotoFileFormat.value(), loaded by onInitData; updateImageFormat reads
     * this array, so onInitData must run first.
     */
    private TypedArray pictureFormatImgRes;

    public ThermalCameraPhotoSettingListViewForXT2(Context context) {
        this(context, null);
    }

    public ThermalCameraPhotoSettingListViewForXT2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermalCameraPhotoSettingListViewForXT2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initKey() {
        // Photo mode, its parameters and the file format are all read from this list's camera,
        // keyIndex, which the child lists opened from the rows also use.
        photoModeKey = CameraKey.create("ShootPhotoMode", keyIndex);
        intervalParamKey = CameraKey.create("PhotoTimeIntervalSettings", keyIndex);
        aebParamKey = CameraKey.create("PhotoAEBCount", keyIndex);
        burstCountKey = CameraKey.create("PhotoBurstCount", keyIndex);
        timeLapseParamKey = CameraKey.create("PhotoTimeLapseSettings", keyIndex);
        imageFormatKey = CameraKey.create("PhotoFileFormat", keyIndex);
        addDependentKey(photoModeKey);
        addDependentKey(imageFormatKey);
        addDependentKey(intervalParamKey);
        addDependentKey(aebParamKey);
        addDependentKey(burstCountKey);
        addDependentKey(timeLapseParamKey);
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
                        // The busy flag is set before the refresh so the rows see the new state.
                        // The section header at INDEX_THERMAL_SECTION is not refreshed.
                        isCameraBusy = event.isBusy();
                            updateItemState(adapter.getItemByIndex(INDEX_PHOTO_MODE));
                            updateItemState(adapter.getItemByIndex(INDEX_IMAGE_FORMAT));
                    }
                }));
    }

    @Override
    protected void onInitData() {
        for (int i = 0; i < SETTING_ITEM_PROPERTY.length; i++) {
            addItem(SETTING_ITEM_PROPERTY[i]);
        }
        pictureFormatImgRes = getResources().obtainTypedArray(R.array.camera_picture_format_img_res_array);
    }

    @Override
    protected void onUpdateDefaultSetting() {
        updatePhotoMode(SettingsDefinitions.ShootPhotoMode.SINGLE);
        updateImageFormat(SettingsDefinitions.PhotoFileFormat.JPEG);
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        // Leaving mode null means no redraw, since updatePhotoMode returns immediately on null.
        SettingsDefinitions.ShootPhotoMode mode = null;
        if (key.equals(photoModeKey)) {
            photoMode = (SettingsDefinitions.ShootPhotoMode) value;
            mode = photoMode;
        } else if (key.equals(imageFormatKey)) {
            updateImageFormat((SettingsDefinitions.PhotoFileFormat) value);
        } else if (key.equals(intervalParamKey)) {
            // Parameters are stored whatever the current mode is, but only redraw when they belong
            // to that mode.
            intervalParam = (SettingsDefinitions.PhotoTimeIntervalSettings) value;
            if (photoMode == SettingsDefinitions.ShootPhotoMode.INTERVAL) {
                mode = photoMode;
            }
        } else if (key.equals(aebParamKey)) {
            aebParam = (SettingsDefinitions.PhotoAEBCount) value;
            if (photoMode == SettingsDefinitions.ShootPhotoMode.AEB) {
                mode = photoMode;
            }
        } else if (key.equals(burstCountKey)) {
            burstCount = (SettingsDefinitions.PhotoBurstCount) value;
            if (photoMode == SettingsDefinitions.ShootPhotoMode.BURST) {
                mode = photoMode;
            }
        } else if (key.equals(timeLapseParamKey)){
            if (photoMode == SettingsDefinitions.ShootPhotoMode.TIME_LAPSE){
                mode = photoMode;
            }
        }
        updatePhotoMode(mode);
    }

    protected void updateImageFormat(SettingsDefinitions.PhotoFileFormat photoFileFormat){
        int value = photoFileFormat.value();
        // Out-of-range format values leave the row as it was. For example, with three icons, a
        // value of 3 is skipped.
        if(value < pictureFormatImgRes.length()){
            int imgResId = pictureFormatImgRes.getResourceId(value,0);
            updateItem(adapter.getItemByIndex(INDEX_IMAGE_FORMAT),value,imgResId);
        }
    }

    protected void updatePhotoMode(SettingsDefinitions.ShootPhotoMode photoMode){
        if(photoMode == null ){
            return;
        }
        int modeValue = photoMode.value();
        // paramValue defaults to 0, which is also what modes without a parameter, such as SINGLE,
        // are drawn with.
        int paramValue = 0, imgResId = 0;
        if(SettingsDefinitions.ShootPhotoMode.BURST.value() == modeValue && burstCount != null){
            paramValue = burstCount.value();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else if(SettingsDefinitions.ShootPhotoMode.AEB.value() == modeValue && aebParam != null){
            paramValue = aebParam.value();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else if(SettingsDefinitions.ShootPhotoMode.INTERVAL.value() == modeValue && intervalParam != null){
            // For INTERVAL the icon depends on the interval length in seconds.
            paramValue = intervalParam.getTimeIntervalInSeconds();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else {
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }
        updateItem(adapter.getItemByIndex(INDEX_PHOTO_MODE),modeValue,imgResId);
    }


    @Override
    public void updateSelectedItem(SettingItem selectedItem, View itemView) {
        int index = adapter.getPosition(selectedItem);
        // The section header and any unknown position reach the default branch, which clears
        // childView before showChildView.
        switch (index){
            case INDEX_PHOTO_MODE:{
                childView = new CameraPhotoModeListWidget(getContext());
                break;
            }
            case INDEX_IMAGE_FORMAT:{
                childView = new CameraImageFormatListWidget(getContext());
                break;
            }
            default:{
                childView = null;
                break;
            }
        }
        showChildView();
    }
}
