/*
 * Renders one camera's capture button and turns presses into shoot-photo or record-video actions
 * on the camera at keyIndex. initKey creates the camera, flight-controller and remote-controller
 * keys, and registers most of them as dependent keys. transformValue caches each incoming value in
 * a field and recomputes the background, foreground and overlay resource ids without touching any
 * view. updateWidget then pushes those ids to the views through updateBackgroundAndForeground, and
 * also drives the recording-time text and the storing animation. When the gimbal behavior is
 * BOTH_MOVE, captures are mirrored across widgets bound to other indexes through
 * DualCameraSyncCaptureEvent on the event bus.
 */
package dji.ux.widget.controls;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.flightcontroller.ControlGimbalBehavior;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.RemoteControllerKey;
import dji.keysdk.callback.ActionCallback;
import dji.log.DJILog;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.R;
import dji.ux.base.WidgetBase;
import dji.ux.appearance.CaptureButtonAppearances;
import dji.ux.feedback.ResourceDrawables;
import dji.ux.feedback.DialogUtils;
import dji.ux.feedback.ShutterSoundPlayer;
import dji.ux.feedback.CameraFormatUtil;
import dji.ux.feedback.GeoUtil;
import dji.ux.feedback.ProductUtil;
import dji.ux.internal.Events;
import dji.ux.internal.advance.CameraResource;
import dji.ux.model.base.BaseWidgetAppearances;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Display a widget to start / stop shooting photo or recording video with camera
 */
public class CameraCaptureWidget extends WidgetBase {

    /**
     * Log tag used only by the savingAnim start listener.
     */
    private static final String TAG = "CameraCaptureWidget";
    /**
     * Index for default null resource id of CameraCaptureWidget
     */
    private static final int DEFAULT_NULL_RES = 0;

    /**
     * Tone type for audio in widget
     * Shooting photo sound
     */
    private static final int SHOOTING_PHOTO_SOUND = 0;
    /**
     * Start recording sound
     */
    private static final int START_RECORDING_SOUND = 1;
    /**
     * Stop recording sound
     */
    private static final int STOP_RECORDING_SOUND = 2;

    /**
     * Boolean to keep track of animation state
     */
    private AtomicBoolean isAnimationRunning = new AtomicBoolean(false);

    /**
     * Overlay badge drawn over the foreground, showing the mode-specific count or interval. It is
     * shown only in a photo mode and only when currentForegroundTopResId is non-zero.
     */
    protected ImageView imageForegroundTop;
    /**
     * Shows the text built by formatVideoTime. It is made visible while recording and hidden with
     * GONE otherwise.
     */
    private TextView textviewVideoTime;

    /**
     * Every key is created in initKey. Most are registered with addDependentKey so that their
     * values arrive through transformValue and updateWidget.
     */
    private DJIKey cameraModeKey;
    private DJIKey shootPhotoModeKey;
    private DJIKey photoAEBParamKey;
    private DJIKey photoBurstCountKey;
    private DJIKey photoIntervalParamKey;
    private DJIKey isStoringPhotoKey;
    private DJIKey isShootingPhotoKey;
    private DJIKey isShootingPhotoEnabledKey;
    private DJIKey isShootingIntervalPhotoKey;
    private DJIKey isRecordingKey;
    private DJIKey recordingTimeKey;
    private DJIKey startRecordVideoKey;
    private DJIKey stopRecordVideoKey;
    private DJIKey gimbalBehaviorKey;
    private DJIKey shutterButtonKey;
    private DJIKey recordButtonKey;
    /**
     * These two keys are bound to camera index 2 rather than keyIndex. They are created only when
     * isXT2Camera returns true at initKey time; otherwise they stay null.
     */
    private DJIKey videoFormatKeyForXT2;
    private DJIKey sdcardInsertedKeyForXT2;
    private DJIKey sdcardInsertedKey;
    private DJIKey isShootingShallowFocusKey;
    private DJIKey isShootingPanoramaKey;
    private DJIKey storageLocationKey;
    private DJIKey isSDCardFullKey;
    private DJIKey rawBurstCountKey;
    private DJIKey panoramModeKey;
    private DJIKey isFlatCameraModeSupportedKey;
    private DJIKey flatCameraModeKey;

    /**
     * Action keys are never registered as dependent keys. They are only passed to
     * performActionByKey, or to KeyManager.performAction for the stop-record key.
     */
    private DJIKey startShootPhotoKey;
    private DJIKey stopShootPhotoKey;

    /**
     * Cached key values stay null until the first update arrives, and the drawing code treats a
     * null parameter as "no badge".
     */
    private SettingsDefinitions.CameraMode cameraMode;
    private SettingsDefinitions.ShootPhotoMode shootPhotoMode;
    private SettingsDefinitions.FlatCameraMode flatCameraMode;
    private SettingsDefinitions.PhotoAEBCount aebParam;
    private SettingsDefinitions.PhotoBurstCount photoBurstCount;
    private SettingsDefinitions.PhotoTimeIntervalSettings photoIntervalParam;
    private SettingsDefinitions.PhotoBurstCount rawBurstCount;
    private SettingsDefinitions.PhotoPanoramaMode panoramMode;
    private SettingsDefinitions.StorageLocation storageLocation;

    private Animation savingAnim;

