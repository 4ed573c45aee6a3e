/*
 * Shows a live aircraft camera feed on a TextureView by passing raw stream bytes from a
 * VideoFeeder feed to a DJICodecManager that is bound to the view's surface texture. initView
 * builds the size calculator, the text overlay views and the data listener. initKey registers
 * keys: transformValue caches their values into fields, and updateWidget acts on those fields by
 * choosing a feed, assigning physical sources, renaming the overlay or scheduling a resize. The
 * codec manager exists only while a surface is available and KeyManager is ready, and it is
 * destroyed with the surface. Decoded size, orientation or camera setting changes schedule a
 * delayed calculation that resizes and scales the view and posts a dimensions event. Event-bus
 * subscriptions live from attach to detach.
 */
package dji.ux.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dji.common.airlink.PhysicalSource;
import dji.common.bus.UXSDKEventBus;
import dji.common.camera.CameraPeakThreshold;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.common.util.CommonCallbacks;
import dji.keysdk.AirLinkKey;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.keysdk.RemoteControllerKey;
import dji.log.DJILog;
import dji.midware.usb.P3.UsbAccessoryService;
import dji.sdk.airlink.AirLink;
import dji.sdk.airlink.LightbridgeLink;
import dji.sdk.base.BaseProduct;
import dji.sdk.camera.Camera;
import dji.sdk.camera.VideoFeeder;
import dji.sdk.codec.DJICodecManager;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.sdk.util.VideoSizeCalculatorUtil;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.R;
import dji.ux.base.TextureViewWidget;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.Events;

/**
 * This widget is used to display the DJI camera's video feed.
 */
public class FPVWidget extends TextureViewWidget implements TextureView.SurfaceTextureListener{

    //region Fields
    private static final String TAG = "FpvWidget";

    /**
     * Parent size, reset to 0 on each attach and latched on the next layout. It serves as the
     * landscape screen size for the calculator and as the divisor for the scale in changeView.
     */
    private int viewWidth;
    private int viewHeight;


    /**
     * Fractions of the widget's own width and height used as padding for the camera name text. For
     * example, a 400x300 widget gets 80 px of left and right padding and 60 px of top padding.
     */
    private static final double CAMERA_NAME_VERTICAL_PADDING = 0.2;
    private static final double CAMERA_NAME_HORIZONTAL_PADDING = 0.2;
    /**
     * Milliseconds that delayCalculator waits before recomputing the video size.
     */
    private static final int ADJUST_ASPECT_RATIO_DELAY = 300;

    /**
     * Angle handed to the codec on surface size changes. Any value other than
     * LANDSCAPE_ROTATION_ANGLE also marks the video as rotated for the calculator.
     */
    private static final int PORTRAIT_ROTATION_ANGLE = 270;
    private static final int LANDSCAPE_ROTATION_ANGLE = 0;
    private static final float ORIGINAL_SCALE = 1.0f;

    /**
     * Values of currentCameraIndex: -1 for an FPV feed, 0 for the main or left camera, and 2 for
     * the right or external input. The two display indices pick the component for the DisplayName
     * keys.
     */
    private static final int CAMERA_INDEX_NONE = -1;
    private static final int CAMERA_INDEX_0 = 0;
    private static final int CAMERA_INDEX_2 = 2;
    private static final int CAMERA_DISPLAY_INDEX_0 = 0;
    private static final int CAMERA_DISPLAY_INDEX_1 = 1;

    /**
     * Turns video and screen sizes into a target view size and reports it through the listener set
     * in initView.
     */
    protected VideoSizeCalculatorUtil calculator;
    /**
     * Null until a surface is available while KeyManager exists, and set back to null when the
     * surface is destroyed; every use checks for null first.
     */
    protected DJICodecManager codecManager = null;
    /**
     * Set by updateCameraName. It is passed to the calculator and compared with the index of
     * overexposure events.
     */
    private int currentCameraIndex = CAMERA_INDEX_0;

    private LinearLayout textOverlay;
    private TextView textViewCameraName;
    private TextView textViewCameraSide;
    private boolean isSourceCameraNameVisible;
    private boolean isSourceCameraSideVisible;
    private int rotationAngle = LANDSCAPE_ROTATION_ANGLE;
    /**
     * Before the codec exists, these hold the parked surface size. Afterwards they track the
     * decoded video size reported by the codec; 0 means unknown, and notifyCalculator then skips
     * the video type step.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * How the feed is chosen: AUTO, PRIMARY or SECONDARY, read from the layout attribute or set
     * through setVideoSource.
     */
    private VideoSource videoSource;
    private ProductKey modelNameKey;
    private Model modelName;
    private DJIKey cameraIndex0DisplayNameKey;
    private DJIKey cameraIndex1DisplayNameKey;
    private String cameraIndex0DisplayName;
    private String cameraIndex1DisplayName;

