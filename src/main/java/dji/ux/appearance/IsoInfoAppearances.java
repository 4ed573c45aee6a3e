/*
 * Describes the locked ISO info widget as two stacked text boxes, a 9-high title and a 13-high
 * value, inside a 60 × 30 main box for `R.layout.widget_camera_info`. The two overrides return
 * these fixed static values.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class IsoInfoAppearances extends BaseWidgetAppearances {
	
	/**
	 * The title starts 4 units in from the main box on y (1594 → 1598) and 8 units in on x (159 →
	 * 167); it ends at 1607.
	 */
	private static final TextAppearance titleAppearance = new TextAppearance(167, 1598, 45, 9, R.id.TextView_camera_info_title, "LOCKED ISO", "Roboto-Regular");
	/**
	 * Starts at 1608, one unit below the title's end; "UNKNOWN" is the sample text.
	 */
	private static final TextAppearance valueAppearance = new TextAppearance(167, 1608, 45, 13, R.id.TextView_camera_info_value, "UNKNOWN", "Roboto-Regular");
	
	/**
	 * The same layout and the same element ids are used by `ShutterInfoAppearances` with different
	 * widths.
	 */
	private static final ViewAppearance mainAppearance = new ViewAppearance(159, 1594, 60, 30, R.layout.widget_camera_info);
	
    private static final Appearance[] elementAppearances = new Appearance[] {
    	IsoInfoAppearances.titleAppearance,
    	IsoInfoAppearances.valueAppearance,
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
