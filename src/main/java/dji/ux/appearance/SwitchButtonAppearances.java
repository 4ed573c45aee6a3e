/*
 * Describes the switch button layout `R.layout.switch_button` as a 40 × 20 box with a square icon
 * and a track. Everything sits at the origin (0, 0), so only the sizes differ.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class SwitchButtonAppearances extends BaseWidgetAppearances {
	
	private static final ViewAppearance mainAppearance = new ViewAppearance(0, 0, 40, 20, R.layout.switch_button);
	/**
	 * A 20 × 20 square at the same origin, so it covers the left half of the 40-wide track.
	 */
	private static final ImageAppearance iconAppearance = new ImageAppearance(0, 0, 20, 20, R.id.imageview_left);
	/**
	 * Same four numbers as `mainAppearance`, so the track fills the whole switch.
	 */
	private static final ViewAppearance trackAppearance = new ViewAppearance(0, 0, 40, 20, R.id.layout_track);
	
    private static final Appearance[] elementAppearances = new Appearance[] {
    	SwitchButtonAppearances.iconAppearance,
    	SwitchButtonAppearances.trackAppearance,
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