    private boolean isStoringPhoto;
    private boolean isShootingIntervalPhoto;
    private boolean isShootingPhoto;
    private boolean isShootingPhotoEnabled;
    private boolean isRecording;
    private String recordingTime;
    /**
     * A null value means no foreground has been computed yet, so updateBackgroundAndForeground
     * leaves the foreground views untouched. DEFAULT_NULL_RES (0) hides the foreground with GONE.
     */
    private Integer currentForegroundBackResId;
    /**
     * Set to DEFAULT_NULL_RES in initView and reset to it by setForegroundRes before a badge is
     * chosen, so 0 means "no overlay".
     */
    private Integer currentForegroundTopResId;
    /**
     * Recomputed by setCaptureBackground, and in interval mode by setForegroundRes. It is applied
     * only when non-null.
     */
    private Integer currentBackgroundResId;
    /**
     * Only BOTH_MOVE has an effect here: it enables the sync-capture broadcast in onClick and the
     * double-press handling of the remote controller buttons.
     */
    private ControlGimbalBehavior gimbalBehavior;

    /**
     * Used only by onClickVideo to refuse starting a recording in the TIFF_SEQ or SEQ formats
     * while the index-2 card is absent.
     */
    private SettingsDefinitions.VideoFileFormat videoFormatForXT2;
    private boolean sdcardInsertedForXT2;

    /**
     * After a handled pair of presses this value is set back to 0, so the next press always starts
     * a new pair.
     */
    private long shutterButtonLastTime; //if time between two click less than 500ms, then background perform switch camera and take photo
    private long recordButtonLastTime; //if time between two click less than 500ms, then background perform switch camera and record video
    /**
     * Created in initView and used by playSound for the shutter, start-recording and
     * stop-recording sounds.
     */
    private ShutterSoundPlayer captureSound;
    private boolean sdcardInserted;
    private boolean isSDCardFull;
    private boolean isShootingPanoramaPhoto;
    private boolean isShootingShallowFocusPhoto;
    /**
     * Selects which mode source drives every decision. When true, flatCameraMode is used; when
     * false, cameraMode together with shootPhotoMode.
     */
    private boolean isFlatCameraModeSupported;

    /**
     * Created lazily on the first call to getWidgetAppearances and reused after that.
     */
    private BaseWidgetAppearances widgetAppearances;

    /**
     * Prepare keys for widget use
     */
    @Override
    public void initKey() {
        // keyIndex picks the camera these keys address, so each widget instance controls one
        // camera.
        startRecordVideoKey = CameraKey.create("StartRecordVideo", keyIndex);
        stopRecordVideoKey = CameraKey.create("StopRecordVideo", keyIndex);
        stopShootPhotoKey = CameraKey.create("StopShootPhoto", keyIndex);
        startShootPhotoKey = CameraKey.create("StartShootPhoto", keyIndex);
        cameraModeKey = CameraKey.create("Mode", keyIndex);
        addDependentKey(cameraModeKey);
        shootPhotoModeKey = CameraKey.create("ShootPhotoMode", keyIndex);
        addDependentKey(shootPhotoModeKey);
        photoAEBParamKey = CameraKey.create("PhotoAEBCount", keyIndex);
        addDependentKey(photoAEBParamKey);
        photoBurstCountKey = CameraKey.create("PhotoBurstCount", keyIndex);
        addDependentKey(photoBurstCountKey);
        photoIntervalParamKey = CameraKey.create("PhotoTimeIntervalSettings", keyIndex);
        addDependentKey(photoIntervalParamKey);
        isStoringPhotoKey = CameraKey.create("IsStoringPhoto", keyIndex);
        addDependentKey(isStoringPhotoKey);
        isShootingPhotoEnabledKey = CameraKey.create("IsShootPhotoEnabled", keyIndex);
        addDependentKey(isShootingPhotoEnabledKey);
        isShootingIntervalPhotoKey = CameraKey.create("IsShootingIntervalPhoto", keyIndex);
        addDependentKey(isShootingIntervalPhotoKey);
        isShootingPhotoKey = CameraKey.create("IsShootingPhoto", keyIndex);
        addDependentKey(isShootingPhotoKey);
        isRecordingKey = CameraKey.create("IsRecording", keyIndex);
        addDependentKey(isRecordingKey);
        recordingTimeKey = CameraKey.create("CurrentVideoRecordingTimeInSeconds", keyIndex);
        addDependentKey(recordingTimeKey);
        // The gimbal behavior is read from the flight controller, so it is shared by all widget
        // instances regardless of keyIndex.
        gimbalBehaviorKey = FlightControllerKey.create("control_gimbal_behavior");
        addDependentKey(gimbalBehaviorKey);
        sdcardInsertedKey = CameraKey.create("SDCardIsInserted", keyIndex);
        addDependentKey(sdcardInsertedKey);
        // isXT2Camera reads the camera type synchronously at this moment. If the value is not yet
        // available, the index-2 keys are never created for this widget.
        if (isXT2Camera()) {
            videoFormatKeyForXT2 = CameraKey.create("VideoFileFormat", 2);
            addDependentKey(videoFormatKeyForXT2);
            sdcardInsertedKeyForXT2 = CameraKey.create("SDCardIsInserted", 2);
            addDependentKey(sdcardInsertedKeyForXT2);
        }
        // The remote controller shutter and record buttons are subscribed only for a keyIndex
        // above 0. For index 0 these keys stay null.
        if (keyIndex > 0) {
            shutterButtonKey = RemoteControllerKey.create("ShutterButton");
            recordButtonKey = RemoteControllerKey.create("RecordButton");
            addDependentKey(shutterButtonKey);
            addDependentKey(recordButtonKey);
        }
        // Unlike the keys above, these keys are created without the keyIndex argument.
        isShootingPanoramaKey = CameraKey.create("IsShootingPanoramaPhoto");
        addDependentKey(isShootingPanoramaKey);
        storageLocationKey = CameraKey.create("CameraStorageLocation");
        addDependentKey(storageLocationKey);
        isSDCardFullKey = CameraKey.create("SDCardIsFull");
        addDependentKey(isSDCardFullKey);
        rawBurstCountKey = CameraKey.create("PhotoRAWBurstCount");
        addDependentKey(rawBurstCountKey);
        panoramModeKey = CameraKey.create("PhotoPanoramaMode");
        addDependentKey(panoramModeKey);
        isShootingShallowFocusKey = CameraKey.create("IsShootingShallowFocusPhoto");
        addDependentKey(isShootingShallowFocusKey);
        isFlatCameraModeSupportedKey = CameraKey.create("isFlatCameraModeSupported", keyIndex);
        addDependentKey(isFlatCameraModeSupportedKey);
        flatCameraModeKey = CameraKey.create("FlatCameraMode", keyIndex);
        addDependentKey(flatCameraModeKey);
    }

