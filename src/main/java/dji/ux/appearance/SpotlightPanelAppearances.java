/*
 * Describes the spotlight panel `R.layout.panel_spotlight` as a 1000-wide main box holding a
 * title, a divider and three stacked containers for temperature, switch and brightness. The two
 * overrides return these fixed static values.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class SpotlightPanelAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance mainAppearance = new ViewAppearance(120, 348, 1000, 300, R.layout.panel_spotlight);
    private static final ViewAppearance titleAppearance = 
    		new ViewAppearance(395, 358, 500, 120, R.id.spotlight_title );
    /**
     * The height of 1 marks a line; it shares the main box's x (120) and width (1000), so it spans
     * the full panel.
     */
    private static final ViewAppearance dividerAppearance = 
    		new ViewAppearance(120, 468, 1000, 1, R.id.divider_title );
    /**
     * Starts at the divider's y (468) and is indented 20 from the panel's x (120 → 140).
     */
    private static final ViewAppearance temperatureAppearance = 
    		new ViewAppearance(140, 468, 1000, 120, R.id.spotlight_temperature_container );
    /**
     * 468 + 120 = 588 ends the temperature box, so a 20-unit gap comes before 608; the switch box
     * ends at 688.
     */
    private static final ViewAppearance switchAppearance = 
    		new ViewAppearance(140, 608, 1000, 80, R.id.spotlight_switch_container );
    /**
     * Keeps the same 20-unit gap after the switch box (688 → 708).
     */
    private static final ViewAppearance brightnessAppearance = 
    		new ViewAppearance(140, 708, 1000, 240, R.id.spotlight_brightness_container );

    private static final Appearance[] elementAppearances = new Appearance[] {
    		SpotlightPanelAppearances.titleAppearance,
    		SpotlightPanelAppearances.dividerAppearance,
    		SpotlightPanelAppearances.temperatureAppearance,
    		SpotlightPanelAppearances.switchAppearance,
    		SpotlightPanelAppearances.brightnessAppearance,
    	};

    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    /**
     * Declared `protected`, whereas the other appearance classes widen this override to `public`;
     * because the base class is in another package, Java requires it to be at least `protected`
     * there.
     */
    @Override
    protected ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
