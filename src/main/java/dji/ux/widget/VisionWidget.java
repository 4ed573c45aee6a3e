/*
 * Shows a top-bar icon for the aircraft's vision and obstacle-avoidance state, or hides itself on
 * some product models. Each watched key has a branch in transformValue that caches its value in a
 * field. Vision detection states are turned into a per-sensor status in statusMap, using whatever
 * flight, tracking, draw and user-avoid values are cached when that state arrives. updateWidget
 * then derives an overall vision status and an avoidance-sensor status from all cached state, and
 * onIsVisionUsedChange maps them to an icon.
 */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import dji.common.flightcontroller.FlightMode;
import dji.common.flightcontroller.VisionDetectionState;
import dji.common.flightcontroller.VisionDrawHeadingMode;
import dji.common.flightcontroller.VisionDrawStatus;
import dji.common.flightcontroller.VisionSensorPosition;
import dji.common.mission.activetrack.ActiveTrackMode;
import dji.common.mission.tapfly.TapFlyMode;
import dji.common.product.Model;
import dji.internal.logics.CommonUtil;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.ProductKey;
import dji.sdk.mission.MissionControl;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.appearance.SignalAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.feedback.ProductUtil;
import dji.ux.model.base.BaseWidgetAppearances;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VisionWidget extends FrameLayoutWidget {

    //region Fields
    private static final String TAG = "VisionWidget";
    private static final DJIKey VISION_DETECTION_STATE_KEY = FlightControllerKey.createFlightAssistantKey("VisionDetectionState");
    private static final DJIKey IS_USERAVOID_ENABLE_KEY = FlightControllerKey.createFlightAssistantKey("IsUserAvoidEnable");
    private static final DJIKey FLIGHT_MODE_KEY = FlightControllerKey.create("FlightMode");
    private static final DJIKey TRACKING_MODE_KEY = FlightControllerKey.createFlightAssistantKey("ActiveTrackMode");
    private static final DJIKey DRAW_STATUS_KEY = FlightControllerKey.createFlightAssistantKey("FlightControllerDrawStatus");
    private static final DJIKey DRAW_HEADING_MODE_KEY =
            FlightControllerKey.createFlightAssistantKey("FlightControllerDrawHeadingMode");
    private static final DJIKey IS_FRONT_RADAR_OPEN = FlightControllerKey.createFlightAssistantKey("IsFrontRadarOpen");
    private static final DJIKey IS_BACK_RADAR_OPEN = FlightControllerKey.createFlightAssistantKey("IsBackRadarOpen");
    private static final DJIKey IS_LEFT_RADAR_OPEN = FlightControllerKey.createFlightAssistantKey("IsLeftRadarOpen");
    private static final DJIKey IS_RIGHT_RADAR_OPEN = FlightControllerKey.createFlightAssistantKey("IsRightRadarOpen");
    /**
     * The model decides, in onIsVisionUsedChange, both whether the widget is visible and which
     * icon family it uses.
     */
    private static final DJIKey MODEL_KEY = ProductKey.create("ModelName");
    private ImageView visionIcon;

    //region Radar state status
    private boolean isUserAvoidEnabled;
    /**
     * These defaults stand until the first value of each key arrives; a TRACE tracking mode, for
     * example, does not block avoidance.
     */
    private FlightMode flyState = FlightMode.GPS_ATTI;
    private ActiveTrackMode trackingMode = ActiveTrackMode.TRACE;
    private VisionDrawStatus drawStatus = VisionDrawStatus.OTHER;
    private VisionDrawHeadingMode drawHeadingMode = VisionDrawHeadingMode.FORWARD;
    private TapFlyMode tapMode = TapFlyMode.UNKNOWN;
    /**
     * Holds one entry per reported sensor position, replaced by each new detection state.
     * ConcurrentHashMap accepts no null keys or values.
     */
    private Map<VisionSensorPosition, VisionSystemStatus> statusMap = new ConcurrentHashMap<>();
    private BaseWidgetAppearances widgetAppearances;
    private boolean isFrontOpen;
    private boolean isBackOpen;
    private boolean isLeftOpen;
    private boolean isRightOpen;
    private Model model;
    //endregion

    //endregion

    public VisionWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * On Mavic 2 Enterprise, ALL needs only the four radar flags. FRONT_BACK needs either normal
     * nose and tail vision or open front and back radar. Other products need NORMAL overall vision
     * plus all four flags for ALL, and both nose/tail conditions for FRONT_BACK. For example, all
     * four flags open with one DISABLED sensor gives overall DISABLED. With nose and tail still
     * normal, that case returns FRONT_BACK.
     */
    private AvoidanceSensorStatus getAvoidanceSystemStatus() {
        if (ProductUtil.isMavic2Enterprise()) {
            if (isAllAvoidanceDataOpen()) {
                return AvoidanceSensorStatus.ALL;
            } else if (isNoseTailVisionNormal() || isNoseTailDataOpen()) {
                return AvoidanceSensorStatus.FRONT_BACK;
            }
        } else {
            if (getOverallVisionSystemStatus() == VisionSystemStatus.NORMAL && isAllAvoidanceDataOpen()) {
                return AvoidanceSensorStatus.ALL;
            } else if (isNoseTailVisionNormal() && isNoseTailDataOpen()) {
                return AvoidanceSensorStatus.FRONT_BACK;
            }
        }

        // When neither sensor level is reached, CLOSED is kept apart from NONE only when the
        // overall vision status is CLOSED.
        if (getOverallVisionSystemStatus() == VisionSystemStatus.CLOSED) {
            return AvoidanceSensorStatus.CLOSED;
        }
        return AvoidanceSensorStatus.NONE;
    }

    /**
     * An empty map yields CLOSED. The result is NORMAL only if every entry is NORMAL. Otherwise
     * the first non-normal entry met decides: CLOSED stays CLOSED, and anything else gives
     * DISABLED. Map iteration order is unspecified, so a map holding both CLOSED and DISABLED
     * entries can yield either.
     */
    private VisionSystemStatus getOverallVisionSystemStatus() {
        VisionSystemStatus overallVisionStatus = VisionSystemStatus.CLOSED;
        for (Map.Entry<VisionSensorPosition, VisionSystemStatus> entry : statusMap.entrySet()) {
            VisionSystemStatus value = entry.getValue();
            if (value != VisionSystemStatus.NORMAL) {
                overallVisionStatus = value == VisionSystemStatus.CLOSED ? VisionSystemStatus.CLOSED : VisionSystemStatus.DISABLED;
                break;
            }
            overallVisionStatus = VisionSystemStatus.NORMAL;
        }
        return overallVisionStatus;
    }

    /**
     * When user avoidance is off, the sensor is CLOSED. Otherwise it is NORMAL only if the flight
     * state allows avoidance and the sensor itself does not report disabled.
     */
    private VisionSystemStatus getSingleVisionSystemStatus(VisionDetectionState visionDetectionState) {
        if (isUserAvoidEnabled) {
            return isVisionSystemEnabled() && !visionDetectionState.isDisabled() ? VisionSystemStatus.NORMAL : VisionSystemStatus.DISABLED;
        } else {
            return VisionSystemStatus.CLOSED;
        }
    }

    private boolean isAllAvoidanceDataOpen() {
        return isFrontOpen && isBackOpen && isLeftOpen && isRightOpen;
    }

    /**
     * For example, PAUSE with a backward heading returns false, while OTHER returns true whatever
     * the heading.
     */
    private boolean isDrawAssistanceEnabled(VisionDrawStatus visionDrawStatus, VisionDrawHeadingMode visionDrawHeadingMode) {
        //Enabled when no drawing is running.
        boolean enabled =
                !(VisionDrawStatus.START_AUTO == visionDrawStatus || VisionDrawStatus.START_MANUAL == visionDrawStatus || VisionDrawStatus.PAUSE == visionDrawStatus);

        if (!enabled) {
            //While drawing, the heading mode should be forward, not backward.
            enabled = VisionDrawHeadingMode.FORWARD == visionDrawHeadingMode;
        }
        return enabled;
    }

    private boolean isNoseTailDataOpen() {
        return isFrontOpen && isBackOpen;
    }

    /**
     * A position that has not yet reported returns null from get, so this stays false until both
     * NOSE and TAIL have arrived.
     */
    private boolean isNoseTailVisionNormal() {
        return statusMap.get(VisionSensorPosition.NOSE) == VisionSystemStatus.NORMAL && statusMap.get(VisionSensorPosition.TAIL) == VisionSystemStatus.NORMAL;
    }

    private boolean isVisionSystemEnabled() {

        // Refreshes the cached tap-fly mode as a side effect. Without mission control, the last
        // value is kept, initially UNKNOWN, which passes the FREE check below.
        MissionControl missionControl = DJISDKManager.getInstance().getMissionControl();
        if (missionControl != null) {
            tapMode = missionControl.getTapFlyMissionOperator().getTapFlyMode();
        }

        //Atti mode, sport mode and auto landing have no avoidance ability.
        boolean enabled = FlightMode.GPS_SPORT != flyState && FlightMode.AUTO_LANDING != flyState && !CommonUtil.checkIsAttiMode(flyState);
        //Check active tracking has the ability of avoidance in different tracking mode.
        if (enabled) {
            // Only TRACE and QUICK_SHOT keep avoidance available; any other tracking mode disables
            // it.
            enabled = ActiveTrackMode.TRACE == trackingMode || ActiveTrackMode.QUICK_SHOT == trackingMode;
        }

        if (enabled) {
            //Check tap fly mode has the ability of avoidance in different tap fly mode.
            enabled = TapFlyMode.FREE != tapMode;
        }

        if (enabled) {
            //Check a series of conditions for combinational operational of Draw drawing mode.
            enabled = isDrawAssistanceEnabled(drawStatus, drawHeadingMode);
        }
        return enabled;
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created lazily on first request and reused afterwards.
        if (widgetAppearances == null) {
            widgetAppearances = new SignalAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // Every key registered here has a matching branch in transformValue, where its new value
        // is cached.
        addDependentKey(VISION_DETECTION_STATE_KEY);
        addDependentKey(IS_USERAVOID_ENABLE_KEY);
        addDependentKey(FLIGHT_MODE_KEY);
        addDependentKey(TRACKING_MODE_KEY);
        addDependentKey(DRAW_STATUS_KEY);
        addDependentKey(DRAW_HEADING_MODE_KEY);
        addDependentKey(IS_FRONT_RADAR_OPEN);
        addDependentKey(IS_BACK_RADAR_OPEN);
        addDependentKey(IS_LEFT_RADAR_OPEN);
        addDependentKey(IS_RIGHT_RADAR_OPEN);
        addDependentKey(MODEL_KEY);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        visionIcon = findViewById(R.id.imageview_signal_icon);
        // Shows the error icon until the first update picks a real one.
        visionIcon.setImageResource(R.drawable.ic_topbar_visual_error);
    }

    public void onIsVisionUsedChange(VisionSystemStatus visionSystemStatus, AvoidanceSensorStatus avoidanceSensorStatus) {
        // Hidden widgets return early and leave the icon unchanged.
        if (ProductUtil.isNotLegacyModel(model) && !ProductUtil.isMatrice300OrMavicAir2(model)) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
            return;
        }
        int resId;
        // Mavic 2 family models show the avoidance-sensor icons, where NONE and CLOSED share the
        // disabled icon. Other models show the overall vision status, where DISABLED maps to the
        // error icon.
        if (ProductUtil.isMavic2Family(model)) {
            if (avoidanceSensorStatus == AvoidanceSensorStatus.ALL) {
                resId = R.drawable.ic_avoid_normal_all;
            } else if (avoidanceSensorStatus == AvoidanceSensorStatus.FRONT_BACK) {
                resId = R.drawable.ic_avoid_normal_front_back;
            } else {
                resId = R.drawable.ic_avoid_disable_all;
            }
        } else {
            if (visionSystemStatus == VisionSystemStatus.NORMAL) {
                resId = R.drawable.visual_enable;
            } else if (visionSystemStatus == VisionSystemStatus.CLOSED) {
                resId = R.drawable.ic_topbar_visual_closed;
            } else {
                resId = R.drawable.ic_topbar_visual_error;
            }
        }

        visionIcon.setImageResource(resId);
    }

    @Override
    public void transformValue(Object newValue, DJIKey djiKey) {
        // Each cast assumes the key delivers the matching type. A null value for a boolean key
        // would fail on unboxing.
        if (djiKey.equals(VISION_DETECTION_STATE_KEY)) {
            VisionDetectionState state = (VisionDetectionState) newValue;
            // The per-sensor status is fixed here from the flags cached at this moment. Later
            // changes to flight mode or user avoidance only reach statusMap when a new detection
            // state for that position arrives.
            statusMap.put(state.getPosition(), getSingleVisionSystemStatus(state));
        } else if (djiKey.equals(IS_USERAVOID_ENABLE_KEY)) {
            isUserAvoidEnabled = (boolean) newValue;
        } else if (djiKey.equals(FLIGHT_MODE_KEY)) {
            flyState = (FlightMode) newValue;
        } else if (djiKey.equals(TRACKING_MODE_KEY)) {
            trackingMode = (ActiveTrackMode) newValue;
        } else if (djiKey.equals(DRAW_STATUS_KEY)) {
            drawStatus = (VisionDrawStatus) newValue;
        } else if (djiKey.equals(DRAW_HEADING_MODE_KEY)) {
            drawHeadingMode = (VisionDrawHeadingMode) newValue;
        } else if (djiKey.equals(IS_FRONT_RADAR_OPEN)) {
            isFrontOpen = (boolean) newValue;
        } else if (djiKey.equals(IS_BACK_RADAR_OPEN)) {
            isBackOpen = (boolean) newValue;
        } else if (djiKey.equals(IS_LEFT_RADAR_OPEN)) {
            isLeftOpen = (boolean) newValue;
        } else if (djiKey.equals(IS_RIGHT_RADAR_OPEN)) {
            isRightOpen = (boolean) newValue;
        } else if (djiKey.equals(MODEL_KEY)) {
            model = (Model) newValue;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Both statuses are recomputed from all cached state, whichever key changed.
        onIsVisionUsedChange(getOverallVisionSystemStatus(), getAvoidanceSystemStatus());
    }

    //region enumeration
    public enum VisionSystemStatus {
        CLOSED, DISABLED, NORMAL
    }

    /**
     * Tells which radar-based sensor sets are usable; only Mavic 2 family icons depend on it.
     */
    public enum AvoidanceSensorStatus {
        ALL, FRONT_BACK, NONE, CLOSED
    }
    //endregion
}
