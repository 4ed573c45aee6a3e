/*
 * Shows a two-row settings list for a thermal camera's photo mode and photo file format, and keeps
 * each row's value and icon in step with camera key values. initKey builds every key on keyIndex
 * and registers it as a dependent key. Values then reach transformValue, which either caches them
 * or redraws a row; a photo-mode parameter redraws the mode row only when it belongs to the
 * current mode. onUpdateDefaultSetting draws SINGLE and JPEG. Tapping a row opens the matching
 * child list widget. While the view is attached, camera-busy events refresh both rows.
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

public class ThermalCameraPhotoSettingListView extends CameraSettingListView {

    /**
     * These are adapter positions. They match the order of SETTING_ITEM_PROPERTY, which onInitData
     * adds one entry at a time, so reordering the array means changing these constants too.
     */
    protected static final int INDEX_PHOTO_MODE = 0;
    protected static final int INDEX_IMAGE_FORMAT = 1;
    /**
     * Both rows are PARENT_TYPE, and updateSelectedItem gives each of them a child list to open.
     */
    protected static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY = {
            new SettingItem.ItemProperty(R.string.camera_photo_mode, SettingItem.ItemType.PARENT_TYPE),
            new SettingItem.ItemProperty(R.string.camera_photo_format, SettingItem.ItemType.PARENT_TYPE)};

    protected DJIKey photoModeKey, imageFormatKey;
    /**
     * These keys have no row of their own; their values only change the icon of the photo mode
     * row.
     */
    private DJIKey intervalParamKey, aebParamKey, burstCountKey, timeLapseParamKey;

    //存储拍照模式的设置值
    private SettingsDefinitions.ShootPhotoMode photoMode;
    /**
     * The latest parameter for each multi-shot mode is kept even while another mode is active, so
     * the icon is right as soon as the mode switches. Each field is null until its first value
     * arrives.
     */
    private SettingsDefinitions.PhotoTimeIntervalSettings intervalParam;
    private SettingsDefinitions.PhotoAEBCount aebParam;
    private SettingsDefinitions.PhotoBurstCount burstCount;

    /**
     * Holds icon resource ids indexed by PhotoFileFormat.value(). It is filled in onInitData,
     * which must run before updateImageFormat reads it.
     */
    private TypedArray pictureFormatImgRes;

    public ThermalCameraPhotoSettingListView(Context context) {
        this(context, null);
    }

    public ThermalCameraPhotoSettingListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermalCameraPhotoSettingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initKey() {
        photoModeKey = CameraKey.create("ShootPhotoMode", keyIndex);
        imageFormatKey = CameraKey.create("PhotoFileFormat", keyIndex);
        intervalParamKey = CameraKey.create("PhotoTimeIntervalSettings", keyIndex);
        aebParamKey = CameraKey.create("PhotoAEBCount", keyIndex);
        burstCountKey = CameraKey.create("PhotoBurstCount", keyIndex);
        timeLapseParamKey = CameraKey.create("PhotoTimeLapseSettings", keyIndex);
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
                        // The flag is stored before the rows are refreshed, so both rows are
                        // re-evaluated against the new busy state. Events are observed on the main
                        // thread because the handler touches views.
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
        // A null mode leaves the photo mode row alone, because updatePhotoMode returns at once on
        // null. Only a new mode, or a parameter for the current mode, sets it.
        SettingsDefinitions.ShootPhotoMode mode = null;
        if (key.equals(photoModeKey)) {
            photoMode = (SettingsDefinitions.ShootPhotoMode) value;
            mode = photoMode;
        } else if (key.equals(imageFormatKey)) {
            updateImageFormat((SettingsDefinitions.PhotoFileFormat) value);
        } else if (key.equals(intervalParamKey)) {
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
        // A format whose value lies beyond the icon array leaves the row unchanged. For example,
        // with four icons, value 3 uses index 3 and value 4 skips the update. getResourceId yields
        // 0 when the entry holds no resource.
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
        // paramValue stays 0 when the mode takes no parameter or its parameter has not arrived
        // yet. For example, BURST before any burstCount reading draws the icon for (BURST, 0).
        int paramValue = 0, imgResId = 0;
        if(SettingsDefinitions.ShootPhotoMode.BURST.value() == modeValue && burstCount != null){
            paramValue = burstCount.value();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else if(SettingsDefinitions.ShootPhotoMode.AEB.value() == modeValue && aebParam != null){
            paramValue = aebParam.value();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else if(SettingsDefinitions.ShootPhotoMode.INTERVAL.value() == modeValue && intervalParam != null){
            // For INTERVAL the icon is looked up by the interval length in seconds rather than by
            // a shot count.
            paramValue = intervalParam.getTimeIntervalInSeconds();
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }else {
            imgResId = CameraResource.getPhotoModeImgResId(modeValue,paramValue);
        }
        updateItem(adapter.getItemByIndex(INDEX_PHOTO_MODE),modeValue,imgResId);
    }


    @Override
    public void updateSelectedItem(SettingItem selectedItem, View itemView) {
        // The row's position picks the child widget; any other position clears childView before
        // showChildView runs.
        int index = adapter.getPosition(selectedItem);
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
