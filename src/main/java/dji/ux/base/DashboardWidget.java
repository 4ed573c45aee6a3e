/*
 * Holds a dashboard readout's metric value and shows it in another form. getValueFromMetricValue
 * turns the value into the shown number, and getValue formats that number through the decimal
 * format, "#0" by default. initView runs from the superclass constructor and finds the title,
 * value and unit views. This class's constructor then fills the title and unit.
 */
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

import dji.ux.R;
import dji.ux.appearance.MetricAppearances;
import dji.ux.feedback.TemperatureConverter;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Base of the dashboard readouts: a title, a value kept in metric units and shown converted to
 * value_Unit_Type through the decimal format, and the unit.
 */
public abstract class DashboardWidget extends FrameLayoutWidget {

    protected BaseWidgetAppearances widgetAppearances;
    protected TextView titleTextView;
    protected TextView valueTextView;
    protected TextView unitTextView;
    protected float metricValue;
    protected TemperatureConverter.UnitType value_Unit_Type = TemperatureConverter.UnitType.METRIC;

    /**
     * "#0" gives a whole number with at least one digit. For example, 12.6 becomes "13";
     * setDecimalFormat("#0.0") would give "12.6" instead.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0");

    public DashboardWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set here rather than in initView, which runs before this class's fields are initialised.
        titleTextView.setText(getTitle());
        unitTextView.setText(getUnitString());
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        titleTextView = (TextView) findViewById(R.id.textview_metrics_title);
        valueTextView = (TextView) findViewById(R.id.textview_metrics_value);
        unitTextView = (TextView) findViewById(R.id.textview_metrics_unit);
    }

    @Override
    protected BaseWidgetAppearances getWidgetAppearances() {
        // Lazy for the same reason as the views: the base asks for appearances during initView,
        // inside the superclass constructor.
        if (widgetAppearances == null) {
            widgetAppearances = new MetricAppearances();
        }
        return widgetAppearances;
    }

    /**
     * Affects only later getValue calls; nothing here rewrites valueTextView.
     */
    protected void setDecimalFormat(String pattern) {
        decimalFormat = new DecimalFormat(pattern);
    }

    protected String getValue() {
        // DecimalFormat rounds half-even by default, so 2.5 under "#0" gives "2" and 3.5 gives
        // "4".
        return decimalFormat.format(getValueFromMetricValue());
    }

    protected abstract String getTitle();

    protected abstract String getUnitString();

    protected abstract double getValueFromMetricValue();
}