    private DJIKey orientationKey;
    private DJIKey photoRatioKey;
    private DJIKey cameraModeKey;
    private DJIKey videoSizeKey;
    private DJIKey cameraPeakThresholdKey;
    private CameraPeakThreshold cameraPeakThreshold;

    /**
     * Surface parked by onSurfaceTextureAvailable when KeyManager was not ready. It is replayed
     * when the model name arrives.
     */
    private SurfaceTexture videoSurface;
    private CompositeSubscription subscriptions;
    private VideoFeeder.VideoDataListener videoDataListener;
    private VideoFeeder.VideoFeed currentVideoFeed;
    /**
     * Selects the stream source index that the decoder and codec use: Camera when true, Fpv when
     * false.
     */
    private boolean isPrimaryVideoFeed;
    private DJIKey primaryVideoFeedPhysicalSourceKey;
    private DJIKey secondaryVideoFeedPhysicalSourceKey;
    private DJIKey rcModeKey;
    //endregion


    //region Lifecycle
    public FPVWidget(Context context) {
        this(context, null, 0);
    }

    public FPVWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPVWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    //endregion

    //region TextureViewWidget Logic
    @Override
    protected void onAttachedToWindow() {
        // Clearing the view size makes the next layout pass re-read the parent size after a
        // re-attach.
        super.onAttachedToWindow();
        addSubscriptions();
        viewHeight = 0;
        viewWidth = 0;

    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the single listener, so the feed stops handing buffers to this widget's decoder
        // once the widget leaves the window.
        if (currentVideoFeed != null && currentVideoFeed.getListeners().contains(videoDataListener)) {
            currentVideoFeed.removeVideoDataListener(videoDataListener);
        }

        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }

        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setViewDimensions();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the overlay is rebuilt after the layout pass that produced the new size, using
        // the widget's final position and size.
        post(new Runnable() {
            @Override
            public void run() {
                initTextOverlay();
            }
        });
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout editor preview stops here, so no SDK objects or listeners are created there.
        if (isInEditMode()) {
            return;
        }