    /**
     * Both shorter constructors delegate to the three-argument one, which passes the attributes
     * and style to WidgetBase.
     */
    public CameraCaptureWidget(Context context) {
        this(context, null);
    }

    public CameraCaptureWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCaptureWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Prepare images for buttons, add click listener to buttons
     * Prepare sound for widget
     *
     * @param context      Context of widget
     * @param attrs        AttributeSet of widget
     * @param defStyleAttr Index of style definition
     */
    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The view lookups below depend on the layout set up by the superclass call, so that call
        // has to come first.
        super.initView(context, attrs, defStyleAttr);
        imageBackground = (ImageButton) findViewById(R.id.image_button_background);
        imageForeground = (ImageView) findViewById(R.id.image_button_foreground);
        imageForegroundTop = (ImageView) findViewById(R.id.image_button_foreground_top);
        textviewVideoTime = (TextView) findViewById(R.id.textview_camera_controll_videotime);

        // Only the top overlay id is seeded here. The foreground id stays null, so foreground
        // drawing is skipped until setForegroundRes first runs.
        currentForegroundTopResId = DEFAULT_NULL_RES;

        // Both the background and the foreground route their clicks to onClick, so a press on
        // either starts the same capture.
        imageBackground.setOnClickListener(this);
        imageForeground.setOnClickListener(this);

        // Rotating animation played on the background by onIsStoringPhotoEnable while a photo is
        // being stored.
        savingAnim = AnimationUtils.loadAnimation(context, R.anim.storing_rotate);
        savingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                DJILog.d(TAG, "savingAnim start", false, true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The sound player is built before the edit-mode return, so it exists even in layout
        // preview, where the event bus subscription is skipped.
        captureSound = new ShutterSoundPlayer(getContext());
        if (isInEditMode()) return;

        // Receives the capture broadcasts posted by onClick. Events carrying this widget's own
        // keyIndex are ignored, so a widget does not repeat its own press. If the modes match, the
        // same capture runs locally; otherwise switchCameraMode first sets the event's mode and
        // captures on success. For example, a widget at index 0 in SHOOT_PHOTO posts an event, and
        // a widget at index 2 that is in RECORD_VIDEO calls switchCameraMode(SHOOT_PHOTO,
        // isRecording).
        subscription.add(UXSDKEventBus.getInstance()
                .register(Events.DualCameraSyncCaptureEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.DualCameraSyncCaptureEvent>() {
                    @Override
                    public void call(Events.DualCameraSyncCaptureEvent dualCameraSyncCaptureEvent) {
                        if (dualCameraSyncCaptureEvent.getIndex() != keyIndex) {
                            if (dualCameraSyncCaptureEvent.getCameraMode() == cameraMode) {
                                if (cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO) {
                                    onClickPhoto();
                                } else if (cameraMode == SettingsDefinitions.CameraMode.RECORD_VIDEO) {
                                    // The local isRecording is passed, not the value carried in
                                    // the event, so start or stop is decided by this camera's own
                                    // state.
                                    onClickVideo(isRecording);
                                }
                            } else {
                                // Observed on the main thread, so switchCameraMode and the capture
                                // it triggers start on the UI thread.
                                switchCameraMode(dualCameraSyncCaptureEvent.getCameraMode(), isRecording);
                            }
                        }
                    }
                }));
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Lazy creation means every call returns the same CaptureButtonAppearances instance.
        if (widgetAppearances == null) {
            widgetAppearances = new CaptureButtonAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void onClick(View view) {
        // A capture is blocked only when storage is the SD card and no card is inserted. A null
        // storageLocation passes the check. For example, with storage INTERNAL_STORAGE and
        // sdcardInserted false, the press still goes through.
        if (SettingsDefinitions.StorageLocation.SDCARD != storageLocation || sdcardInserted) {
            // Flat mode takes precedence, and the decision is made with
            // CameraFormatUtil.isPhotoMode alone, so every non-photo flat mode is treated as
            // video.
            if (isFlatCameraModeSupported) {
                if (CameraFormatUtil.isPhotoMode(flatCameraMode)) {
                    onClickPhoto();
                } else {
                    onClickVideo(isRecording);
                }
            } else {
                // In any camera mode other than SHOOT_PHOTO or RECORD_VIDEO no action is sent,
                // although the broadcast below can still be posted.
                if (cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO) {
                    onClickPhoto();
                } else if (cameraMode == SettingsDefinitions.CameraMode.RECORD_VIDEO) {
                    onClickVideo(isRecording);
                }
            }
            // The broadcast goes out after the local action has been started and carries the
            // isRecording value from before the press. Hidden widgets do not broadcast.
            if (gimbalBehavior == ControlGimbalBehavior.BOTH_MOVE && getVisibility() == VISIBLE) {
                UXSDKEventBus.getInstance().post(new Events.DualCameraSyncCaptureEvent(keyIndex, cameraMode, isRecording));
            }
        }
    }

    /**
     * A simple method for change background and foreground image button enable status
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Both image views are dimmed to half alpha when disabled, so the whole button looks
        // inactive rather than just the container.
        super.setEnabled(enabled);
        imageForeground.setEnabled(enabled);
        imageForeground.setAlpha(enabled ? 1f : 0.5f);

        imageBackground.setEnabled(enabled);
        imageBackground.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Toggles clickability only, without dimming. onClickVideo uses it to block further presses
     * while a start or stop action is pending.
     */
    public void setRecordViewClickable(boolean clickable) {
        imageBackground.setClickable(clickable);
        imageForeground.setClickable(clickable);
    }

    /**
     * Does nothing when the camera is already in the requested mode, so in that case no capture is
     * triggered. Otherwise it sets the mode with up to 3 resubscriptions after an error, then runs
     * the capture for the new mode. A final failure is swallowed, so the capture is skipped
     * without feedback.
     */
    public void switchCameraMode(final SettingsDefinitions.CameraMode mode, final boolean isRecording) {
        if (cameraMode == mode) {
            return;
        }
        setValueByKey(cameraModeKey, mode)
                .retry(3)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (mode == SettingsDefinitions.CameraMode.SHOOT_PHOTO) {
                            onClickPhoto();
                        } else if (mode == SettingsDefinitions.CameraMode.RECORD_VIDEO) {
                            onClickVideo(isRecording);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //Do nothing
                    }
                });
    }

