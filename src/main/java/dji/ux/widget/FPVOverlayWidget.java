/*
 * Draws a touch-driven overlay on top of FPV video, with focus and exposure crosshairs, a gimbal
 * control point, grid lines and a center point stacked as child views. Each touch is handled in
 * view pixels against left and right margins that frame the video area, whose size comes from
 * dimension events on the UX event bus. A press starts a delayed long press that shows the gimbal
 * control point. A release either ends that gimbal drag, or is turned into 0..1 coordinates that
 * updateCameraTargetIfNeeded writes through KeyManager as a focus target, a spot-metering cell or
 * a metering-mode change. The control mode arrives over the event bus and picks which crosshair is
 * shown, and cached AE lock and metering-mode values gate spot metering. When a camera write
 * fails, the crosshair is redrawn at the previous press position.
 */
package dji.ux.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.R;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.feedback.DialogUtils;
import dji.ux.internal.CenterPoint;
import dji.ux.internal.CrossHair;
import dji.ux.internal.Events;
import dji.ux.internal.GimbalControlPoint;
import dji.ux.internal.GridLine;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * View that displays FPV overlays
 */
public class FPVOverlayWidget extends FrameLayoutWidget implements View.OnTouchListener {

    //region fields
    private final Handler handler = new Handler();
    /**
     * Delay in milliseconds between ACTION_DOWN and showing the gimbal control point; releasing
     * sooner makes the gesture a tap.
     */
    private static final int LONG_PRESS_TIME = 500; //ms
    /**
     * Written with SPOT or CENTER by updateCameraTargetIfNeeded, and also registered in initKey so
     * its current value is cached in meteringMode.
     */
    private static final DJIKey METERING_MODE_KEY = CameraKey.create("MeteringMode");
    /**
     * Takes a PointF in normalised 0..1 video coordinates.
     */
    private static final DJIKey FOCUS_TARGET_KEY = CameraKey.create("FocusTarget");
    /**
     * Takes a Point holding a column and row cell of the metering grid, not a normalised position.
     */
    private static final DJIKey METERING_TARGET_KEY = CameraKey.create("SpotMeteringTarget");
    private DJIKey aeLockKey;
    /**
     * Null until a value arrives; since null differs from SPOT, the first spot tap sets the
     * metering mode before sending the target.
     */
    private SettingsDefinitions.MeteringMode meteringMode = null;
    private boolean isAELocked;
    /**
     * Default until the event bus delivers a mode from the switch widget.
     */
    private FocusExposureSwitchWidget.ControlMode controlMode = FocusExposureSwitchWidget.ControlMode.AUTO_FOCUS;
    /**
     * Lookup tables mapping scaled coordinates to an 8-row by 12-column metering grid; each entry
     * equals its index, e.g. a normalised x of 0.5 gives column 6.
     */
    private static final Integer[] METER_ROW_INDEX = {0, 1, 2, 3, 4, 5, 6, 7};
    private static final Integer[] METER_COL_INDEX = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    /**
     * Latest touch in view pixels, plus the position held before the last press; -1 marks that no
     * press has been recorded yet.
     */
    private float absTargetX, absTargetY, oldAbsTargetX = -1, oldAbsTargetY = -1;
    /**
     * View size is taken from the touched view on every event; the relative size is the video size
     * from dimension events. Both relative values stay 0 until such an event arrives, which makes
     * each margin half the view, so no tap passes the inside checks and no long press is armed.
     */
    private int viewWidth, viewHeight, relativeViewWidth, relativeViewHeight;
    /**
     * Starts true because initView always adds gridLines to the layout.
     */
    private boolean isGridOverlayEnabled = true;
    private boolean isCenterPointEnabled = true;
    private boolean spotMeteringEnabled = true;
    private boolean gimbalControlEnabled = true;
    private boolean touchFocusEnabled = true;
    private GridLine gridLines;
    private CrossHair focusCrosshair;
    private CrossHair exposureCrosshair;
    private GimbalControlPoint gimbalControlPoint;
    private CenterPoint centerPoint;
    /**
     * Reads absTargetX and absTargetY when it runs, not when posted, so it shows the point where
     * the finger is after any moves.
     */
    private Runnable longPressed;
    /**
     * Only dimension events for this source resize the overlay.
     */
    private FPVWidget.VideoSource overlayVideoSource;

    //endregion

    //region Constructors
    public FPVOverlayWidget(Context context) {
        // All constructors funnel into the three-argument one, so longPressed is always created.
        this(context, null, 0);
    }

