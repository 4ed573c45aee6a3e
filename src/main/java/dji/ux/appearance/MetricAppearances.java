/*
 * Describes a metric readout widget as a main appearance built from a layout resource, with three
 * text children in title, value and unit order. Each text child carries a sample string and a
 * Roboto font name. The main entry uses the same 71 and 16 as the metric entries in the dashboard.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class MetricAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance metric = new ViewAppearance(
            1137,
            -411,
            71,
            16,
            R.layout.widget_metric);

    /**
     * The texts chain end to start. 1139 plus 11 gives 1150, with the value at 1152. 1152 plus 45
     * gives 1197, with the unit at 1199. 1199 plus 9 gives 1208, which equals 1137 plus 71.
     */
    private static final TextAppearance titleText = new TextAppearance(
            1139,
            -408,
            11,
            11,
            R.id.textview_metrics_title,
            "H:",
            "Roboto-Regular");

    /**
     * It uses -411 and 14 where the title and unit use -408 and 11, but both pairs end at the same
     * value: -411 plus 14 and -408 plus 11 both give -397.
     */
    private static final TextAppearance valueText = new TextAppearance(
            1152,
            -411,
            45,
            14,
            R.id.textview_metrics_value,
            "9999.9",
            "Roboto-Regular");

    private static final TextAppearance unitText = new TextAppearance(
            1199,
            -408,
            9,
            11,
            R.id.textview_metrics_unit,
            "M",
            "Roboto-Regular");

    private final static Appearance[] elements = new Appearance[] {
            titleText,
            valueText,
            unitText
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return metric;
    }
}
