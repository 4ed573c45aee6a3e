/*
 * Lays out the simulator panel as a 1000 by 1000 root tied to the panel_simulator layout. Inside
 * it sit a title, an enable switch, a content area and a background, each tied to a view id.
 * getElementAppearances hands out the four children as one shared static array, and
 * getMainAppearance returns the root. Here getMainAppearance is protected while the other classes
 * make it public; Java forbids narrowing access on override, so the base declaration is not
 * public.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class SimulatorPanelAppearances extends BaseWidgetAppearances{

    //region Layout Definitions
    private static final ViewAppearance contentView = new ViewAppearance(205,
                                                                         220,
                                                                         960,
                                                                         905,
                                                                         R.id.simulator_content);

    /**
     * Same bounds as the root, x 185 to 1185 and y 125 to 1125, but it is addressed by view id and
     * so goes in the element list.
     */
    private static final ViewAppearance backgroundView = new ViewAppearance(185,
                                                                            125,
                                                                            1000,
                                                                            1000,
                                                                            R.id.simulator_background);

    private static final ViewAppearance panelRoot = new ViewAppearance(185,
                                                                       125,
                                                                       1000,
                                                                       1000,
                                                                       R.layout.panel_simulator);

    private static final ViewAppearance titleView = new ViewAppearance(215,
                                                                       135,
                                                                       500,
                                                                       75,
                                                                       R.id.simulator_title);
    /**
     * The switch sits 40 in from the root's right edge (1185 - 1145). Its y of 140 to 205 shares
     * the 172.5 centre of the title's 135 to 210. The content box starts at 220, 10 below the
     * title, and is inset 20 on each side down to the root's bottom at 1125.
     */
    private static final ViewAppearance enableSwitch = new ViewAppearance(1015,
                                                                          140,
                                                                          130,
                                                                          65,
                                                                          R.id.simulator_switch);

    private static final Appearance[] elements = new Appearance[]{
            titleView,
            enableSwitch,
            contentView,
            backgroundView,
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    protected ViewAppearance getMainAppearance() {
        return panelRoot;
    }
}
