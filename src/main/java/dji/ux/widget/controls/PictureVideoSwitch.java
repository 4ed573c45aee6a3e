/*
 * Shows the camera's photo/video capture mode as a switch, checked for video and unchecked for
 * photo, and writes a new mode when the user flips it. initKey registers eight keys;
 * transformValue caches each incoming value in a field, and updateWidget reacts by reading those
 * fields, so it depends on transformValue having stored the value for the same key first. Cameras
 * that report flat-mode support are switched through the flat mode key, others through the plain
 * mode key. When both gimbals move together, mode changes are mirrored between widget instances
 * through a sync event on the event bus. While the camera records or shoots, the switch is
 * disabled and a busy event is posted.
 */
package dji.ux.widget.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.flightcontroller.ControlGimbalBehavior;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.appearance.CaptureSwitchAppearances;
import dji.ux.feedback.CameraFormatUtil;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * The widget to display and switch the camera capture mode.
 */
public class PictureVideoSwitch extends FrameLayoutWidget implements SwitchButton.OnCheckedChangeListener,
        View.OnClickListener {

    //region Fields
    private static final String TAG = "CaptureSwitchWidget";

    /**
     * Checked means video and unchecked means photo, in both onCameraModeChange and
     * switchCameraMode.
     */
    private SwitchButton switchButton;
    private ImageView photoIcon;
    private ImageView videoIcon;

    /**
     * Cached key values; they stay null or false until the first value for their key arrives.
     */
    private SettingsDefinitions.CameraMode curCameraMode;
    private boolean isShooting;
    private boolean isRecording;
    private boolean isShootingIntervalPhoto;
    private boolean isShootingBurstPhoto;
    /**
     * Decides which key switchCameraMode writes, so it must be known before the user flips the
     * switch.
     */
    private boolean isFlatCameraModeSupported;
    private SettingsDefinitions.FlatCameraMode flatCameraMode;

    private DJIKey cameraModeKey;
    private DJIKey gimbalBehaviorKey;
    private DJIKey isShootingKey;
    private DJIKey isRecordingKey;
    private DJIKey isShootingIntervalPhotoKey;
    private DJIKey isShootingBurstPhotoKey;
    private DJIKey isFlatCameraModeSupportedKey;
    private DJIKey flatCameraModeKey;
    private ControlGimbalBehavior gimbalBehavior;

    private CaptureSwitchAppearances widgetAppearances;
    //endregion

    //region Lifecycle
    public PictureVideoSwitch(Context context) {
        this(context, null, 0);
    }

    public PictureVideoSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureVideoSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region Helpers
    private void onCameraModeChange(boolean isShootPhotoMode) {
        switchButton.setEnabled(true);
        if (isShootPhotoMode) {
            // Checking first skips setChecked when the switch already shows the reported mode.
            if (switchButton.isChecked()) {
                switchButton.setChecked(false);
            }
            // Half alpha dims the inactive mode's icon and full alpha marks the active one.
            videoIcon.setAlpha(0.5f);
            photoIcon.setAlpha(1.0f);
        } else {
            if (!switchButton.isChecked()) {
                switchButton.setChecked(true);
            }
            videoIcon.setAlpha(1.0f);
            photoIcon.setAlpha(0.5f);
        }
    }

    private void sendDualCameraSyncModeEvent(boolean isVideoMode) {
        // Posts only while both gimbals move together and the view is visible. The event carries
        // this widget's index so receivers can skip their own posts.
        if (gimbalBehavior == ControlGimbalBehavior.BOTH_MOVE && isShown()) {
            UXSDKEventBus.getInstance().post(new Events.DualCameraSyncModeEvent(keyIndex, isVideoMode));
        }
    }

    /**
     * Writes the mode matching the switch position and reverts the switch if the write fails.
     */
    private void switchCameraMode(boolean isChecked) {
        Observable<Boolean> observable;
        Action1<Boolean> setMode;
        Action1<Throwable> errorProcess;
        if (isFlatCameraModeSupported) {
            final SettingsDefinitions.FlatCameraMode expectedMode =
                    isChecked ? SettingsDefinitions.FlatCameraMode.VIDEO_NORMAL : SettingsDefinitions.FlatCameraMode.PHOTO_SINGLE;
            // Returning early when the cache already matches avoids a redundant write, for example
            // when a sync event asks for the mode the camera is already in.
            if (flatCameraMode == expectedMode) {
                return;
            }
            // Results are delivered on the main thread so the callbacks can touch views.
            observable = setValueByKey(flatCameraModeKey, expectedMode).observeOn(AndroidSchedulers.mainThread());
            setMode = new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    //Nothing to do
                }
            };
            errorProcess = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Reverts only if no key update has already reported the expected mode in the
                    // meantime. If recording is in progress, the switch is re-enabled before it is
                    // flipped back.
                    if (flatCameraMode != expectedMode) {
                        if (isRecording) switchButton.setEnabled(true);
                        switchButton.setChecked(!isChecked);
                    }
                }
            };
        } else {
            // Any cached mode other than these two, including null, counts as a mismatch, so the
            // write still happens.
            final SettingsDefinitions.CameraMode expectedMode =
                    isChecked ? SettingsDefinitions.CameraMode.RECORD_VIDEO : SettingsDefinitions.CameraMode.SHOOT_PHOTO;
            if (curCameraMode == expectedMode) {
                return;
            }
            observable = setValueByKey(cameraModeKey, expectedMode).observeOn(AndroidSchedulers.mainThread());
            setMode = new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    //Nothing to do
                }
            };
            errorProcess = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (curCameraMode != expectedMode) {
                        if (isRecording) switchButton.setEnabled(true);
                        switchButton.setChecked(!isChecked);
                    }
                }
            };
        }
        // Nothing is sent to the camera until this subscribe call.
        observable.subscribe(setMode, errorProcess);
    }

    private void updateEnable() {
        // The camera counts as busy if any of the four flags is set. For example, isRecording true
        // gives enable false, a busy event with true, a switch at half alpha and a widget that
        // ignores clicks.
        boolean enable = !isRecording && !isShooting && !isShootingIntervalPhoto && !isShootingBurstPhoto;
        UXSDKEventBus.getInstance().post(new Events.CameraBusyEvent(!enable));
        switchButton.setEnabled(enable);
        switchButton.setClickable(enable);
        switchButton.setAlpha(enable ? 1f : 0.5f);
        // Also blocks the widget-level click, which onClick would otherwise forward to the switch.
        setClickable(enable);
    }
    //endregion

    //region Reflections/Reference to superclass methods meant to be overridden
    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        if (widgetAppearances == null) {
            widgetAppearances = new CaptureSwitchAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // Camera keys use the widget's key index; the gimbal behaviour key belongs to the flight
        // controller and has no index.
        cameraModeKey = CameraKey.create("Mode", keyIndex);
        gimbalBehaviorKey = FlightControllerKey.create("control_gimbal_behavior");
        isRecordingKey = CameraKey.create("IsRecording", keyIndex);
        isShootingKey = CameraKey.create("IsShootingPhoto", keyIndex);
        isShootingIntervalPhotoKey = CameraKey.create("IsShootingIntervalPhoto", keyIndex);
        isShootingBurstPhotoKey = CameraKey.create("IsShootingBurstPhoto", keyIndex);
        isFlatCameraModeSupportedKey = CameraKey.create("isFlatCameraModeSupported", keyIndex);
        flatCameraModeKey = CameraKey.create("FlatCameraMode", keyIndex);
        addDependentKey(isRecordingKey);
        addDependentKey(cameraModeKey);
        addDependentKey(gimbalBehaviorKey);
        addDependentKey(isShootingKey);
        addDependentKey(isShootingIntervalPhotoKey);
        addDependentKey(isShootingBurstPhotoKey);
        addDependentKey(isFlatCameraModeSupportedKey);
        addDependentKey(flatCameraModeKey);
    }

    @Override
    public void transformValue(Object fromValue, DJIKey widgetModelKey) {
        // Casts assume each key delivers its declared type; unboxing a null into one of the
        // boolean fields would throw.
        if (widgetModelKey.equals(cameraModeKey)) {
            curCameraMode = (SettingsDefinitions.CameraMode) fromValue;
        } else if (widgetModelKey.equals(gimbalBehaviorKey)) {
            gimbalBehavior = (ControlGimbalBehavior) fromValue;
        } else if (widgetModelKey.equals(isRecordingKey)) {
            isRecording = (boolean) fromValue;
        } else if (widgetModelKey.equals(isShootingKey)) {
            isShooting = (boolean) fromValue;
        } else if (widgetModelKey.equals(isShootingIntervalPhotoKey)) {
            isShootingIntervalPhoto = (boolean) fromValue;
        } else if (widgetModelKey.equals(isShootingBurstPhotoKey)) {
            isShootingBurstPhoto = (boolean) fromValue;
        } else if (widgetModelKey.equals(isFlatCameraModeSupportedKey)) {
            isFlatCameraModeSupported = (boolean) fromValue;
        } else if (widgetModelKey.equals(flatCameraModeKey)) {
            flatCameraMode = (SettingsDefinitions.FlatCameraMode) fromValue;
        }
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        photoIcon = (ImageView) findViewById(R.id.imageview_picture_icon);
        videoIcon = (ImageView) findViewById(R.id.imageview_video_icon);
        videoIcon.setAlpha(0.5f);
        photoIcon.setAlpha(0.5f);
        switchButton.setOnCheckedListener(this);
        setOnClickListener(this);
        if (isInEditMode()) return;
        // Listens for mode-sync events from other instances; the subscription is kept in the base
        // class's subscription set.
        subscription.add(UXSDKEventBus.getInstance().register(Events.DualCameraSyncModeEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.DualCameraSyncModeEvent>() {
                    @Override
                    public void call(Events.DualCameraSyncModeEvent dualCameraSyncModeEvent) {
                        // Only events from other indices are applied. switchCameraMode posts
                        // nothing itself, so applying an event does not echo it back.
                        if (dualCameraSyncModeEvent.getIndex() != keyIndex) {
                            switchCameraMode(dualCameraSyncModeEvent.isVideoMode());
                        }
                    }
                }));
    }

    @Override
    public void updateWidget(DJIKey key) {
        if (key.equals(cameraModeKey)) {
            // A null mode is treated as not photo. For example, curCameraMode null gives
            // isPhotoMode false, so the switch shows video.
            boolean isPhotoMode = curCameraMode != null && curCameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO;
            onCameraModeChange(isPhotoMode);
        } else if (key.equals(flatCameraModeKey)) {
            onCameraModeChange(CameraFormatUtil.isPhotoMode(flatCameraMode));
        } else if (key.equals(gimbalBehaviorKey)) {
            if (gimbalBehavior == ControlGimbalBehavior.BOTH_MOVE && isShown() && keyIndex == 0) {
                // When both gimbals start moving together, camera 0 pushes its current mode to the
                // other camera so both cameras match.
                sendDualCameraSyncModeEvent(curCameraMode == SettingsDefinitions.CameraMode.RECORD_VIDEO);
            }
        } else if (key.equals(isRecordingKey) || key.equals(isShootingKey)
                || key.equals(isShootingIntervalPhotoKey) || key.equals(isShootingBurstPhotoKey)) {
            // Any change to one of the four busy keys recomputes the enabled state from all four
            // cached flags.
            updateEnable();
        }
    }
    //endregion

    //region Callback
    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Writes the new mode, then mirrors it to other cameras. The sync event is posted even if
        // switchCameraMode returned early because the mode already matched.
        switchCameraMode(isChecked);
        sendDualCameraSyncModeEvent(isChecked);
    }

    @Override
    public void onClick(View view) {
        // Forwards a tap anywhere on the widget to the switch. The null check covers clicks before
        // initView has found the switch.
        if (switchButton != null) {
            switchButton.onClick(view);
        }
    }
    //endregion
}