    @Override
    public void transformValue(Object newValue, DJIKey djiKey) {
        // Each branch only caches the value and recomputes resource ids; no view changes until
        // updateWidget runs updateBackgroundAndForeground. A camera-mode change always refreshes
        // the background. In flat mode it returns early because the foreground follows
        // flatCameraMode instead.
        if (djiKey.equals(cameraModeKey)) {
            cameraMode = (SettingsDefinitions.CameraMode) newValue;
            setCaptureBackground(cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO);
            if (isFlatCameraModeSupported) {
                return;
            }
            setForegroundRes(shootPhotoMode);
        } else if (djiKey.equals(shootPhotoModeKey)) {
            shootPhotoMode = (SettingsDefinitions.ShootPhotoMode) newValue;
            if (isFlatCameraModeSupported) {
                return;
            }
            setForegroundRes(shootPhotoMode);
        } else if (djiKey.equals(photoAEBParamKey)) {
            aebParam = (SettingsDefinitions.PhotoAEBCount) newValue;
            if (!isFlatCameraModeSupported && shootPhotoMode == SettingsDefinitions.ShootPhotoMode.AEB) {
                setForegroundRes(shootPhotoMode);
            } else if (isFlatCameraModeSupported && flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_AEB) {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(photoBurstCountKey)) {
            photoBurstCount = (SettingsDefinitions.PhotoBurstCount) newValue;
            if (!isFlatCameraModeSupported && shootPhotoMode == SettingsDefinitions.ShootPhotoMode.BURST) {
                setForegroundRes(shootPhotoMode);
            } else if (isFlatCameraModeSupported && flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_BURST) {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(photoIntervalParamKey)) {
            photoIntervalParam = (SettingsDefinitions.PhotoTimeIntervalSettings) newValue;
            if (!isFlatCameraModeSupported && shootPhotoMode == SettingsDefinitions.ShootPhotoMode.INTERVAL) {
                setForegroundRes(shootPhotoMode);
            } else if (isFlatCameraModeSupported && flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_INTERVAL) {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(isStoringPhotoKey)) {
            // The storing flag is read by setCaptureBackground, which swaps the photo border for
            // the capture-progress image while storing.
            isStoringPhoto = (Boolean) newValue;
            if (isFlatCameraModeSupported) {
                setCaptureBackground(CameraFormatUtil.isPhotoMode(flatCameraMode));
            } else {
                setCaptureBackground(cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO);
            }
        } else if (djiKey.equals(isShootingIntervalPhotoKey)) {
            isShootingIntervalPhoto = (Boolean) newValue;
            if (!isFlatCameraModeSupported) {
                setForegroundRes(shootPhotoMode);
            } else {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(isShootingPhotoKey)) {
            // Only a true value plays the shutter sound, so each report that a photo is being shot
            // gives one click.
            isShootingPhoto = (Boolean) newValue;
            if (!isShootingPhoto) {
                return;
            }
            playSound(SHOOTING_PHOTO_SOUND);
        } else if (djiKey.equals(isShootingPhotoEnabledKey)) {
            isShootingPhotoEnabled = (Boolean) newValue;
        } else if (djiKey.equals(rawBurstCountKey)) {
            rawBurstCount = (SettingsDefinitions.PhotoBurstCount) newValue;
        } else if (djiKey.equals(panoramModeKey)) {
            panoramMode = (SettingsDefinitions.PhotoPanoramaMode) newValue;
            if (!isFlatCameraModeSupported && shootPhotoMode == SettingsDefinitions.ShootPhotoMode.PANORAMA) {
                setForegroundRes(shootPhotoMode);
            } else if (isFlatCameraModeSupported && flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_PANORAMA) {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(isRecordingKey)) {
            // The new value is compared with the cached one before the cache is overwritten, so
            // the start or stop sound plays only on a change. For example, cached false and new
            // true plays the start sound, while a repeated true stays silent. The background is
            // then recomputed to switch between the record and stop images.
            boolean isRecording = (Boolean) newValue;
            if (isRecording != this.isRecording) {
                if (isRecording) {
                    playSound(START_RECORDING_SOUND);
                } else {
                    playSound(STOP_RECORDING_SOUND);
                }
            }
            this.isRecording = isRecording;
            if (isFlatCameraModeSupported) {
                setCaptureBackground(CameraFormatUtil.isPhotoMode(flatCameraMode));
            } else {
                setCaptureBackground(cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO);
            }
        } else if (djiKey.equals(recordingTimeKey)) {
            // The raw seconds go to the over-time check first, and the formatted text is what
            // onRecordingTimeChange later shows.
            Integer seconds = (Integer) newValue;
            checkIsOverRecordTime(seconds);
            recordingTime = formatVideoTime(seconds);
        } else if (djiKey.equals(gimbalBehaviorKey)) {
            gimbalBehavior = (ControlGimbalBehavior) newValue;
        } else if (djiKey.equals(videoFormatKeyForXT2)) {
            videoFormatForXT2 = (SettingsDefinitions.VideoFileFormat) newValue;
        } else if (djiKey.equals(sdcardInsertedKeyForXT2)) {
            sdcardInsertedForXT2 = (Boolean) newValue;
        } else if (djiKey.equals(sdcardInsertedKey)) {
            // A change in card presence recomputes the foreground, because setForegroundRes shows
            // the no-SD-card icon when the card is missing or full.
            sdcardInserted = (Boolean) newValue;
            if (!isFlatCameraModeSupported) {
                setForegroundRes(shootPhotoMode);
            } else {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(isShootingShallowFocusKey)) {
            isShootingShallowFocusPhoto = (boolean) newValue;
            if (!isShootingShallowFocusPhoto) {
                return;
            }
            playSound(SHOOTING_PHOTO_SOUND);
        } else if (djiKey.equals(isShootingPanoramaKey)) {
            isShootingPanoramaPhoto = (boolean) newValue;
        } else if (djiKey.equals(isSDCardFullKey)) {
            isSDCardFull = (boolean) newValue;
        } else if (djiKey.equals(storageLocationKey)) {
            // Storage location is part of the no-SD-card test in setForegroundRes, so the
            // foreground is recomputed from the active mode source.
            storageLocation = (SettingsDefinitions.StorageLocation) newValue;
            if (!isFlatCameraModeSupported) {
                setForegroundRes(shootPhotoMode);
            } else {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(isFlatCameraModeSupportedKey)) {
            // Switching this flag changes the mode source, so the foreground is recomputed from
            // whichever source is now active.
            isFlatCameraModeSupported = (boolean) newValue;
            if (!isFlatCameraModeSupported) {
                setForegroundRes(shootPhotoMode);
            } else {
                setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
            }
        } else if (djiKey.equals(flatCameraModeKey)) {
            // The flat mode is cached even when unsupported, so that a later switch of
            // isFlatCameraModeSupported to true can use it at once.
            flatCameraMode = (SettingsDefinitions.FlatCameraMode) newValue;
            if (!isFlatCameraModeSupported) {
                return;
            }
            setForegroundRes(CameraFormatUtil.toShootPhotoMode(flatCameraMode));
        }
    }

    @Override
    public void updateWidget(DJIKey key) {
        // Maps each changed key to the view update that uses the state cached by transformValue.
        if (key.equals(cameraModeKey)) {
            onCameraModeChange(cameraMode);
        } else if (key.equals(isRecordingKey)) {
            onIsRecordingEnable(isRecording);
        } else if (key.equals(recordingTimeKey)) {
            onRecordingTimeChange(recordingTime);
        } else if (key.equals(isStoringPhotoKey) || key.equals(isShootingPhotoKey) || key.equals(isShootingShallowFocusKey) || key.equals(isShootingPanoramaKey)) {
            onIsStoringPhotoEnable(isStoringPhoto);
        } else if (key.equals(isShootingIntervalPhotoKey)) {
            onIsShootingIntervalPhotoEnable();
        } else {
            // Parameter keys redraw only when shootPhotoMode currently uses that parameter;
            // otherwise the method returns without touching the views.
            if (key.equals(photoAEBParamKey)) {
                if (shootPhotoMode != SettingsDefinitions.ShootPhotoMode.AEB) {
                    return;
                }
            } else if (key.equals(photoBurstCountKey)) {
                if (shootPhotoMode != SettingsDefinitions.ShootPhotoMode.BURST) {
                    return;
                }
            } else if (key.equals(photoIntervalParamKey)) {
                if (shootPhotoMode != SettingsDefinitions.ShootPhotoMode.INTERVAL) {
                    return;
                }
            } else if (!key.equals(sdcardInsertedKey)) {
                if (key.equals(shutterButtonKey)) {
                    // Two presses less than 500 ms apart act, but only when gimbal behavior is
                    // BOTH_MOVE. For example, a press at t=1000 stores 1000, and a press at t=1300
                    // gives a difference of 300, acts and resets the time to 0. Because of that
                    // reset, a press at t=1400 only stores a new time.
                    if ((System.currentTimeMillis() - shutterButtonLastTime) < 500) {
                        if (gimbalBehavior == ControlGimbalBehavior.BOTH_MOVE) {
                            if (cameraMode != SettingsDefinitions.CameraMode.SHOOT_PHOTO) {
                                switchCameraMode(SettingsDefinitions.CameraMode.SHOOT_PHOTO, isRecording);
                            } else {
                                onClickPhoto();
                            }
                        }
                        shutterButtonLastTime = 0;
                    } else {
                        shutterButtonLastTime = System.currentTimeMillis();
                    }
                    // Button events always return here, so they never trigger a redraw.
                    return;
                }
                if (key.equals(recordButtonKey)) {
                    if ((System.currentTimeMillis() - recordButtonLastTime) < 500) {
                        if (gimbalBehavior == ControlGimbalBehavior.BOTH_MOVE) {
                            if (cameraMode != SettingsDefinitions.CameraMode.RECORD_VIDEO) {
                                switchCameraMode(SettingsDefinitions.CameraMode.RECORD_VIDEO, isRecording);
                            } else {
                                onClickVideo(isRecording);
                            }
                        }
                        recordButtonLastTime = 0;
                    } else {
                        recordButtonLastTime = System.currentTimeMillis();
                    }
                    return;
                }
            }
            // Remaining keys, such as the shoot photo mode, SD card, storage location or flat
            // mode, redraw from the ids computed in transformValue.
            updateBackgroundAndForeground();
        }
    }

    /**
     * Above 1740 seconds a stop-record action is sent. Because it runs on every time update, it is
     * sent again for each later update until recording ends. With no KeyManager nothing is sent,
     * and the callbacks only log.
     */
    private void checkIsOverRecordTime(int durationInSeconds) {
        if (durationInSeconds > 1740) {
            KeyManager keyManager = KeyManager.getInstance();
            if (keyManager != null) {
                keyManager.performAction(stopRecordVideoKey, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        DJILog.d("stop record successful");
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        DJILog.d("stop record fail " + error.getDescription());
                    }
                });
            }
        }
    }

    /**
     * A null value is treated as 0 seconds. The split array is read as [0] seconds, [1] minutes
     * and [2] hours, and the hours format is used only when the hours element is positive.
     */
    private String formatVideoTime(Integer seconds) {
        int secondsNonNull = seconds != null ? seconds : 0;
        int[] times = GeoUtil.splitSeconds(secondsNonNull);

        return (times[2] > 0) ? getContext().getString(R.string.time_hours_mins_secs, times[2], times[1], times[0]) :
                getContext().getString(R.string.time_mins_secs, times[1], times[0]);
    }

    /**
     * Reads the camera type for keyIndex synchronously. It returns false when there is no
     * KeyManager or no cached value yet, and true only for DJICameraTypeFC1705.
     */
    private boolean isXT2Camera() {
        CameraKey key = CameraKey.create("CameraType", keyIndex);
        KeyManager keyManager = KeyManager.getInstance();
        if (keyManager != null) {
            Object cameraType = KeyManager.getInstance().getValue(key);
            return cameraType != null
                    && (SettingsDefinitions.CameraType) cameraType == SettingsDefinitions.CameraType.DJICameraTypeFC1705;
        }
        return false;
    }

    /**
     * While interval shooting is running in interval mode, in either mode source, the press stops
     * it and plays the stop sound. Otherwise it starts a shot. Results are ignored after up to 3
     * resubscriptions, and the on-screen state changes only through later key updates.
     */
    private void onClickPhoto() {
        if (KeyManager.getInstance() == null) {
            return;
        }
        DJIKey cameraActionKey;
        if (isShootingIntervalPhoto
                && (shootPhotoMode == SettingsDefinitions.ShootPhotoMode.INTERVAL || flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_INTERVAL)) {
            playSound(STOP_RECORDING_SOUND);
            cameraActionKey = stopShootPhotoKey;
        } else {
            cameraActionKey = startShootPhotoKey;
        }

        performActionByKey(cameraActionKey)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * The isRecording parameter, not the field, decides between start and stop. Stopping is always
     * allowed. Starting is refused with a dialog when the camera type check passes, the index-2
     * card is absent and the format is TIFF_SEQ or SEQ.
     */
    private void onClickVideo(boolean isRecording) {
        if (KeyManager.getInstance() == null) {
            return;
        }
        DJIKey cameraActionKey;
        if (!isRecording && isXT2Camera() && !sdcardInsertedForXT2
                && (videoFormatForXT2 == SettingsDefinitions.VideoFileFormat.TIFF_SEQ
                || videoFormatForXT2 == SettingsDefinitions.VideoFileFormat.SEQ)) {
            DialogUtils.showTypedDialog(getContext(),
                    R.string.alert_can_not_start_record,
                    getResources().getString(R.string.solution_insert_second_sdcard));
            return;
        }

        if (isRecording) {
            cameraActionKey = stopRecordVideoKey;
        } else {
            cameraActionKey = startRecordVideoKey;
        }

        // Clicks are blocked before the action is sent and restored in both the success and the
        // error callbacks, so the button cannot stay locked after a failure.
        setRecordViewClickable(false);
        performActionByKey(cameraActionKey)
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        setRecordViewClickable(true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        setRecordViewClickable(true);
                    }
                });
    }

    /**
     * The button is enabled only in SHOOT_PHOTO or RECORD_VIDEO. Any other mode, or null, disables
     * and dims it.
     */
    private void onCameraModeChange(SettingsDefinitions.CameraMode mode) {
        updateBackgroundAndForeground();
        setEnabled(mode != null && (mode == SettingsDefinitions.CameraMode.SHOOT_PHOTO ||
                mode == SettingsDefinitions.CameraMode.RECORD_VIDEO));
    }

    private void onRecordingTimeChange(String value) {
        textviewVideoTime.setText(value);
    }

    /**
     * The text is enabled and shown while recording and removed from layout otherwise. The button
     * is then redrawn with the record or stop image.
     */
    private void onIsRecordingEnable(boolean isRecording) {
        if (isRecording) {
            textviewVideoTime.setEnabled(true);
            textviewVideoTime.setVisibility(VISIBLE);
        } else {
            textviewVideoTime.setVisibility(GONE);
        }
        updateBackgroundAndForeground();
    }

    private void onIsShootingIntervalPhotoEnable() {
        updateBackgroundAndForeground();
    }

    /**
     * Nothing happens while recording. When storing ends, the animation is cleared, cancelled and
     * reset so that the next start runs from the beginning, and the button is redrawn with the
     * border image.
     */
    private void onIsStoringPhotoEnable(boolean isStoringPhoto) {
        if (!isRecording) {
            if (isStoringPhoto) {
                imageBackground.startAnimation(savingAnim);
            } else {
                imageBackground.clearAnimation();
                savingAnim.cancel();
                savingAnim.reset();
                updateBackgroundAndForeground();
            }
        }
    }

    /**
     * During recording the shutter plays with a count of 0 even when the widget is hidden. Outside
     * recording it is skipped while the widget is not visible, and uses the count from
     * getPictureNumber.
     */
    private void playSound(int index) {
        if (index == SHOOTING_PHOTO_SOUND) {
            if (isRecording) {
                captureSound.playShutterSound(0);
            } else {
                if (getVisibility() != VISIBLE) {
                    return;
                }
                captureSound.playShutterSound(getPictureNumber());
            }
        } else if (index == START_RECORDING_SOUND) {
            captureSound.playVideoVoice();
        } else if (index == STOP_RECORDING_SOUND) {
            captureSound.playEndRecordSound();
        }
    }

    /**
     * Returns the AEB count or the burst count for the matching mode in either source. It returns
     * 0 for other modes or when the parameter has not arrived yet.
     */
    private int getPictureNumber() {
        int pictureNumber = 0;
        if (shootPhotoMode == SettingsDefinitions.ShootPhotoMode.AEB || flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_AEB) {
            if (aebParam != null) {
                pictureNumber = aebParam.value();
            }
        } else if (shootPhotoMode == SettingsDefinitions.ShootPhotoMode.BURST || flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_BURST) {
            if (photoBurstCount != null) {
                pictureNumber = photoBurstCount.value();
            }
        }
        return pictureNumber;
    }

    /**
     * Picks one of four images. In photo mode it is the capture-progress image while storing,
     * otherwise the border image. In video mode it is the stop image while recording, otherwise
     * the record image.
     */
    private void setCaptureBackground(boolean isPhotoShootMode) {
        currentBackgroundResId = isPhotoShootMode ? isStoringPhoto ? getCaptureProgressImage() : getShootPhotoBackgroundImage()
                : isRecording ? getStopVideoImage() : getRecordVideoImage();
    }

    /**
     * Each image getter returns an alternate drawable when ProductUtil's product check is true,
     * and the default drawable otherwise.
     */
    private int getCaptureProgressImage() {
        if (ProductUtil.isMavic2Pro()) {
            return R.drawable.wm240_btn_hasselblad_cam_release;
        } else {
            return R.drawable.btn_cam_capture_progress;
        }
    }

    private int getShootPhotoBackgroundImage() {
        if (ProductUtil.isMavic2Pro()) {
            return R.drawable.btn_hasselblad_cam_capture_border;
        } else {
            return R.drawable.btn_cam_capture_border;
        }
    }

    private int getShootPhotoForegroundImage() {
        if (ProductUtil.isMavic2Pro()) {
            return R.drawable.selector_camera_hasselblad_control_shoot_photo;
        } else {
            return R.drawable.selector_camera_control_shoot_photo;
        }
    }

    private int getRecordVideoImage() {
        if (ProductUtil.isMavic2Pro()) {
            return R.drawable.selector_wm240_camera_control_recordvideo;
        } else {
            return R.drawable.selector_camera_control_recordvideo;
        }
    }

    private int getStopVideoImage() {
        if (ProductUtil.isMavic2Pro()) {
            return R.drawable.selector_wm240_camera_control_stopvideo;
        } else {
            return R.drawable.selector_camera_control_stopvideo;
        }
    }

    /**
     * Checks run in order of precedence: the no-SD-card icon first, then an empty foreground in
     * video mode, then no change at all for a null mode. The two early returns leave
     * currentForegroundTopResId as it was. The no-card icon picks a separate drawable on API 23
     * and higher.
     */
    private void setForegroundRes(SettingsDefinitions.ShootPhotoMode photoMode) {
        if (SettingsDefinitions.StorageLocation.SDCARD == storageLocation && (!sdcardInserted || isSDCardFull)) {
            currentForegroundBackResId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? R.drawable.ic_nosdcard_capturephoto_v23 : R.drawable.ic_nosdcard_capturephoto;
            return;
        }
        if ((!isFlatCameraModeSupported && cameraMode == SettingsDefinitions.CameraMode.RECORD_VIDEO) || (isFlatCameraModeSupported && !CameraFormatUtil.isPhotoMode(flatCameraMode))) {
            currentForegroundBackResId = DEFAULT_NULL_RES;
            return;
        }
        if (photoMode == null) {
            return;
        }
        // The base shoot-photo image is set first, and the switch below either adds a badge or
        // replaces the base image.
        int resId = getShootPhotoForegroundImage();
        currentForegroundBackResId = resId;

        int num;
        int modeValue;

        //default set top resource to 0
        currentForegroundTopResId = DEFAULT_NULL_RES;

        // Badge ids come from CameraResource.getPhotoModeImgResId(mode value, parameter). When the
        // parameter is null the badge stays 0. SINGLE and unlisted modes show the base image only.
        switch (photoMode) {
            case SINGLE:
                return;
            case AEB:
                if (aebParam != null) {
                    num = aebParam.value();
                    modeValue = SettingsDefinitions.ShootPhotoMode.AEB.value();
                    resId = CameraResource.getPhotoModeImgResId(modeValue, num);
                    currentForegroundTopResId = resId;
                }
                break;
            case BURST:
                if (photoBurstCount != null) {
                    num = photoBurstCount.value();
                    modeValue = SettingsDefinitions.ShootPhotoMode.BURST.value();
                    resId = CameraResource.getPhotoModeImgResId(modeValue, num);
                    currentForegroundTopResId = resId;
                }
                break;
            // While interval shooting is running, the base image becomes the stop-interval image
            // with no badge. Otherwise the background is also reset to the photo border, and the
            // badge is chosen from the interval in seconds.
            case INTERVAL:
                if (isShootingIntervalPhoto) {
                    resId = ProductUtil.isMavic2Pro() ? R.drawable.selector_camera_hasselblad_control_stopintervalphoto : R.drawable.selector_camera_control_stopintervalphoto;
                    currentForegroundBackResId = resId;
                } else {
                    //Reset background resource to the shoot photo background
                    currentBackgroundResId = getShootPhotoBackgroundImage();
                    if (photoIntervalParam != null){
                        modeValue = SettingsDefinitions.ShootPhotoMode.INTERVAL.value();
                        resId = CameraResource.getPhotoModeImgResId(modeValue, photoIntervalParam.getTimeIntervalInSeconds());
                        currentForegroundTopResId = resId;
                    }
                }
                break;
            // HDR replaces the base image instead of adding a badge.
            case HDR:
                resId = R.drawable.selector_camera_control_shoot_hdr_photo;
                currentForegroundBackResId = resId;
                break;
            case RAW_BURST:
                if (rawBurstCount != null) {
                    num = rawBurstCount.value();
                    modeValue = SettingsDefinitions.ShootPhotoMode.RAW_BURST.value();
                    resId = CameraResource.getPhotoModeImgResId(modeValue, num);
                    currentForegroundTopResId = resId;
                }
                break;
            case PANORAMA:
                if (panoramMode != null) {
                    num = panoramMode.value();
                    modeValue = SettingsDefinitions.ShootPhotoMode.PANORAMA.value();
                    resId = CameraResource.getPhotoModeImgResId(modeValue, num);
                    currentForegroundTopResId = resId;
                }
                break;
            // Modes without a parameter pass 0 as the number when asking for their badge.
            case SHALLOW_FOCUS:
                modeValue = SettingsDefinitions.ShootPhotoMode.SHALLOW_FOCUS.value();
                resId = CameraResource.getPhotoModeImgResId(modeValue, 0);
                currentForegroundTopResId = resId;
                break;
            case EHDR:
                modeValue = SettingsDefinitions.ShootPhotoMode.EHDR.value();
                resId = CameraResource.getPhotoModeImgResId(modeValue, 0);
                currentForegroundTopResId = resId;
                break;
            case HYPER_LIGHT:
                modeValue = SettingsDefinitions.ShootPhotoMode.HYPER_LIGHT.value();
                resId = CameraResource.getPhotoModeImgResId(modeValue, 0);
                currentForegroundTopResId = resId;
                break;
            default:
                break;
        }
    }

    /**
     * Null ids skip their view. A zero foreground id removes the foreground with GONE. The top
     * badge uses INVISIBLE instead, so it keeps its layout space, and it is shown only in a photo
     * mode with a non-zero id.
     */
    private void updateBackgroundAndForeground() {
        if (currentBackgroundResId != null) {
            imageBackground.setBackgroundResource(currentBackgroundResId);
        }

        if (currentForegroundBackResId != null) {
            if (currentForegroundBackResId == DEFAULT_NULL_RES) {
                imageForeground.setVisibility(GONE);
            } else {
                imageForeground.setVisibility(VISIBLE);
                imageForeground.setImageResource(currentForegroundBackResId);
            }

            if ((cameraMode == SettingsDefinitions.CameraMode.SHOOT_PHOTO || CameraFormatUtil.isPhotoMode(flatCameraMode)) && currentForegroundTopResId != DEFAULT_NULL_RES) {
                imageForegroundTop.setVisibility(VISIBLE);
                imageForegroundTop.setImageDrawable(ResourceDrawables.getDrawable(context, currentForegroundTopResId));
            } else {
                imageForegroundTop.setVisibility(INVISIBLE);
            }
        }

        // In single and burst modes, in either source, the button is dimmed and unclickable while
        // isShootingPhoto is true, so a new shot cannot start until that flag turns false. All
        // other modes restore full alpha and clickability.
        if (shootPhotoMode == SettingsDefinitions.ShootPhotoMode.BURST
                || shootPhotoMode == SettingsDefinitions.ShootPhotoMode.SINGLE
                || flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_SINGLE
                || flatCameraMode == SettingsDefinitions.FlatCameraMode.PHOTO_BURST) {
            imageForeground.setEnabled(!isShootingPhoto);
            imageForeground.setAlpha(isShootingPhoto ? 0.5f : 1f);
            imageForeground.setClickable(!isShootingPhoto);
            imageBackground.setClickable(!isShootingPhoto);
        } else  {
            imageForeground.setEnabled(true);
            imageForeground.setAlpha(1f);
            imageForeground.setClickable(true);

            imageBackground.setClickable(true);
        }
    }
}