    public FPVOverlayWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FPVOverlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        longPressed = new Runnable() {
            @Override
            public void run() {
                gimbalControlPoint.show(absTargetX, absTargetY);
            }
        };
    }
    //endregion

    //region Private Methods
    private void adjustAspectRatio(Events.FPVDimensionsEvent event) {
        // Ignores events for another video source or with a zero or negative size, which would
        // otherwise give wrong margins in onTouch.
        int fpvWidth = event.getViewWidth();
        int fpvHeight = event.getViewHeight();
        FPVWidget.VideoSource videoSource = event.getVideoSource();
        if (videoSource != null
                && videoSource.equals(overlayVideoSource)
                && fpvWidth > 0
                && fpvHeight > 0) {
            relativeViewWidth = fpvWidth;
            relativeViewHeight = fpvHeight;
            redraw();
        }
    }

    /**
     * Clears both crosshair backgrounds and re-fits the grid to the current video size before
     * asking for a redraw.
     */
    private void redraw() {
        focusCrosshair.removeCrossHairBackground();
        exposureCrosshair.removeCrossHairBackground();
        gridLines.adjustAspectRatio(relativeViewWidth, relativeViewHeight);
        this.invalidate();
    }

    /**
     * Expects x and y already normalised to 0..1 of the video area. Autofocus modes send a focus
     * target, SPOT_METER sends a metering cell, and any other mode switches the camera to CENTER
     * metering. On failure, the matching crosshair is redrawn at the previous press, and the mode
     * clickEvent returns replaces controlMode.
     */
    private void updateCameraTargetIfNeeded(float x, float y) {
        if (KeyManager.getInstance() == null) {
            return;
        }

        if (controlMode == FocusExposureSwitchWidget.ControlMode.AUTO_FOCUS || controlMode == FocusExposureSwitchWidget.ControlMode.AUTO_FOCUS_CONTINUE) {
            // Both autofocus modes share this path; a successful write needs no further action.
            KeyManager.getInstance().setValue(FOCUS_TARGET_KEY, new PointF(x, y), new SetCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(DJIError error) {
                    // Skips the revert while the previous position still holds its -1 start value.
                    if (oldAbsTargetX > 0 && oldAbsTargetY > 0) {
                        controlMode =
                                focusCrosshair.clickEvent(controlMode,
                                        oldAbsTargetX,
                                        oldAbsTargetY,
                                        viewWidth,
                                        viewHeight);
                    }
                }
            });
        } else if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER) {
            // Scales to grid cells by truncation, e.g. x = 0.26 gives 3.12, which becomes column
            // 3; a value of 1.0 would give 12 and be rejected below.
            final int xPoint = (int) (x * METER_COL_INDEX.length);
            final int yPoint = (int) (y * METER_ROW_INDEX.length);
            if (xPoint < 0 || xPoint >= METER_COL_INDEX.length || yPoint < 0 || yPoint >= METER_ROW_INDEX.length) {
                return;
            }
            final int xPointPicked = METER_COL_INDEX[xPoint];
            final int yPointPicked = METER_ROW_INDEX[yPoint];
            // The target is only sent after the camera reports SPOT metering, so the target write
            // is chained inside this success callback.
            if (meteringMode != SettingsDefinitions.MeteringMode.SPOT) {
                KeyManager.getInstance().setValue(METERING_MODE_KEY, SettingsDefinitions.MeteringMode.SPOT, new SetCallback() {
                    @Override
                    public void onSuccess() {
                        KeyManager.getInstance().setValue(METERING_TARGET_KEY, new Point(xPointPicked, yPointPicked), new SetCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailure(DJIError error) {
                                if (oldAbsTargetX > 0 && oldAbsTargetY > 0) {
                                    controlMode =
                                            exposureCrosshair.clickEvent(controlMode,
                                                    oldAbsTargetX,
                                                    oldAbsTargetY,
                                                    viewWidth,
                                                    viewHeight);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        // Unlike the other failure handlers, this one reverts without checking for
                        // a previous press.
                        controlMode =
                                exposureCrosshair.clickEvent(controlMode,
                                        oldAbsTargetX,
                                        oldAbsTargetY,
                                        viewWidth,
                                        viewHeight);
                    }
                });
            } else {
                // The camera is already in SPOT mode per the cached value, so only the cell is
                // written.
                KeyManager.getInstance().setValue(METERING_TARGET_KEY, new Point(xPointPicked, yPointPicked), new SetCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(DJIError error) {
                        if (oldAbsTargetX > 0 && oldAbsTargetY > 0) {
                            controlMode =
                                    exposureCrosshair.clickEvent(controlMode,
                                            oldAbsTargetX,
                                            oldAbsTargetY,
                                            viewWidth,
                                            viewHeight);
                        }
                    }
                });
            }
        } else {
            // Modes such as CENTER_METER have no target; the tap only switches the metering mode.
            KeyManager.getInstance().setValue(METERING_MODE_KEY, SettingsDefinitions.MeteringMode.CENTER, new SetCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(DJIError error) {
                    controlMode =
                            exposureCrosshair.clickEvent(controlMode,
                                    oldAbsTargetX,
                                    oldAbsTargetY,
                                    viewWidth,
                                    viewHeight);
                }
            });
        }

    }

    //endregion

    //region Public Methods
    public GridOverlayType getCurrentGridOverlayType() {
        return gridLines.getType();
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        return null;
    }

    @Override
    public void initKey() {
        // The AE lock key is created per instance, and both keys are registered as dependent keys
        // whose values are handled in transformValue and updateWidget.
        aeLockKey = CameraKey.create("AELock");
        addDependentKey(aeLockKey);
        addDependentKey(METERING_MODE_KEY);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // In the layout editor no child views are built, so the fields holding them stay null.
        if (isInEditMode()) {
            return;
        }

        // Reads the overlayVideoSource XML attribute, defaulting to AUTO when it is absent.
        int videoSourceValue = DialogUtils.getStyledInteger(
                context,
                attrs,
                R.styleable.FPVOverlayWidget,
                R.styleable.FPVOverlayWidget_overlayVideoSource,
                FPVWidget.VideoSource.AUTO.value());

        overlayVideoSource = FPVWidget.VideoSource.find(videoSourceValue);
        setOnTouchListener(this);
        // Children are added in this order, so in the FrameLayout later ones such as the center
        // point draw on top of the crosshairs.
        focusCrosshair = new CrossHair(context);
        this.addView(focusCrosshair);

        exposureCrosshair = new CrossHair(context);
        this.addView(exposureCrosshair);

        gimbalControlPoint = new GimbalControlPoint(context);
        this.addView(gimbalControlPoint);

        gridLines = new GridLine(context);
        this.addView(gridLines);

        centerPoint = new CenterPoint(context);
        this.addView(centerPoint);
    }

    public boolean isGimbalControlEnabled() {
        return gimbalControlEnabled;
    }

    public boolean isGridOverlayEnabled() {
        return isGridOverlayEnabled;
    }

    public boolean isSpotMeteringEnabled() {
        return spotMeteringEnabled;
    }

    public boolean isTouchFocusEnabled() {
        return touchFocusEnabled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }

        // Both subscriptions deliver on the main thread, so the child views can be changed
        // directly.
        if (subscription != null) {
            subscription.add(UXSDKEventBus.getInstance()
                    .register(FocusExposureSwitchWidget.ControlMode.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<FocusExposureSwitchWidget.ControlMode>() {
                        @Override
                        public void call(FocusExposureSwitchWidget.ControlMode controlMode) {
                            // Only the crosshair that becomes visible is given the new mode; the
                            // hidden one keeps its old one.
                            FPVOverlayWidget.this.controlMode = controlMode;
                            if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER) {
                                exposureCrosshair.setControlMode(controlMode);
                                exposureCrosshair.setVisibility(View.VISIBLE);
                                focusCrosshair.setVisibility(View.GONE);
                            } else {
                                focusCrosshair.setControlMode(controlMode);
                                focusCrosshair.setVisibility(View.VISIBLE);
                                exposureCrosshair.setVisibility(View.GONE);
                            }
                        }
                    }));

            // Dimension events are what make the touch margins match the video area.
            subscription.add(UXSDKEventBus.getInstance()
                    .register(Events.FPVDimensionsEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Events.FPVDimensionsEvent>() {
                        @Override
                        public void call(Events.FPVDimensionsEvent event) {
                            adjustAspectRatio(event);
                        }
                    }));
        }
    }

    /**
     * Always returns true, so the view keeps receiving the whole gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On the press, keep the previous tap position before overwriting it. The SetCallback failure handlers
        // use it to put the crosshair back where it was. Both fields start at -1, so the "> 0"
        // checks in those handlers skip the revert until a first tap has been recorded.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oldAbsTargetX = absTargetX;
            oldAbsTargetY = absTargetY;
        }
        // Coordinates are relative to the touched view, the same space as viewWidth and
        // viewHeight.
        absTargetX = event.getX();
        absTargetY = event.getY();
        viewHeight = v.getHeight();
        viewWidth = v.getWidth();

        // Hide the crosshair not used by the current mode
        CrossHair crossHair = exposureCrosshair;
        // Metering modes hide the focus crosshair; every other mode hides the exposure crosshair.
        if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER || controlMode == FocusExposureSwitchWidget.ControlMode.CENTER_METER) {
            crossHair = focusCrosshair;
        }
        crossHair.setVisibility(View.GONE);

        // Margin on each side from integer arithmetic, e.g. a 1920-wide view showing 1440-wide
        // video gives 240; a negative margin, from video wider than the view, becomes 0.
        float widthThreshold = (viewWidth - relativeViewWidth) / 2;
        if (widthThreshold < 0) {
            widthThreshold = 0;
        }
        float heightThreshold = (viewHeight - relativeViewHeight) / 2;
        if (heightThreshold < 0) {
            heightThreshold = 0;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The long press that shows the gimbal control point is only armed for a DOWN
                // inside the horizontal video band. ACTION_UP cancels it, so a release before
                // LONG_PRESS_TIME counts as a tap instead; ACTION_CANCEL drops it.
                if (absTargetX > widthThreshold && (viewWidth - absTargetX) > widthThreshold && gimbalControlEnabled) {
                    handler.postDelayed(longPressed, LONG_PRESS_TIME);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamps the drag into the video band one pixel inside each margin, e.g. with a
                // 240 margin an x of 100 becomes 241.
                if (absTargetX < widthThreshold) {
                    absTargetX = widthThreshold + 1;
                } else if ((viewWidth - absTargetX) < widthThreshold) {
                    absTargetX = viewWidth - widthThreshold - 1;
                }
                if (absTargetY < heightThreshold) {
                    absTargetY = heightThreshold + 1;
                } else if ((viewHeight - absTargetY) < heightThreshold) {
                    absTargetY = viewHeight - heightThreshold - 1;
                }
                // Moves only steer the gimbal while the control point is shown.
                if (gimbalControlPoint.isVisible()) {
                    gimbalControlPoint.onMove(absTargetX, absTargetY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Removing the pending runnable here is what makes a short press a tap rather than
                // a gimbal drag.
                handler.removeCallbacks(longPressed);
                if (gimbalControlPoint.isVisible()) {
                    // Only x is clamped before ending the drag; y keeps the raw touch value.
                    if (absTargetX < widthThreshold) {
                        absTargetX = widthThreshold + 1;
                    } else if ((viewWidth - absTargetX) < widthThreshold) {
                        absTargetX = viewWidth - widthThreshold - 1;
                    }

                    gimbalControlPoint.hide();
                    gimbalControlPoint.onMoveEnd();
                } else {
                    // Normalise to 0..1 of the video area, inside the margins.
                    // updateCameraTargetIfNeeded expects this normalised form.
                    final float x = (absTargetX - widthThreshold) / (viewWidth - 2 * widthThreshold);
                    // Maps the video band to 0..1, e.g. x = 960 with a 240 margin in a 1920 view
                    // gives 720 / 1440 = 0.5.
                    final float y = (absTargetY - heightThreshold) / (viewHeight - 2 * heightThreshold);

                    if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER) {
                        // When spot metering is off or AE is locked, the tap is dropped with no
                        // crosshair and no camera write.
                        if (!spotMeteringEnabled || isAELocked) {
                            return true;
                        }
                        // Strict comparisons reject taps on the margins or exactly on their edges.
                        if (!(absTargetX > widthThreshold) || !((viewWidth - absTargetX) > widthThreshold)) {
                            return true;
                        }
                        if (!(absTargetY > heightThreshold) || !((viewHeight - absTargetY) > heightThreshold)) {
                            return true;
                        }
                        crossHair = exposureCrosshair;
                    } else {
                        if (!touchFocusEnabled) {
                            return true;
                        }
                        if (!(absTargetX > widthThreshold) || !((viewWidth - absTargetX) > widthThreshold)) {
                            return true;
                        }
                        if (!(absTargetY > heightThreshold) || !((viewHeight - absTargetY) > heightThreshold)) {
                            return true;
                        }
                        crossHair = focusCrosshair;
                    }
                    // clickEvent draws the crosshair at the tap and returns the mode to keep
                    // using.
                    controlMode =
                            crossHair.clickEvent(controlMode,
                                    absTargetX,
                                    absTargetY,
                                    viewWidth,
                                    viewHeight);
                    updateCameraTargetIfNeeded(x, y);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture hides the point but does not call onMoveEnd, unlike a
                // release.
                handler.removeCallbacks(longPressed);
                gimbalControlPoint.hide();
                break;
            default:
                break;
        }

        return true;
    }

    public void setCurrentGridOverlayType(
            GridOverlayType gridOverlayType) {
        // Delegates to GridLine, which holds the type.
        gridLines.setType(gridOverlayType);
    }

    public void setGimbalControlEnabled(boolean gimbalControlEnabled) {
        this.gimbalControlEnabled = gimbalControlEnabled;
    }

    public void setGridOverlayEnabled(boolean gridOverlayEnabled) {
        // Adds or removes the grid only when the state actually changes, because adding a view
        // that already has a parent throws in Android.
        if (!isGridOverlayEnabled && gridOverlayEnabled) {
            this.addView(gridLines);
        } else if (isGridOverlayEnabled && !gridOverlayEnabled) {
            this.removeView(gridLines);
        }
        isGridOverlayEnabled = gridOverlayEnabled;
    }

    public void setSpotMeteringEnabled(boolean spotMeteringEnabled) {
        this.spotMeteringEnabled = spotMeteringEnabled;
        // Shows or hides the exposure crosshair at once, whatever the current control mode.
        exposureCrosshair.setVisibility(spotMeteringEnabled ? View.VISIBLE : View.GONE);
    }

    public void setTouchFocusEnabled(boolean touchFocusEnabled) {
        this.touchFocusEnabled = touchFocusEnabled;
    }

    @Override
    public void transformValue(Object newValue, DJIKey key) {
        // Caches the new values for updateWidget and the spot-metering check in onTouch; other
        // keys are ignored.
        if (key.equals(aeLockKey)) {
            isAELocked = (Boolean) newValue;
        } else if (key.equals(METERING_MODE_KEY)) {
            meteringMode = (SettingsDefinitions.MeteringMode) newValue;
        }
    }

    @Override
    public void updateWidget(DJIKey key) {
        // Only AE lock changes affect the view; unlocking shows the exposure crosshair again only
        // in SPOT_METER mode.
        if (key.equals(aeLockKey)) {
            // Null when initView returned early in edit mode.
            if (exposureCrosshair != null) {
                if (isAELocked) {
                    exposureCrosshair.setVisibility(GONE);
                } else if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER) {
                    exposureCrosshair.setVisibility(VISIBLE);
                }
            }
        }
    }
    //endregion

    //region Inner classes and Enums
    public enum CenterPointType {

        //region enum definition
        NONE(0),
        STANDARD(1),
        CROSS(2),
        NARROW_CROSS(3),
        FRAME(4),
        FRAME_AND_CROSS(5),
        SQUARE(6),
        SQUARE_AND_CROSS(7),
        UNKNOWN(8);

        /**
         * Numeric code for each constant, used by find and value.
         */
        private int value;
        /**
         * Filled on first use, because values() returns a new array on every call.
         */
        private static CenterPointType[] values;

        CenterPointType(int value) {
            this.value = value;
        }

        private boolean _equals(int value) {
            return this.value == value;
        }

        /**
         * Linear search for the constant whose code matches; unmatched codes give UNKNOWN, e.g.
         * find(42) returns UNKNOWN, and so does find(8), which is UNKNOWN's own code.
         */
        public static CenterPointType find(int value) {
            int i = 0;
            CenterPointType ret = UNKNOWN;

            while (i < getValues().length) {
                if (getValues()[i]._equals(value)) {
                    ret = getValues()[i];
                    break;
                }
                i++;
            }

            return ret;
        }

        public static CenterPointType[] getValues() {
            if (values == null) {
                values = CenterPointType.values();
            }
            return values;
        }

        /**
         * Numeric code, the reverse of find.
         */
        public int value() {
            return value;
        }
        //endregion
    }

    public enum GridOverlayType {

        //region enum definition
        NONE(0),
        PARALLEL(1),
        PARALLEL_DIAGONAL(2),
        UNKNOWN(3);

        /**
         * Numeric code for each grid type, matched by find.
         */
        private int value;
        /**
         * Same lazy cache as CenterPointType, avoiding a fresh copy from values() on each lookup.
         */
        private static GridOverlayType[] values;

        GridOverlayType(int value) {
            this.value = value;
        }

        private boolean _equals(int value) {
            return this.value == value;
        }

        /**
         * Any code other than 0 to 2 falls through to UNKNOWN, e.g. find(7) returns UNKNOWN.
         */
        public static GridOverlayType find(int value) {
            int i = 0;
            GridOverlayType ret = UNKNOWN;

            while (i < getValues().length) {
                if (getValues()[i]._equals(value)) {
                    ret = getValues()[i];
                    break;
                }
                i++;
            }

            return ret;
        }

        /**
         * Returns the shared cached array, so changes to it by a caller would affect later
         * lookups.
         */
        public static GridOverlayType[] getValues() {
            if (values == null) {
                values = GridOverlayType.values();
            }
            return values;
        }
        //endregion
    }
    //endregion
}
