/*
 * Shows the camera's SSD panel: whether it appears, the capacity title and size, the clip name
 * with its color, the recording format and an operation status with a blinking icon while saving.
 * For each subscribed camera key, transformValue first casts the new value and caches it in a
 * field, then updateWidget redraws only the views tied to that key, so the two calls must run in
 * that order. initView loads the string arrays that turn enum indexes into labels, and
 * transformValue already relies on the color array. The status update also decides which of the
 * status text, format text and capacity views are visible.
 */
package dji.ux.widget.config;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import dji.common.camera.CameraSSDVideoLicense;
import dji.common.camera.ResolutionAndFrameRate;
import dji.common.camera.SSDOperationState;
import dji.common.camera.SettingsDefinitions;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.ux.R;
import dji.ux.appearance.SsdFormatAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.feedback.CameraFormatUtil;
import dji.ux.feedback.ProductUtil;
import dji.ux.model.base.BaseWidgetAppearances;

public class CameraConfigSSDWidget extends FrameLayoutWidget {

    private SsdFormatAppearances widgetAppearances;
    //region Fields
    private CameraKey isSSDSupportedKey;
    private CameraKey ssdResolutionAndFrameRateKey;
    private CameraKey ssdRemainingSpaceKey;
    private CameraKey cameraModeKey;
    private CameraKey cameraShootPhotoModeKey;
    private CameraKey ssdOperationStateKey;
    private CameraKey ssdAvailableRecordingTimeKey;
    private CameraKey ssdClipNameKey;
    private CameraKey ssdLicenseKey;
    private CameraKey ssdColorKey;

    /**
     * Stays null until the first resolution-and-frame-rate value arrives; updateWidget reads it
     * only when that key updates, after transformValue has filled it.
     */
    private ResolutionAndFrameRate resolutionAndFrameRate = null;
    private int secondLeftInSSD = 0;
    private long ssdRemainingSpace;
    private boolean isSSDSupported;
    private SettingsDefinitions.CameraMode cameraMode;
    private SettingsDefinitions.ShootPhotoMode shootPhotoMode;
    private SSDOperationState ssdOperationState;

    /**
     * These three arrays are indexed by enum values or by a color index, and stay null until
     * initView loads them from resources.
     */
    private String[] resolutionNameArray;
    private String[] frameRateStringArray;
    private String[] ssdColorArray;

    /**
     * updateClipInfo joins this name and ssdColorName, so whichever key has not arrived yet shows
     * as the text "null" through Java string concatenation.
     */
    private String ssdClipFileName;
    private String ssdColorName;

    private CameraSSDVideoLicense ssdLicense;
    //endregion

    //region SSD info UI
    private ImageView ssdIcon;
    private TextView clipInfo;
    private TextView ssdFormatInfo;
    private TextView ssdStatusInfo;
    private TextView capacityTitle;
    private TextView capacityValue;
    private ImageView ssdStateIcon;
    private Animation recordingAnim = null;
    /**
     * Remembers whether the blinking icon is running, so the animation starts once per saving
     * period rather than on every SAVING update.
     */
    private boolean isSSDRecording;
    //endregion

    //region Constructor
    public CameraConfigSSDWidget(Context context) {
        this(context, null, 0);
    }

    public CameraConfigSSDWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraConfigSSDWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region Helpers
    private String convertResolutionAndFrameRateToString(SettingsDefinitions.VideoResolution videoResolution,
                                                        SettingsDefinitions.VideoFrameRate frameRate) {
        // "Null" is the label left in place when an array is missing, the enum is null or its
        // value() lies past the end of the array.
        String resolutionString = "Null";
        String frameRateString = "Null";

        // The bounds check uses value() as the index: with an array of length 3, a value of 3
        // keeps "Null".
        if (resolutionNameArray != null && videoResolution != null && videoResolution.value() < resolutionNameArray.length) {
            resolutionString = resolutionNameArray[videoResolution.value()];
        }

        // The NO_SSD_VIDEO resolution is returned on its own, with no "/" and no frame rate.
        if (videoResolution == SettingsDefinitions.VideoResolution.NO_SSD_VIDEO) {
            return resolutionString;
        }

        if (frameRateStringArray != null && frameRate != null && frameRate.value() < frameRateStringArray.length) {
            frameRateString = frameRateStringArray[frameRate.value()];
        }

        return resolutionString + "/" + frameRateString;
    }

