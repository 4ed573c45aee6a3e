/*
 * A dashboard widget that shows the aircraft's ultrasonic height and switches between a numeric
 * reading and a status icon. initKey creates three flight-controller keys, transformValue stores
 * each incoming value in its own field, and updateWidget redraws from all three stored values
 * together. Vision positioning being off outranks everything else. Otherwise, a number is shown
 * only while ultrasonic sensing is in use.
 */
package dji.ux.widget.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.ux.R;
import dji.ux.appearance.VpsMetricsAppearances;
import dji.ux.base.DashboardWidget;
import dji.ux.feedback.TemperatureConverter;
import dji.ux.model.base.BaseWidgetAppearances;

public class VPSWidget extends DashboardWidget {
    /**
     * Compared with the raw metricValue from the ultrasonic height key, not the converted display
     * value: 1.2 is drawn red, and 1.3 is drawn white.
     */
    private static final float MIN_VPS_HEIGHT = 1.2f;
    private DJIKey ultrasonicHeightInMetersKey;
    private ImageView vpsIcon;
    /**
     * Defaults to false, so until the enabled key reports a value, updates draw the disabled
     * state.
     */
    private boolean visionPositioningEnabled;
    private DJIKey visionPositioningEnabledKey;
    private boolean isUltrasonicBeingUsed;
    private DJIKey isUltrasonicBeingUsedKey;

    public VPSWidget(Context context) {
        this(context, null, 0);
    }

    public VPSWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPSWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shows one decimal digit, and the "#0" part keeps a leading zero, so 0.5 displays as
        // "0.5" rather than ".5".
        setDecimalFormat("#0.0");
    }

    @Override
    protected String getTitle() {
        return getResources().getString(R.string.vision_positioning_system_title);
    }

    @Override
    protected String getUnitString() {
        return TemperatureConverter.getUnitSymbol(value_Unit_Type).toUpperCase();
    }

    @Override
    protected double getValueFromMetricValue() {
        return TemperatureConverter.convertValue(metricValue, value_Unit_Type);
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Created lazily once and then reused on later calls.
        if (widgetAppearances == null) {
            widgetAppearances = new VpsMetricsAppearances();
        }
        return widgetAppearances;
    }

    @Override
    public void initKey() {
        // These key instances are the ones transformValue matches with equals, so this must run
        // before any values arrive.
        visionPositioningEnabledKey = FlightControllerKey.createFlightAssistantKey("VisionPositioningEnabled");
        addDependentKey(visionPositioningEnabledKey);
        isUltrasonicBeingUsedKey = FlightControllerKey.create("IsUltrasonicBeingUsed");
        addDependentKey(isUltrasonicBeingUsedKey);
        ultrasonicHeightInMetersKey = FlightControllerKey.create("UltrasonicHeightInMeters");
        addDependentKey(ultrasonicHeightInMetersKey);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        vpsIcon = (ImageView) findViewById(R.id.imageview_metrics_icon);
    }

    @Override
    public void transformValue(Object newValue, DJIKey key) {
        // A key matching none of the three branches leaves every field unchanged.
        if (key.equals(visionPositioningEnabledKey)) {
            visionPositioningEnabled = (Boolean) newValue;
        } else if (key.equals(isUltrasonicBeingUsedKey)) {
            isUltrasonicBeingUsed = (Boolean) newValue;
        } else if (key.equals(ultrasonicHeightInMetersKey)) {
            // The height goes into metricValue, which the unit conversion and the red threshold
            // both read.
            metricValue = (Float) newValue;
        }
    }

    @Override
    public void updateWidget(DJIKey djiKey) {
        // Which key changed is ignored, and the whole UI is rebuilt from the stored fields so the
        // combined state stays consistent.
        updateVPSWidgetUI();
    }

    private void updateVPSWidgetUI() {
        // The disabled case uses a red placeholder and its own icon, while the
        // enabled-without-ultrasonic case below uses a white placeholder and the unavailable icon.
        if (!visionPositioningEnabled) {
            titleTextView.setVisibility(View.GONE);
            valueTextView.setText(R.string.null_string);
            valueTextView.setTextColor(getResources().getColor(R.color.red));
            unitTextView.setVisibility(View.GONE);

            vpsIcon.setVisibility(View.VISIBLE);
            vpsIcon.setBackgroundResource(R.drawable.ic_vision_position_disabled);

        } else {
            if (isUltrasonicBeingUsed) {
                titleTextView.setVisibility(View.VISIBLE);
                valueTextView.setText(getValue());
                unitTextView.setVisibility(View.VISIBLE);

                // Heights at or below the minimum are shown in red
                if (metricValue <= MIN_VPS_HEIGHT) {
                    valueTextView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    valueTextView.setTextColor(getResources().getColor(R.color.white));
                }

                // The icon is hidden only in the state where the numeric reading is shown.
                vpsIcon.setVisibility(View.GONE);

            } else {
                titleTextView.setVisibility(View.GONE);
                valueTextView.setText(R.string.null_string);
                valueTextView.setTextColor(getResources().getColor(R.color.white));
                unitTextView.setVisibility(View.GONE);

                vpsIcon.setVisibility(View.VISIBLE);
                vpsIcon.setBackgroundResource(R.drawable.ic_vision_position_unavailable);

            }
        }
    }
}
