/*
 * Shows an RTK status panel that mirrors three flight-controller RTK keys: the full RTK state,
 * whether RTK is enabled, and whether RTK is connected. initKey registers the keys. transformValue
 * caches each incoming value in a field, and updateWidget then repaints from that cached field, so
 * the two must agree on which key maps to which field. The enable switch writes back through
 * KeyManager and reverts on most failures. An event-bus subscription, held only while the view is
 * attached to a window, toggles the panel's visibility.
 */
package dji.ux.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.error.DJIFlightControllerError;
import dji.common.flightcontroller.PositioningSolution;
import dji.common.flightcontroller.RTKState;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.SetCallback;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.R;
import dji.ux.appearance.RtkStatusPanelAppearances;
import dji.ux.base.FrameLayoutWidget;
import dji.ux.feedback.WidgetKeyManager;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.model.base.BaseWidgetAppearances;

public class RTKStatusPanel extends FrameLayoutWidget implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Latest RTK state stored by transformValue; updateRTKState skips a null value.
     */
    private RTKState rtkState;
    /**
     * When this is false, updateWidget resets every reading to placeholders; when true, nothing is
     * repainted for this key.
     */
    private boolean rtkIsConnected;
    /**
     * Last enabled value reported for the aircraft; onCheckedChanged compares the switch against
     * it to decide whether a write is needed.
     */
    private boolean rtkEnabled;
    private DJIKey rtkStateKey;
    private DJIKey rtkEnabledKey;
    private DJIKey rtkIsConnectedKey;
    private TextView gpsNumAntenna1;
    private TextView gpsNumAntenna2;
    private TextView gpsNumBaseStation;
    private TextView secondSatelliteNumAntenna1;
    private TextView secondSatelliteNumAntenna2;
    private TextView secondSatelliteNumBaseStation;
    private TextView secondSatelliteTitle;
    private TextView aircraftLat;
    private TextView baseStationLat;
    private TextView aircraftLng;
    private TextView baseStationLng;
    private TextView aircraftRawHeight;
    private TextView baseStationHeight;
    private TextView aircraftFusionHeight;
    private TextView antennaAngle;
    private ImageView positioningStatusImg;
    private ImageView orientationStatusImg;
    private TextView rtkError;
    private SwitchButton rtkEnableSwitch;
    private LinearLayout rtkDescriptionLy;
    private ScrollView rtkContentLy;
    /**
     * Built in onAttachedToWindow and unsubscribed in onDetachedFromWindow, so a later reattach
     * builds a fresh one.
     */
    private CompositeSubscription subscription;
    private BaseWidgetAppearances widgetAppearances;


    public RTKStatusPanel(Context context) {
        this(context, null, 0);
    }

    public RTKStatusPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RTKStatusPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Asks for the current enabled value with this panel as the receiver; transformValue calls it
     * on each RTK state update, so the switch is re-synced as states arrive.
     */
    private void getRTKEnabled() {
        WidgetKeyManager.getInstance().requestKeyValue(rtkEnabledKey, this);
    }

    /**
     * BeiDou takes priority over GLONASS. If any one of the three receivers supports BeiDou, all
     * three BeiDou counts are shown, including those of receivers that lack it. For example, if
     * only the base station supports BeiDou and the antennas report GLONASS, the row still shows
     * BeiDou counts. If neither constellation is supported anywhere, the row and its title fall
     * back to placeholders.
     */
    private void updateBeidouOrGlonass(RTKState rtkState) {
        if (rtkState.getMobileStationReceiver1BeiDouInfo().isConstellationSupported() ||
                rtkState.getMobileStationReceiver2BeiDouInfo().isConstellationSupported() ||
                rtkState.getBaseStationReceiverBeiDouInfo().isConstellationSupported()) {
            secondSatelliteNumAntenna1.setText("" + rtkState.getMobileStationReceiver1BeiDouInfo().getSatelliteCount());
            secondSatelliteNumAntenna2.setText("" + rtkState.getMobileStationReceiver2BeiDouInfo().getSatelliteCount());
            secondSatelliteNumBaseStation.setText("" + rtkState.getBaseStationReceiverBeiDouInfo().getSatelliteCount());
            secondSatelliteTitle.setText(R.string.rtk_panel_north_num);
        } else if (rtkState.getMobileStationReceiver1GLONASSInfo().isConstellationSupported() ||
                rtkState.getMobileStationReceiver2GLONASSInfo().isConstellationSupported() ||
                rtkState.getBaseStationReceiverGLONASSInfo().isConstellationSupported()) {
            secondSatelliteNumAntenna1.setText("" + rtkState.getMobileStationReceiver1GLONASSInfo().getSatelliteCount());
            secondSatelliteNumAntenna2.setText("" + rtkState.getMobileStationReceiver2GLONASSInfo().getSatelliteCount());
            secondSatelliteNumBaseStation.setText("" + rtkState.getBaseStationReceiverGLONASSInfo().getSatelliteCount());
            secondSatelliteTitle.setText(R.string.rtk_panel_glonass_num);
        } else {
            secondSatelliteNumAntenna1.setText(R.string.null_string);
            secondSatelliteNumAntenna2.setText(R.string.null_string);
            secondSatelliteNumBaseStation.setText(R.string.null_string);
            secondSatelliteTitle.setText(R.string.null_string);
        }
    }

    private void updateOrientationStatus(boolean isHeadingValid) {
        if (!isHeadingValid) {
            antennaAngle.setText(R.string.null_string);
            orientationStatusImg.setImageResource(R.drawable.rtk_disable_icon);
        } else {
            orientationStatusImg.setImageResource(R.drawable.rtk_enable_icon);
        }
    }

    /**
     * Any solution other than FIXED_POINT blanks the aircraft position fields. This works only
     * because updateRTKState writes those fields before calling here, so the placeholders
     * overwrite the numbers just set.
     */
    private void updatePositionStatus(PositioningSolution positioningSolution) {
        if (positioningSolution != PositioningSolution.FIXED_POINT) {
            aircraftLat.setText(R.string.null_string);
            aircraftLng.setText(R.string.null_string);
            aircraftRawHeight.setText(R.string.null_string);
            aircraftFusionHeight.setText(R.string.null_string);
            positioningStatusImg.setImageResource(R.drawable.rtk_disable_icon);
        } else {
            positioningStatusImg.setImageResource(R.drawable.rtk_enable_icon);
        }
    }

    /**
     * A broken connection clears only the base-station fields, because updateRTKState has already
     * filled them from the stale state. Any non-null error, including a broken connection, is then
     * shown as text. A null error hides the label and empties it.
     */
    private void updateRTKError(DJIError error) {
        if (error == DJIFlightControllerError.RTK_CONNECTION_BROKEN) {
            gpsNumBaseStation.setText(R.string.null_string);
            secondSatelliteNumBaseStation.setText(R.string.null_string);
            baseStationLat.setText(R.string.null_string);
            baseStationLng.setText(R.string.null_string);
            baseStationHeight.setText(R.string.null_string);
        }
        if (error != null) {
            rtkError.setVisibility(View.VISIBLE);
            rtkError.setText("Error: " + error.getDescription());
        } else {
            rtkError.setVisibility(View.GONE);
            rtkError.setText("");
        }
    }

    /**
     * Keeps the switch and the two layouts in step: the readings are visible only while RTK is
     * enabled, and the description is visible otherwise.
     */
    private void updateRTKIsEnabled(boolean enabled) {
        if (enabled) {
            rtkEnableSwitch.setChecked(true);
            rtkContentLy.setVisibility(View.VISIBLE);
            rtkDescriptionLy.setVisibility(View.GONE);
        } else {
            rtkEnableSwitch.setChecked(false);
            rtkContentLy.setVisibility(View.GONE);
            rtkDescriptionLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes every numeric field first and then runs the status helpers, which may blank some of
     * those fields. Reordering these steps would let stale numbers survive a bad fix, a broken
     * link or an invalid heading. The "%.6f" pattern uses the default locale, so 22.5 becomes
     * "22.500000", or "22,500000" in locales with a decimal comma. The heading uses two decimals,
     * so 123.456 becomes "123.46".
     */
    private void updateRTKState(RTKState rtkState) {
        if (rtkState == null) {
            return;
        }

        gpsNumAntenna1.setText("" + rtkState.getMobileStationReceiver1GPSInfo().getSatelliteCount());
        gpsNumAntenna2.setText("" + rtkState.getMobileStationReceiver2GPSInfo().getSatelliteCount());
        gpsNumBaseStation.setText("" + rtkState.getBaseStationReceiverGPSInfo().getSatelliteCount());
        aircraftLat.setText(String.format("%.6f", rtkState.getFusionMobileStationLocation().getLatitude()));
        aircraftLng.setText(String.format("%.6f", rtkState.getFusionMobileStationLocation().getLongitude()));
        aircraftRawHeight.setText(String.format("%.6f", rtkState.getMobileStationAltitude()));
        baseStationLat.setText(String.format("%.6f", rtkState.getBaseStationLocation().getLatitude()));
        baseStationLng.setText(String.format("%.6f", rtkState.getBaseStationLocation().getLongitude()));
        baseStationHeight.setText(String.format("%.6f", rtkState.getBaseStationAltitude()));
        // Shown here unconditionally, then blanked by updateOrientationStatus when the heading is
        // not valid.
        antennaAngle.setText(String.format("%.2f", rtkState.getFusionHeading()));
        aircraftFusionHeight.setText(String.format("%.6f", rtkState.getFusionMobileStationAltitude()));
        updateBeidouOrGlonass(rtkState);
        updateRTKError(rtkState.getError());
        updatePositionStatus(rtkState.getPositioningSolution());
        updateOrientationStatus(rtkState.isHeadingValid());
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created lazily on first request and reused afterwards.
        if (widgetAppearances == null) {
            widgetAppearances = new RtkStatusPanelAppearances();
        }
        return widgetAppearances;
    }

    /**
     * Resets every reading to the placeholder string and both status icons to the disabled image.
     * It runs at view setup and whenever updateWidget sees RTK disconnected. The error label and
     * the enable switch are left untouched.
     */
    public void initItemsValue() {
        gpsNumAntenna1.setText(R.string.null_string);
        gpsNumAntenna2.setText(R.string.null_string);
        gpsNumBaseStation.setText(R.string.null_string);
        secondSatelliteNumAntenna1.setText(R.string.null_string);
        secondSatelliteNumAntenna2.setText(R.string.null_string);
        secondSatelliteNumBaseStation.setText(R.string.null_string);
        aircraftLat.setText(R.string.null_string);
        baseStationLat.setText(R.string.null_string);
        aircraftLng.setText(R.string.null_string);
        baseStationLng.setText(R.string.null_string);
        aircraftRawHeight.setText(R.string.null_string);
        baseStationHeight.setText(R.string.null_string);
        antennaAngle.setText(R.string.null_string);
        aircraftFusionHeight.setText(R.string.null_string);
        positioningStatusImg.setImageResource(R.drawable.rtk_disable_icon);
        orientationStatusImg.setImageResource(R.drawable.rtk_disable_icon);
    }

    @Override
    public void initKey() {
        // Each key is created from a name string and registered as a dependency; transformValue
        // and updateWidget identify incoming values by comparing against these fields with equals.
        rtkStateKey = FlightControllerKey.createRTKKey("RTKState");
        addDependentKey(rtkStateKey);
        rtkIsConnectedKey = FlightControllerKey.createRTKKey("IsRTKConnected");
        addDependentKey(rtkIsConnectedKey);
        rtkEnabledKey = FlightControllerKey.createRTKKey("RTKEnabled");
        addDependentKey(rtkEnabledKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        initViewItems();
    }

    /**
     * Starts with the readings hidden and the description shown until an enabled value arrives and
     * updateRTKIsEnabled sets the real state. The switch listener is attached before
     * initItemsValue, but initItemsValue does not touch the switch.
     */
    public void initViewItems() {
        setBackgroundResource(R.drawable.radius_corner_bg);
        findViewById(R.id.rtk_dialog_ok).setOnClickListener(this);
        gpsNumAntenna1 = (TextView) findViewById(R.id.fpv_rtk_gps_num_antenna_m);
        gpsNumAntenna2 = (TextView) findViewById(R.id.fpv_rtk_gps_num_antenna_s);
        gpsNumBaseStation = (TextView) findViewById(R.id.fpv_rtk_gps_num_base_station);
        secondSatelliteNumAntenna1 = (TextView) findViewById(R.id.fpv_rtk_north_num_antenna_m);
        secondSatelliteNumAntenna2 = (TextView) findViewById(R.id.fpv_rtk_north_num_antenna_s);
        secondSatelliteNumBaseStation = (TextView) findViewById(R.id.fpv_rtk_north_num_base_station);
        aircraftLat = (TextView) findViewById(R.id.fpv_rtk_pilot_lat);
        baseStationLat = (TextView) findViewById(R.id.fpv_rtk_base_station_lat);
        aircraftLng = (TextView) findViewById(R.id.fpv_rtk_pilot_lng);
        baseStationLng = (TextView) findViewById(R.id.fpv_rtk_base_station_lng);
        aircraftRawHeight = (TextView) findViewById(R.id.fpv_rtk_pilot_height);
        baseStationHeight = (TextView) findViewById(R.id.fpv_rtk_base_station_height);
        antennaAngle = (TextView) findViewById(R.id.fpv_rtk_antenna_angle);
        aircraftFusionHeight = (TextView) findViewById(R.id.fpv_rtk_fusion_altitude);
        orientationStatusImg = (ImageView) findViewById(R.id.rtk_direction_status_img);
        positioningStatusImg = (ImageView) findViewById(R.id.rtk_location_status_img);
        rtkError = (TextView) findViewById(R.id.rtk_error);
        rtkEnableSwitch = (SwitchButton) findViewById(R.id.rtk_open_switch);
        rtkDescriptionLy = (LinearLayout) findViewById(R.id.rtk_desc_ly);
        rtkContentLy = (ScrollView) findViewById(R.id.rtk_content_ly);
        rtkContentLy.setVisibility(View.GONE);
        rtkDescriptionLy.setVisibility(View.VISIBLE);
        secondSatelliteTitle = (TextView) findViewById(R.id.rtk_second_satellite_title);
        rtkEnableSwitch.setOnCheckedListener(this);
        initItemsValue();
    }

    @Override
    public void onAttachedToWindow() {
        // In a layout editor preview, no bus subscription is made and the superclass attach step
        // is skipped as well.
        if (isInEditMode()) {
            return;
        }
        // Subscribes only when there is no live subscription, so attaching twice without a detach
        // does not register a second toggle handler.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
            subscription.add(UXSDKEventBus.getInstance().register(Events.RTKPanelControlEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Events.RTKPanelControlEvent>() {
                        @Override
                        public void call(Events.RTKPanelControlEvent rtkPanelControlEvent) {
                            // Each control event flips the panel between VISIBLE and GONE,
                            // delivered on the main thread by observeOn.
                            setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        }
                    }));
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onCheckedChanged(final boolean isChecked) {
        if (rtkEnabled == isChecked) {
            return;
        }
        if (KeyManager.getInstance() != null) {
            KeyManager.getInstance().setValue(rtkEnabledKey, isChecked, new SetCallback() {
                @Override
                public void onSuccess() {}

                @Override
                public void onFailure(DJIError error) {
                    // On a failure other than a timeout, the switch flips back. For example, a
                    // user turns it on, the set fails, and it returns to off. After a timeout the
                    // switch keeps the user's choice, and a later enabled update from the aircraft
                    // corrects it if needed.
                    if (error != DJIError.COMMON_TIMEOUT) {
                        rtkEnableSwitch.setChecked(!isChecked);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Only the OK button is wired to this listener; it hides the panel, and a later control
        // event can show it again.
        if (view.getId() == R.id.rtk_dialog_ok) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the visibility-toggle handler so that a detached view receives no bus events.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void transformValue(Object value, DJIKey key) {
        if (key.equals(rtkStateKey)) {
            rtkState = (RTKState) value;
            getRTKEnabled();
        } else if (key.equals(rtkEnabledKey)) {
            rtkEnabled = (boolean) value;
        } else if (key.equals(rtkIsConnectedKey)) {
            rtkIsConnected = (boolean) value;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        if (djiKey.equals(rtkStateKey)) {
            updateRTKState(rtkState);
        } else if (djiKey.equals(rtkEnabledKey)) {
            updateRTKIsEnabled(rtkEnabled);
        } else if (djiKey.equals(rtkIsConnectedKey)) {
            if (!rtkIsConnected) {
                initItemsValue();
            }
        }
    }
}