        calculator = new VideoSizeCalculatorUtil();
        calculator.setListener(new VideoSizeCalculatorUtil.VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(final int sw, final int sh, final int vw, final int vh) {
                changeView(sw, sh, vw, vh);
            }
        });
        // An unset attribute gives AUTO, and an unknown integer also falls back to AUTO through
        // VideoSource.find.
        videoSource = VideoSource.find(DialogUtils.getStyledInteger(context, attrs, R.styleable.FPVWidget, R.styleable.FPVWidget_videoSource, VideoSource.AUTO.value()));
        textOverlay = new LinearLayout(context);
        textViewCameraName = new TextView(context);
        textViewCameraSide = new TextView(context);
        isSourceCameraNameVisible = DialogUtils.getStyledBoolean(context, attrs, R.styleable.FPVWidget, R.styleable.FPVWidget_sourceCameraNameVisibility, true);
        isSourceCameraSideVisible = DialogUtils.getStyledBoolean(context, attrs, R.styleable.FPVWidget, R.styleable.FPVWidget_sourceCameraSideVisibility, true);
        // Only SECONDARY starts as non-primary. AUTO may later switch to the secondary feed in
        // updateVideoFeed.
        isPrimaryVideoFeed = (videoSource != VideoSource.SECONDARY);
        // Forwards each buffer to the decoder, tagged with the stream source index that matches
        // the current feed. Buffers that arrive before a codec exists are dropped.
        videoDataListener = new VideoFeeder.VideoDataListener() {
            @Override
            public void onReceive(byte[] videoBuffer, int size) {
                if (codecManager != null) {
                    codecManager.sendDataToDecoder(videoBuffer, size, isPrimaryVideoFeed ? UsbAccessoryService.VideoStreamSource.Camera.getIndex() : UsbAccessoryService.VideoStreamSource.Fpv.getIndex());
                }
            }
        };
        setSurfaceTextureListener(this);
    }

    @Override
    public void initKey() {
        // The peak threshold key is only cached by transformValue and has no branch in
        // updateWidget. The remote controller mode key is acted on only for MATRICE_300_RTK.
        modelNameKey = ProductKey.create("ModelName");
        addDependentKey(modelNameKey);
        cameraIndex0DisplayNameKey = CameraKey.create("DisplayName", CAMERA_DISPLAY_INDEX_0);
        addDependentKey(cameraIndex0DisplayNameKey);
        cameraIndex1DisplayNameKey = CameraKey.create("DisplayName", CAMERA_DISPLAY_INDEX_1);
        addDependentKey(cameraIndex1DisplayNameKey);
        orientationKey = CameraKey.create("Orientation");
        addDependentKey(orientationKey);
        photoRatioKey = CameraKey.create("PhotoAspectRatio");
        addDependentKey(photoRatioKey);
        cameraModeKey = CameraKey.create("Mode");
        addDependentKey(cameraModeKey);
        videoSizeKey = CameraKey.create("ResolutionFrameRate");
        addDependentKey(videoSizeKey);
        cameraPeakThresholdKey = CameraKey.create("CameraPeakThreshold");
        addDependentKey(cameraPeakThresholdKey);
        primaryVideoFeedPhysicalSourceKey = AirLinkKey.createOcuSyncLinkKey("PrimaryVideoFeedPhysicalSource");
        addDependentKey(primaryVideoFeedPhysicalSourceKey);
        secondaryVideoFeedPhysicalSourceKey = AirLinkKey.createOcuSyncLinkKey("SecondaryVideoFeedPhysicalSource");
        addDependentKey(secondaryVideoFeedPhysicalSourceKey);
        rcModeKey = RemoteControllerKey.create("Mode");
        addDependentKey(rcModeKey);
    }

    @Override
    public boolean shouldTrack() {
        return true;
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // The model name drives setup. A surface parked before KeyManager was ready gets its codec
        // now. MATRICE_300_RTK then assigns physical sources, and every other model picks a feed
        // directly.
        if (djiKey.equals(modelNameKey)) {
            if (codecManager == null) {
                if (videoSurface != null) {
                    onSurfaceTextureAvailable(videoSurface, videoWidth, videoHeight);
                }
            }
            if (modelName == Model.MATRICE_300_RTK) {
                updateSources();
            } else {
                updateVideoFeed();
            }
        } else if (djiKey.equals(cameraIndex0DisplayNameKey) || djiKey.equals(cameraIndex1DisplayNameKey)) {
            updateCameraName();
        } else if (djiKey.equals(orientationKey) || djiKey.equals(photoRatioKey) || djiKey.equals(cameraModeKey) || djiKey.equals(videoSizeKey)) {
            // These settings can change the video aspect ratio, so a delayed size calculation is
            // scheduled rather than an immediate one.
            delayCalculator();
        } else if (djiKey.equals(primaryVideoFeedPhysicalSourceKey) || djiKey.equals(secondaryVideoFeedPhysicalSourceKey)) {
            // A change of the physical source of either feed re-runs the feed choice, which also
            // refreshes the camera name and the size.
            updateVideoFeed();
        }
        // A separate check rather than another else-if, so that remote controller mode changes
        // reassign sources on MATRICE_300_RTK.
        if (djiKey.equals(rcModeKey) && modelName == Model.MATRICE_300_RTK) {
            updateSources();
        }

    }

    @Override
    public void transformValue(Object newValue, DJIKey key) {
        // Each value is cast to the type its key carries, so a value of another type would throw
        // ClassCastException. A null model name makes updateVideoFeed register nothing in AUTO
        // mode.
        if (key.equals(modelNameKey)) {
            modelName = (Model) newValue;
        } else if (key.equals(cameraIndex0DisplayNameKey)) {
            cameraIndex0DisplayName = (String) newValue;
        } else if (key.equals(cameraIndex1DisplayNameKey)) {
            cameraIndex1DisplayName = (String) newValue;
        } else if (key.equals(orientationKey)) {
            // The orientation is stored as an angle. It takes effect on the next surface size
            // change or size calculation.
            setRotationAngle((SettingsDefinitions.Orientation) newValue);
        } else if (key.equals(cameraPeakThresholdKey)) {
            cameraPeakThreshold = (CameraPeakThreshold) newValue;
        }
    }

    /**
     * In AUTO mode, products in the external port list use the secondary feed, marked non-primary,
     * and get the EXT input enabled. Other models use the primary feed. AUTO with no model yet
     * registers nothing, but the name and size still refresh.
     */
    private void updateVideoFeed() {
        if (VideoFeeder.getInstance() == null) return;
        if (videoSource == VideoSource.AUTO) {
            if (modelName != null) {
                if (isExtPortSupportedProduct(modelName)) {
                    registerLiveVideo(VideoFeeder.getInstance().getSecondaryVideoFeed(), false);
                    autoSwitchToDJICameraChannel();
                } else {
                    registerLiveVideo(VideoFeeder.getInstance().getPrimaryVideoFeed(), true);
                }
            }
        } else if (videoSource == VideoSource.PRIMARY) {
            registerLiveVideo(VideoFeeder.getInstance().getPrimaryVideoFeed(), true);
        } else if (videoSource == VideoSource.SECONDARY) {
            registerLiveVideo(VideoFeeder.getInstance().getSecondaryVideoFeed(), false);
        }
        updateCameraName();
        delayCalculator();
    }

    /**
     * Fills two output slots in the fixed order left, right, top, FPV, taking the first connected
     * cameras, with FPV_CAM as the fallback. For example, left disconnected with right and top
     * connected gives RIGHT_CAM and TOP_CAM. If none are connected, the result is FPV_CAM and
     * UNKNOWN. A product that is not an Aircraft sends UNKNOWN for both.
     */
    private void updateSources() {
        if (KeyManager.getInstance() == null) return;

        Camera leftCamera;
        Camera topCamera;
        Camera rightCamera;
        PhysicalSource leftSource = PhysicalSource.UNKNOWN;
        PhysicalSource rightSource = PhysicalSource.UNKNOWN;
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (product instanceof Aircraft) {
            leftCamera = product.getCameraWithComponentIndex(CAMERA_INDEX_0);
            // CAMERA_INDEX_2 - 1 evaluates to component index 1.
            rightCamera = product.getCameraWithComponentIndex(CAMERA_INDEX_2 - 1);
            topCamera = product.getCameraWithComponentIndex(4);
            if (leftCamera != null && leftCamera.isConnected()) {
                leftSource = PhysicalSource.LEFT_CAM;
                if (rightCamera != null && rightCamera.isConnected()) {
                    rightSource = PhysicalSource.RIGHT_CAM;
                } else {
                    if (topCamera != null && topCamera.isConnected()) {
                        rightSource = PhysicalSource.TOP_CAM;
                    } else {
                        rightSource = PhysicalSource.FPV_CAM;
                    }
                }
            } else {
                if (rightCamera != null && rightCamera.isConnected()) {
                    leftSource = PhysicalSource.RIGHT_CAM;
                    if (topCamera != null && topCamera.isConnected()) {
                        rightSource = PhysicalSource.TOP_CAM;
                    } else {
                        rightSource = PhysicalSource.FPV_CAM;
                    }
                } else {
                    if (topCamera != null && topCamera.isConnected()) {
                        leftSource = PhysicalSource.TOP_CAM;
                        rightSource = PhysicalSource.FPV_CAM;
                    } else {
                        leftSource = PhysicalSource.FPV_CAM;
                    }
                }
            }
        }
        AirLinkKey assignSourceKey = AirLinkKey.createOcuSyncLinkKey("AssignSourceToPrimaryChannel");
        // The action takes the two sources in slot order, and the null callback means its result
        // is not observed.
        KeyManager.getInstance().performAction(assignSourceKey, null, new Object[]{leftSource, rightSource});
    }

    /**
     * Maps LOW, STANDARD and HIGH to the camera's own threshold values. CLOSE and UNKNOWN disable
     * peaking and pass 0. Events are ignored until both the camera threshold and the codec exist.
     */
    private void setPeakThreshold(PeakFocusThreshold peakFocusThreshold) {
        if (cameraPeakThreshold == null || codecManager == null) return;
        float slider = 0;
        boolean peak = true;
        switch (peakFocusThreshold) {
            case LOW:
                slider = cameraPeakThreshold.getLowCameraPeakThreshold();
                break;
            case STANDARD:
                slider = cameraPeakThreshold.getNormalCameraPeakThreshold();
                break;
            case HIGH:
                slider = cameraPeakThreshold.getHighCameraPeakThreshold();
                break;
            default:
                peak = false;
        }
        codecManager.setPeakFocusThresholdEnabled(peak);
        codecManager.setPeakFocusThreshold(slider);
    }

    private void setViewDimensions() {
        // Latches the parent size once per attach, because viewHeight is 0 only after
        // onAttachedToWindow. Later parent resizes are not picked up until the widget re-attaches.
        if (viewHeight == 0) {
            View parentView = (View) getParent();
            viewWidth = parentView.getWidth();
            viewHeight = parentView.getHeight();
        }
    }

    private void setRotationAngle(SettingsDefinitions.Orientation orientation) {
        // Only PORTRAIT maps to 270; every other orientation, including null, maps to 0.
        rotationAngle = (orientation == SettingsDefinitions.Orientation.PORTRAIT) ? PORTRAIT_ROTATION_ANGLE : LANDSCAPE_ROTATION_ANGLE;
    }

    private boolean isExtPortSupportedProduct(Model model) {
        // Products in this list take their video from the secondary feed in AUTO mode and name
        // their camera by input type.
        return model == Model.MATRICE_600 || model == Model.MATRICE_600_PRO || model == Model.A3 || model == Model.N3;
    }

    //region VideoConnection
    public void registerLiveVideo(VideoFeeder.VideoFeed videoFeed, boolean isPrimaryVideoFeed) {
        this.isPrimaryVideoFeed = isPrimaryVideoFeed;
        if (videoFeed != null && videoDataListener != null) {
            if (currentVideoFeed != null && currentVideoFeed.getListeners().contains(videoDataListener)) {
                currentVideoFeed.removeVideoDataListener(videoDataListener);
            }
            this.currentVideoFeed = videoFeed;
            this.currentVideoFeed.addVideoDataListener(videoDataListener);
        }
        if (codecManager != null) {
            codecManager.switchSource(this.isPrimaryVideoFeed ? UsbAccessoryService.VideoStreamSource.Camera : UsbAccessoryService.VideoStreamSource.Fpv);
        }
    }

    /**
     * Chains two asynchronous steps: first enable the EXT video input port, then, only if that
     * succeeded, set the bandwidth allocation. Any missing product, air link or Lightbridge link
     * ends the chain silently.
     */
    private void autoSwitchToDJICameraChannel() {
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        if (product != null) {
            AirLink airLink = product.getAirLink();
            if (airLink != null) {
                LightbridgeLink lightbridgeLink = airLink.getLightbridgeLink();
                if (lightbridgeLink != null) {
                    enableEXTVideoInputPort(lightbridgeLink, true, new CommonCallbacks.CompletionCallback() {
                        @Override
                        public void onResult(DJIError error) {
                            if (error == null) {
                                setDJICameraChannel(lightbridgeLink);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Skips the set when the cached key value already matches and reports success at once with a
     * null error. A null cached value always leads to a set call.
     */
    private void enableEXTVideoInputPort(LightbridgeLink link, boolean enable, CommonCallbacks.CompletionCallback callback) {
        DJIKey key = AirLinkKey.createLightbridgeLinkKey("isEXTVideoInputPortEnabled");
        Boolean isExtEnable = (Boolean) KeyManager.getInstance().getValue(key);
        if (isExtEnable != null && (isExtEnable.booleanValue() == enable)) {
            callback.onResult(null);
        } else {
            link.setEXTVideoInputPortEnabled(enable, callback);
        }
    }

    private void setDJICameraChannel(LightbridgeLink link) {
        // Sets the Lightbridge video input port's bandwidth allocation to 0.0f; the callback
        // ignores the outcome.
        link.setBandwidthAllocationForLBVideoInputPort(0.0f, new CommonCallbacks.CompletionCallback() {
            @Override
            public void onResult(DJIError djiError) {
            }
        });
    }
    //endregion

    //region CameraLogic
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only one codec exists at a time. Later availability calls are ignored until
        // onSurfaceTextureDestroyed clears it.
        if (codecManager == null) {
            // The surface may become available before the key manager; keep it until then.
            if (KeyManager.getInstance() == null) {
                videoSurface = surface;
                videoWidth = width;
                videoHeight = height;
            } else {
                // The codec starts on the stream source that matches the current feed flag. This
                // call is also made from updateWidget, using the parked surface and its stored
                // size.
                codecManager = new DJICodecManager(getContext(), surface, width, height, isPrimaryVideoFeed ? UsbAccessoryService.VideoStreamSource.Camera : UsbAccessoryService.VideoStreamSource.Fpv);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (codecManager != null) {
            // The current rotation angle travels with the new size, so the codec can account for
            // portrait orientation.
            codecManager.onSurfaceSizeChanged(width, height, rotationAngle);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Clears and destroys the codec so the next available surface builds a new one. Returning
        // false tells TextureView not to release the SurfaceTexture itself.
        if (codecManager != null) {
            codecManager.cleanSurface();
            codecManager.destroyCodec();
            codecManager = null;
        }
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs for every frame but reschedules the size calculation only when the decoded size
        // differs from the last seen size. For example, a change from 1280x720 to 1920x1080
        // triggers the calculation once.
        if (codecManager == null) {
            return;
        }
        if (videoHeight != codecManager.getVideoHeight() || videoWidth != codecManager.getVideoWidth()) {
            videoWidth = codecManager.getVideoWidth();
            videoHeight = codecManager.getVideoHeight();
            delayCalculator();
        }
    }

    /**
     * Steps run in order: video type from the decoded size and camera index, the rotated flag, the
     * screen size, then the calculation. Landscape uses the latched parent size, while rotated
     * video uses the widget's own size. Exceptions are logged and swallowed, which leaves the
     * layout unchanged.
     */
    private void notifyCalculator(int rotationAngle) {
        try {
            if (videoWidth != 0 && videoHeight != 0) {
                calculator.setVideoTypeBySize(videoWidth, videoHeight, currentCameraIndex);
            }
            calculator.setVideoIsRotated(rotationAngle != LANDSCAPE_ROTATION_ANGLE);
            if (rotationAngle == LANDSCAPE_ROTATION_ANGLE) {
                calculator.setScreenTypeBySize(viewWidth, viewHeight);
            } else {
                calculator.setScreenTypeBySize(getWidth(), getHeight());
            }
            calculator.calculateVideoSize();
        } catch (Exception e) {
            DJILog.d(TAG, "Exception in notifyCalculator" + e.getMessage());
        }
    }

    /**
     * Applies the calculated size. When it exceeds the latched parent size, the view is also
     * scaled by the ratio: a width of 1200 against a viewWidth of 1000 gives scaleX 1.2, while
     * 1000 or less resets the scale to 1. The event then publishes the video size and source.
     */
    private void changeView(int width, int height, int videoWidth, int videoHeight) {
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        this.setLayoutParams(layoutParams);

        if (width > viewWidth) {
            this.setScaleX((float) width / (float) viewWidth);
        } else {
            this.setScaleX(ORIGINAL_SCALE);
        }

        if (height > viewHeight) {
            this.setScaleY((float) height / (float) viewHeight);
        } else {
            this.setScaleY(ORIGINAL_SCALE);
        }
        UXSDKEventBus.getInstance().post(new Events.FPVDimensionsEvent(videoWidth, videoHeight,videoSource));
    }

    /**
     * The angle is read when the runnable runs, not when it is posted. With no handler, for
     * example before attach, the call does nothing. Each call posts its own runnable, so several
     * quick calls all run.
     */
    private void delayCalculator() {
        if (getHandler() != null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCalculator(rotationAngle);
                }
            }, ADJUST_ASPECT_RATIO_DELAY);
        }
    }
    //endregion

    //region Callbacks

    private void addSubscriptions() {
        // Drops any live set first, so a repeated attach does not deliver each event twice.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        subscriptions = new CompositeSubscription();
        // Peak focus threshold events are handled on the main thread, where the codec is used.
        subscriptions.add(UXSDKEventBus.getInstance().register(PeakFocusThreshold.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PeakFocusThreshold>() {
                    @Override
                    public void call(PeakFocusThreshold value) {
                        setPeakThreshold(value);
                    }
                }));

        subscriptions.add(UXSDKEventBus.getInstance().register(Events.OverexposureWarningStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.OverexposureWarningStatus>() {
                    @Override
                    public void call(Events.OverexposureWarningStatus value) {
                        // Only events for the camera currently shown change the codec's
                        // overexposure warning.
                        if(value.getIndex() == currentCameraIndex && codecManager != null) {
                            codecManager.setOverexposureWarningEnabled(value.isEnabled());
                        }
                    }
                }));
    }

    /**
     * Builds a click-through overlay the size of the widget and places it in the parent just after
     * this widget, so it draws on top. Each view is removed from any earlier parent before it is
     * re-added, since Android allows only one parent per view and this method runs again on every
     * size change.
     */
    private void initTextOverlay() {
        double horizontalPadding = getWidth() * CAMERA_NAME_HORIZONTAL_PADDING;
        double verticalPadding = getHeight() * CAMERA_NAME_VERTICAL_PADDING;
        textOverlay.setClickable(false);
        textOverlay.setFocusable(false);
        textOverlay.setOrientation(LinearLayout.VERTICAL);
        textOverlay.setX(getX());
        textOverlay.setY(getY());
        textOverlay.setTop(getTop());
        textOverlay.setBottom(getBottom());
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(getWidth(), getHeight());
            textOverlay.setLayoutParams(params);
            if (textOverlay.getParent() != null) {
                ((ConstraintLayout) textOverlay.getParent()).removeView(textOverlay);
            }
        } else {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(getWidth(), getHeight());
            textOverlay.setLayoutParams(params);
            if (textOverlay.getParent() != null) {
                ((ViewGroup) textOverlay.getParent()).removeView(textOverlay);
            }
        }
        // Inserting at the widget's index plus one keeps the overlay directly above the video in
        // drawing order.
        parentView.addView(textOverlay, parentView.indexOfChild(this) + 1);
        textViewCameraName.setPadding((int) horizontalPadding, (int) verticalPadding, (int) horizontalPadding, 0);
        textViewCameraName.setGravity(Gravity.CENTER_HORIZONTAL);
        if (textViewCameraName.getParent() != null) {
            ((ViewGroup) textViewCameraName.getParent()).removeView(textViewCameraName);
        }
        textOverlay.addView(textViewCameraName);
        setSourceCameraNameVisibility(isSourceCameraNameVisible);
        textViewCameraSide.setGravity(Gravity.CENTER_HORIZONTAL);
        if (textViewCameraSide.getParent() != null) {
            ((ViewGroup) textViewCameraSide.getParent()).removeView(textViewCameraSide);
        }
        textOverlay.addView(textViewCameraSide);
        setSourceCameraSideVisibility(isSourceCameraSideVisible);
    }

    /**
     * Picks the label, the side text and currentCameraIndex from the feed's physical source and
     * the model. With no model or feed, both texts are empty. A source not covered by a branch
     * leaves the name empty and keeps the previous index. Other models show the index 0 display
     * name. The "-Visual" suffix is stripped, so "X-Visual" shows as "X".
     */
    private void updateCameraName() {
        String cameraName = "";
        String cameraSide = "";

        if (modelName != null && currentVideoFeed != null) {
            if (currentVideoFeed.getVideoSource() == null || currentVideoFeed.getVideoSource() == PhysicalSource.UNKNOWN) {
                cameraName = PhysicalSource.UNKNOWN.toString();
            } else {
                if (isExtPortSupportedProduct(modelName)) {
                    if (currentVideoFeed.getVideoSource() == PhysicalSource.MAIN_CAM) {
                        cameraName = getMainCameraName();
                        currentCameraIndex = CAMERA_INDEX_0;
                    } else {
                        if (currentVideoFeed.getVideoSource() == PhysicalSource.EXT || currentVideoFeed.getVideoSource() == PhysicalSource.HDMI || currentVideoFeed.getVideoSource() == PhysicalSource.AV) {
                            cameraName = currentVideoFeed.getVideoSource().toString();
                            currentCameraIndex = CAMERA_INDEX_2;
                        }
                    }
                } else {
                    switch (modelName) {
                        case INSPIRE_2:
                            if (currentVideoFeed.getVideoSource() == PhysicalSource.MAIN_CAM) {
                                cameraName = getMainCameraName();
                                currentCameraIndex = CAMERA_INDEX_0;
                            } else {
                                if (currentVideoFeed.getVideoSource() == PhysicalSource.FPV_CAM) {
                                    cameraName = PhysicalSource.FPV_CAM.toString();
                                    currentCameraIndex = CAMERA_INDEX_NONE;
                                }
                            }
                            break;

                        case MATRICE_210:
                        case MATRICE_210_RTK:
                        case MATRICE_210_V2:
                        case MATRICE_210_RTK_V2:
                        case MATRICE_300_RTK:
                            if (currentVideoFeed.getVideoSource() == PhysicalSource.LEFT_CAM) {
                                cameraName = cameraIndex0DisplayName;
                                cameraSide = getResources().getString(R.string.port_side);
                                currentCameraIndex = CAMERA_INDEX_0;
                            } else {
                                if (currentVideoFeed.getVideoSource() == PhysicalSource.RIGHT_CAM) {
                                    cameraName = cameraIndex1DisplayName;
                                    cameraSide = getResources().getString(R.string.starboard_side);
                                    currentCameraIndex = CAMERA_INDEX_2;
                                } else {
                                    if (currentVideoFeed.getVideoSource() == PhysicalSource.FPV_CAM) {
                                        cameraName = PhysicalSource.FPV_CAM.toString();
                                        currentCameraIndex = CAMERA_INDEX_NONE;
                                    } else {
                                        if (currentVideoFeed.getVideoSource() == PhysicalSource.MAIN_CAM) {
                                            cameraName = getMainCameraName();
                                            currentCameraIndex = CAMERA_INDEX_0;
                                        }
                                    }
                                }
                            }
                            break;

                        default:
                            cameraName = cameraIndex0DisplayName;
                            currentCameraIndex = CAMERA_INDEX_0;
                            break;
                    }
                }
            }

        }
        // The display names may be null, so replace runs only on a non-null name.
        if (cameraName != null) {
            cameraName = cameraName.replace("-Visual", "");
        }
        textViewCameraName.setText(cameraName);
        textViewCameraSide.setText(cameraSide);
    }

    /**
     * Falls back to the index 1 display name when the index 0 name is null or empty; the result
     * may still be null.
     */
    private String getMainCameraName() {
        if (cameraIndex0DisplayName == null || cameraIndex0DisplayName.isEmpty()) {
            return cameraIndex1DisplayName;
        }
        return cameraIndex0DisplayName;
    }
    //endregion

    //region Customizations

    public VideoSource getVideoSource() {
        // Reading the source also re-registers the feed and schedules a resize.
        updateVideoFeed();
        return videoSource;
    }

    public void setVideoSource(VideoSource videoSource) {
        // Switching the source takes effect at once, by moving the listener and switching the
        // codec source.
        this.videoSource = videoSource;
        updateVideoFeed();
    }

    public void setSourceCameraNameVisibility(boolean visibility) {
        isSourceCameraNameVisible = visibility;
        // GONE removes the view from the overlay's vertical layout, so the side text moves up.
        textViewCameraName.setVisibility(isSourceCameraNameVisible ? VISIBLE : GONE);
    }

    public void setSourceCameraSideVisibility(boolean visibility) {
        isSourceCameraSideVisible = visibility;
        textViewCameraSide.setVisibility(isSourceCameraSideVisible ? VISIBLE : GONE);
    }

    /**
     * Focus peaking levels received from the event bus. setPeakThreshold enables peaking only for
     * LOW, STANDARD and HIGH.
     */
    public enum PeakFocusThreshold {
        CLOSE(0),
        LOW(1),
        STANDARD(2),
        HIGH(3),
        UNKNOWN(4);

        private int value;
        private static PeakFocusThreshold[] values = null;

        PeakFocusThreshold(int value) {
            this.value = value;
        }

        private boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }

        /**
         * A linear search by stored value; unmatched values fall back to CLOSE, which disables
         * peaking.
         */
        public static PeakFocusThreshold find(int value) {
            PeakFocusThreshold state = CLOSE;
            for (int i = 0; i < getValues().length; i++) {
                if (getValues()[i]._equals(value)) {
                    state = getValues()[i];
                    break;
                }
            }
            return state;
        }

        /**
         * Caches the array because values() returns a new copy on every call.
         */
        public static PeakFocusThreshold[] getValues() {
            if (values == null) {
                values = PeakFocusThreshold.values();
            }
            return values;
        }
    }

    /**
     * Feed choice modes whose values match the layout attribute integers.
     */
    public enum VideoSource {
        AUTO(0),
        PRIMARY(1),
        SECONDARY(2);

        private int value;
        private static VideoSource[] values = null;

        VideoSource(int value) {
            this.value = value;
        }

        private boolean _equals(int value) {
            return this.value == value;
        }

        public int value() {
            return this.value;
        }

        /**
         * A linear search by stored value; unmatched values fall back to AUTO.
         */
        public static VideoSource find(int value) {
            VideoSource state = AUTO;
            for (int i = 0; i < getValues().length; i++) {
                if (getValues()[i]._equals(value)) {
                    state = getValues()[i];
                    break;
                }
            }
            return state;
        }

        public static VideoSource[] getValues() {
            if (values == null) {
                values = VideoSource.values();
            }
            return values;
        }
    }
    //endregion
}