    /**
     * Created on first use and then reused. Alpha fades from 1.0 to 0.1 over 800 ms and then
     * reverses, repeating forever, so one full blink takes 1.6 s.
     */
    private Animation getSSDSavingAnim() {
        if (recordingAnim == null) {
            recordingAnim = new AlphaAnimation(1.0f, 0.1f);
            recordingAnim.setDuration(800);
            recordingAnim.setRepeatMode(Animation.REVERSE);
            recordingAnim.setRepeatCount(Animation.INFINITE);
        }

        return recordingAnim;
    }


    private void updateCapacityTitle(CameraSSDVideoLicense license) {
        // The generic capacity title is the fallback for a null license and for any license type
        // not matched below.
        int titleId = R.string.storage_title_capacity;

        if (license == CameraSSDVideoLicense.LicenseKeyTypeCinemaDNG) {
            titleId = R.string.camera_ssd_video_license_cdng;
        } else if (license == CameraSSDVideoLicense.LicenseKeyTypeProRes422HQ) {
            titleId = R.string.camera_ssd_video_license_422hq;
        } else if (license == CameraSSDVideoLicense.LicenseKeyTypeProRes4444XQ) {
            titleId = R.string.camera_ssd_video_license_4444xq;
        }

        capacityTitle.setText(titleId);
    }

    private void updateCapacityValue(long mb) {
        // Sizes over 1024 MB are shown in whole gigabytes by integer division: 2560 shows "2G".
        // Exactly 1024 is not greater, so it shows "1024M".
        if (mb > 1024) {
            capacityValue.setText(String.valueOf(mb / 1024) + "G");
        } else {
            capacityValue.setText(String.valueOf(mb) + "M");
        }
    }

    private void updateClipInfo() {
        clipInfo.setText(ssdClipFileName + " " + ssdColorName);
    }

    /**
     * The icon changes only when the saving state flips. Staying in SAVING does not restart the
     * animation, and staying out of it does not hide the icon again.
     */
    private void updateSSDStateIcon(SSDOperationState ssdOperationState) {
        if (ssdOperationState == SSDOperationState.SAVING) {
            if (!isSSDRecording) {

                isSSDRecording = true;

                ssdStateIcon.setVisibility(VISIBLE);
                ssdStateIcon.startAnimation(getSSDSavingAnim());
            }
        } else {
            if (isSSDRecording) {
                ssdStateIcon.clearAnimation();
                ssdStateIcon.setVisibility(GONE);

                isSSDRecording = false;
            }
        }
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created on first request and cached, so every later call returns the same appearance
        // object.
        if (widgetAppearances == null) {
            widgetAppearances = new SsdFormatAppearances();
        }
        return widgetAppearances;
    }
    //endregion

    //region LifeCycle
    @Override
    public void initKey() {

        // Each key is built once here. updateWidget compares most keys by identity against these
        // same instances.
        isSSDSupportedKey = CameraKey.create("IsSSDSupported");
        ssdResolutionAndFrameRateKey = CameraKey.create("SSDVideoResolutionAndFrameRate");
        ssdRemainingSpaceKey = CameraKey.create("SSDRemainingSpaceInMB");
        ssdClipNameKey = CameraKey.create("SSDClipFileName");
        cameraModeKey = CameraKey.create("Mode");
        cameraShootPhotoModeKey = CameraKey.create("ShootPhotoMode");
        ssdOperationStateKey = CameraKey.create("SSDOperationState");
        ssdAvailableRecordingTimeKey = CameraKey.create("SSDAvailableRecordingTimeInSeconds");
        ssdLicenseKey = CameraKey.create("ActivateSSDVideoLicense");
        ssdColorKey = CameraKey.create("SSDColor");
        addDependentKey(isSSDSupportedKey);
        addDependentKey(ssdResolutionAndFrameRateKey);
        addDependentKey(ssdRemainingSpaceKey);
        addDependentKey(ssdOperationStateKey);
        addDependentKey(ssdAvailableRecordingTimeKey);
        addDependentKey(ssdClipNameKey);
        addDependentKey(ssdLicenseKey);
        addDependentKey(ssdColorKey);
        addDependentKey(cameraModeKey);
        addDependentKey(cameraShootPhotoModeKey);

    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);

