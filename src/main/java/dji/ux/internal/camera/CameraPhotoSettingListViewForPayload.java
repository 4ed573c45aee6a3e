/*
 * Keeps a one-row camera photo settings list in step with live camera values and opens a
 * photo-mode picker when that row is selected. initKey builds camera keys for the keyIndex camera
 * and registers them as dependencies. Incoming values arrive in transformValue, which caches them
 * and redraws the row's icon through updatePhotoMode. Because transformValue compares against the
 * key fields, initKey must run before any value is delivered.
 */
package dji.ux.internal.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.model.SettingItem;
import dji.ux.internal.advance.CameraPhotoModeListWidget;
import dji.ux.internal.advance.CameraResource;

public class CameraPhotoSettingListViewForPayload extends CameraSettingListView {
    /**
     * Adapter position of the photo-mode row, shared by updatePhotoMode for redrawing and
     * updateSelectedItem for opening the child list.
     */
    private static final int INDEX_PHOTO_MODE = 0;
    /**
     * The only row is a parent-type item whose selection opens a child widget.
     */
    public static final SettingItem.ItemProperty[] SETTING_ITEM_PROPERTY = new SettingItem.ItemProperty[] {new SettingItem.ItemProperty(R.string.camera_photo_mode, SettingItem.ItemType.PARENT_TYPE)};
    private SettingsDefinitions.PhotoBurstCount burstCount;
    private DJIKey burstCountKey;
    private CameraKey cameraTypeKey;
    private SettingsDefinitions.PhotoTimeIntervalSettings intervalParam;
    private DJIKey intervalParamKey;
    private SettingsDefinitions.ShootPhotoMode photoMode;
    private DJIKey photoModeKey;
    private SettingsDefinitions.PhotoBurstCount rawBurstCount;
    private DJIKey rawBurstCountKey;

    public CameraPhotoSettingListViewForPayload(Context context) {
        super(context, null, 0);
    }

    public CameraPhotoSettingListViewForPayload(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CameraPhotoSettingListViewForPayload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null mode leaves the row untouched.
     */
    private void updatePhotoMode(SettingsDefinitions.ShootPhotoMode photoMode) {
        if (photoMode != null) {
            int imgResId;
            int mode = photoMode.value();
            // The icon depends on the mode plus one parameter: burst count, interval seconds or
            // RAW burst count. Any other mode, or a matching mode whose parameter has not arrived,
            // passes 0. For example, BURST with burstCount still null fails the first test, and
            // because BURST is not RAW_BURST the third test holds, so the parameter is 0.
            if (SettingsDefinitions.ShootPhotoMode.BURST.value() == mode && this.burstCount != null) {
                imgResId = CameraResource.getPhotoModeImgResId(mode, this.burstCount.value());
            } else if (SettingsDefinitions.ShootPhotoMode.INTERVAL.value() == mode && this.intervalParam != null) {
                imgResId = CameraResource.getPhotoModeImgResId(mode, this.intervalParam.getTimeIntervalInSeconds());
            } else if (SettingsDefinitions.ShootPhotoMode.RAW_BURST.value() != mode || this.rawBurstCount == null) {
                imgResId = CameraResource.getPhotoModeImgResId(mode, 0);
            } else {
                imgResId = CameraResource.getPhotoModeImgResId(mode, this.rawBurstCount.value());
            }
            updateItem(this.adapter.getItemByIndex(INDEX_PHOTO_MODE), mode, imgResId);
        }
    }

    @Override
    public void initKey() {
        // Each key carries keyIndex, so all five target the same camera.
        this.photoModeKey = CameraKey.create("ShootPhotoMode", this.keyIndex);
        this.intervalParamKey = CameraKey.create("PhotoTimeIntervalSettings", this.keyIndex);
        this.burstCountKey = CameraKey.create("PhotoBurstCount", this.keyIndex);
        this.rawBurstCountKey = CameraKey.create("PhotoRAWBurstCount", this.keyIndex);
        this.cameraTypeKey = CameraKey.create("CameraType", this.keyIndex);
        addDependentKey(this.photoModeKey);
        addDependentKey(this.intervalParamKey);
        addDependentKey(this.burstCountKey);
        addDependentKey(this.rawBurstCountKey);
        addDependentKey(this.cameraTypeKey);
    }

    @Override
    protected void onInitData() {
        for (int i = 0; i < SETTING_ITEM_PROPERTY.length; i++) {
            addItem(SETTING_ITEM_PROPERTY[0]);
        }
    }

    @Override
    protected void onUpdateDefaultSetting() {
        // With no parameter, SINGLE takes the 0-parameter branch in updatePhotoMode.
        updatePhotoMode(SettingsDefinitions.ShootPhotoMode.SINGLE);
    }

    @Override
    public void transformValue(Object object, DJIKey settingKey) {
        SettingsDefinitions.ShootPhotoMode photoMode;
        // Every parameter is cached even when it does not match the current mode, so a later mode
        // change can draw from it. The row is only redrawn when the changed parameter belongs to
        // the current mode. For example, an interval arriving while in BURST is stored and the
        // method returns. A later switch to INTERVAL then uses that stored interval.
        if (settingKey.equals(this.photoModeKey)) {
            this.photoMode = (SettingsDefinitions.ShootPhotoMode) object;
            photoMode = this.photoMode;
        } else if (settingKey.equals(this.intervalParamKey)) {
            this.intervalParam = (SettingsDefinitions.PhotoTimeIntervalSettings) object;
            if (this.photoMode != SettingsDefinitions.ShootPhotoMode.INTERVAL) {
                return;
            }
            photoMode = this.photoMode;
        } else if (settingKey.equals(this.burstCountKey)) {
            this.burstCount = (SettingsDefinitions.PhotoBurstCount) object;
            if (this.photoMode != SettingsDefinitions.ShootPhotoMode.BURST) {
                return;
            }
            photoMode = this.photoMode;
        } else if (settingKey.equals(this.rawBurstCountKey)) {
            this.rawBurstCount = (SettingsDefinitions.PhotoBurstCount) object;
            if (this.photoMode != SettingsDefinitions.ShootPhotoMode.RAW_BURST) {
                return;
            }
            photoMode = this.photoMode;
        } else {
            // Values for cameraTypeKey, or for any other key, end here without redrawing.
            return;
        }
        updatePhotoMode(photoMode);
    }

    @Override
    public void updateSelectedItem(SettingItem item, View view) {
        int position = this.adapter.getPosition(item);
        // Removes the previous child view before a new one is built. Positions other than the
        // photo-mode row leave childView null.
        removeChildViewIfNeeded();
        switch (position) {
            case INDEX_PHOTO_MODE:
                this.childView = new CameraPhotoModeListWidget(getContext());
                break;
            default:
                this.childView = null;
                break;
        }
        showChildView();
    }
}
