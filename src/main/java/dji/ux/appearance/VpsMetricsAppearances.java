/*
 * Describes the VPS metric widget `R.layout.widget_metric` as a 71 × 16 main box holding an icon
 * and a title, value and unit text laid out left to right. The two overrides return these fixed
 * static values.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class VpsMetricsAppearances extends BaseWidgetAppearances {

	/**
	 * The negative y is kept as given; the other boxes are placed relative to it (−408 is 3 lower,
	 * −411 is the same).
	 */
	private static final ViewAppearance mainAppearance = new ViewAppearance(1137, -411, 71, 16, R.layout.widget_metric);
	private static final ViewAppearance iconAppearance = new ViewAppearance(1148, -408, 13, 13, R.id.imageview_metrics_icon);
	/**
	 * Ends at 1145 + 19 = 1164, exactly where `valueAppearance` begins.
	 */
	private static final TextAppearance titleAppearance = new TextAppearance(1145, -408, 19, 11, R.id.textview_metrics_title, "VPS:", "Roboto-Regular");
	/**
	 * Taller than the title and unit (14 vs 11) and starts 3 higher, so all three end at −397
	 * (−411 + 14 = −408 + 11); "25.9" is the sample text.
	 */
	private static final TextAppearance valueAppearance = new TextAppearance(1164, -411, 25, 14, R.id.textview_metrics_value, "25.9", "Roboto-Regular");
	/**
	 * Starts at the value's end (1164 + 25 = 1189) and ends at 1208, the main box's right edge
	 * (1137 + 71).
	 */
	private static final TextAppearance unitAppearance = new TextAppearance(1189, -408, 19, 11, R.id.textview_metrics_unit, "M", "Roboto-Regular");
	
	private static final Appearance[] elementAppearances = new Appearance[] {
        VpsMetricsAppearances.iconAppearance,
        VpsMetricsAppearances.titleAppearance,
        VpsMetricsAppearances.valueAppearance,
        VpsMetricsAppearances.unitAppearance,
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
