/*
 * Gives the simulator widget a 55 by 55 root tied to the widget_simulator layout, plus one icon
 * with exactly the same bounds, so the icon fills the widget. getMainAppearance returns the root.
 * getElementAppearances returns a shared one-element array holding the icon.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class SimulatorWidgetAppearances extends BaseWidgetAppearances {

    private static final ImageAppearance icon = new ImageAppearance(185,
                                                                                 185,
                                                                                 55,
                                                                                 55,
                                                                                 R.id.imageview_simulator_icon);

    private static final ViewAppearance widgetRoot = new ViewAppearance(185,
                                                                          185,
                                                                          55,
                                                                          55,
                                                                          R.layout.widget_simulator);

    /**
     * The root stays out of this array and reaches callers only through getMainAppearance.
     */
    private static final Appearance[] elements = new Appearance[]{icon};

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return widgetRoot;
    }
}