        // Loaded before any color lookup. Until these arrays are set, transformValue leaves
        // ssdColorName unchanged.
        resolutionNameArray = getResources().getStringArray(R.array.camera_video_resolution_name_array);
        frameRateStringArray = getResources().getStringArray(R.array.camera_video_frame_rate_real_value_array);
        ssdColorArray = getResources().getStringArray(R.array.camera_ssd_color_array);

        //region ssd
        clipInfo = (TextView) findViewById(R.id.ssd_clip_info_tv);
        ssdFormatInfo = (TextView) findViewById(R.id.ssd_format_info);
        ssdStatusInfo = (TextView) findViewById(R.id.ssd_status_info);
        capacityTitle = (TextView) findViewById(R.id.ssd_capacity_title);
        capacityValue = (TextView) findViewById(R.id.ssd_capacity_value);

        ssdIcon = (ImageView) findViewById(R.id.ssd_icon);
        ssdStateIcon = (ImageView) findViewById(R.id.ssd_status_icon);

        //endregion
    }

    @Override
    public void transformValue(Object o, DJIKey djiKey) {
        if (djiKey.equals(isSSDSupportedKey)) {
            isSSDSupported = (boolean) o;
            // The drive counts as supported only when the camera reports SSD support and
            // ProductUtil.isInspire2 also returns true; otherwise updateWidget hides the widget.
            isSSDSupported = isSSDSupported && ProductUtil.isInspire2();
        } else if (djiKey.equals(ssdResolutionAndFrameRateKey)) {
            resolutionAndFrameRate = (ResolutionAndFrameRate) o;
        } else if (djiKey.equals(ssdRemainingSpaceKey)) {
            ssdRemainingSpace = (long) o;
        } else if (djiKey.equals(cameraModeKey)) {
            cameraMode = (SettingsDefinitions.CameraMode) o;
        } else if (djiKey.equals(cameraShootPhotoModeKey)) {
            shootPhotoMode = (SettingsDefinitions.ShootPhotoMode) o;
        } else if (djiKey.equals(ssdOperationStateKey)) {
            ssdOperationState = (SSDOperationState) o;
        } else if (djiKey.equals(ssdAvailableRecordingTimeKey)) {
            secondLeftInSSD = (int) o;
        } else if (djiKey.equals(ssdClipNameKey)) {
            SettingsDefinitions.SSDClipFileName clipFileName = (SettingsDefinitions.SSDClipFileName) o;
            // Stored as the enum's string form so updateClipInfo can concatenate it directly.
            ssdClipFileName = clipFileName.toString();
        } else if (djiKey.equals(ssdLicenseKey)) {
            ssdLicense = (CameraSSDVideoLicense) o;
        } else if (djiKey.equals(ssdColorKey)) {
            // The enum is first mapped to an array index. A null index, or one past the end of the
            // array, keeps the previous color name.
            Integer index = CameraFormatUtil.indexOfSsdColor((SettingsDefinitions.SSDColor) o);
            if (index != null && ssdColorArray != null && index < ssdColorArray.length) {
                ssdColorName = ssdColorArray[index];
            }
        }
    }

    protected void updateSSDStatus(SSDOperationState state) {
        // Starts as true: any state that does not clear it is a warning, which shows the status
        // text and hides the format and capacity views.
        boolean isWarning = true;

        // Get SSD State here
        switch (state) {
            // IDLE sets only the icon and leaves the previous status text, which is hidden below
            // because IDLE is not a warning.
            case IDLE: {
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd);
                isWarning = false;
                break;
            }

            case SAVING: {
                ssdStatusInfo.setText(R.string.camera_ssd_saving);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd);
                isWarning = false;
                break;
            }

            case FORMATTING: {
                ssdStatusInfo.setText(R.string.ssd_status_formatting);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd);
                break;
            }
            case INITIALIZING: {
                ssdStatusInfo.setText(R.string.ssd_status_init);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd);
                break;
            }
            case FULL: {
                ssdStatusInfo.setText(R.string.ssd_status_full);
                // FULL, POOR_CONNECTION and FORMATTING_REQUIRED use the slow-drive icon, while
                // ERROR and a missing drive use the no-drive icon.
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd_slow);
                break;
            }

            case POOR_CONNECTION: {
                ssdStatusInfo.setText(R.string.ssd_status_poor_connection);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd_slow);
                break;
            }

            // In raw burst shoot-photo mode, license switching is not a warning and the status
            // text is left untouched. Any other mode or photo mode shows the switching message.
            case SWITCHING_LICENSE: {
                // Raw burst photo mode shows no switching status
                if (!(shootPhotoMode == SettingsDefinitions.ShootPhotoMode.RAW_BURST
                        && cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO)) {
                    ssdStatusInfo.setText(R.string.ssd_status_switching_mode);
                    ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd);
                } else {
                    isWarning = false;
                }
                break;
            }

            case ERROR: {
                ssdStatusInfo.setText(R.string.ssd_status_verify_failed);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd_no);
                break;
            }
            case FORMATTING_REQUIRED: {
                ssdStatusInfo.setText(R.string.ssd_status_need_format);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd_slow);
                break;
            }
            // Both cases set the no-SSD text but clear the warning, so that text is hidden by the
            // non-warning branch below.
            case NOT_FOUND:
            case UNKNOWN: {
                ssdStatusInfo.setText(R.string.ssd_status_error_nossd);
                ssdIcon.setImageResource(R.drawable.ic_camera_config_ssd_no);
                isWarning = false;

                break;
            }

            // Any state not listed above is treated as normal: no text or icon change, with the
            // format info shown.
            default: {
                isWarning = false;
                break;
            }
        }

        if (isWarning) {
            ssdStatusInfo.setVisibility(VISIBLE);
            ssdFormatInfo.setVisibility(GONE);

            capacityTitle.setVisibility(GONE);
            capacityValue.setVisibility(GONE);

        } else {
            // A missing or unknown drive is not a warning, but it still hides the capacity title
            // and value because there is no size to show.
            if (state == SSDOperationState.UNKNOWN || state == SSDOperationState.NOT_FOUND) {
                capacityTitle.setVisibility(GONE);
                capacityValue.setVisibility(GONE);
            } else {
                capacityTitle.setVisibility(VISIBLE);
                capacityValue.setVisibility(VISIBLE);
            }
            ssdStatusInfo.setVisibility(GONE);
            ssdFormatInfo.setVisibility(VISIBLE);
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        if (djiKey.equals(isSSDSupportedKey)) {
            // Only this key changes the widget's own visibility; the other keys just refresh views
            // inside it.
            int visibility = GONE;
            if (isSSDSupported) {
                visibility = VISIBLE;
            }

            setVisibility(visibility);
        } else if (djiKey == ssdLicenseKey) {
            updateCapacityTitle(ssdLicense);
        } else if (djiKey == ssdRemainingSpaceKey) {
            updateCapacityValue(ssdRemainingSpace);
        } else if (djiKey == ssdClipNameKey || djiKey == ssdColorKey) {
            updateClipInfo();
        } else if (djiKey == ssdResolutionAndFrameRateKey) {
            // Both parts come from the object cached by transformValue for this same key update.
            ssdFormatInfo.setText(convertResolutionAndFrameRateToString(resolutionAndFrameRate.getResolution(),
                    resolutionAndFrameRate.getFrameRate()));
        } else if (djiKey == ssdOperationStateKey) {
            // The status views are set before the saving icon, and both read the state cached for
            // this update.
            updateSSDStatus(ssdOperationState);
            updateSSDStateIcon(ssdOperationState);
        }
    }
    //endregion
}
