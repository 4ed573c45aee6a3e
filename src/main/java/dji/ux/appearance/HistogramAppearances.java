/*
 * Supplies fixed layout data for a widget holding a chart view and a close button.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class HistogramAppearances extends BaseWidgetAppearances {
    private static final ViewAppearance mainAppearance = new ViewAppearance(0, 0, 150, 75, R.layout.widget_histogram);

    /**
     * Uses the same four integers as the main appearance but names a view id rather than the
     * layout, and is a ViewAppearance where the button is an ImageAppearance.
     */
    private static final ViewAppearance chartLineAppearance = new ViewAppearance(0, 0, 150, 75, R.id.fpv_camera_chart_line);
    private static final ImageAppearance closeButtonAppearance = new ImageAppearance(0, 0, 40, 40, R.id.close_btn);
    private static final Appearance[] elementAppearances = {chartLineAppearance, closeButtonAppearance};

    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
