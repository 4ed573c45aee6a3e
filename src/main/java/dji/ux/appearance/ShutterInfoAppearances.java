/*
 * Gives the shutter info widget its boxes. It reuses the `R.layout.widget_camera_info` layout and
 * ids from `IsoInfoAppearances`, but widens the main box to 70 and the value to 55.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class ShutterInfoAppearances extends BaseWidgetAppearances {

	private static final ViewAppearance mainAppearance = new ViewAppearance(159, 1594, 70, 30, R.layout.widget_camera_info);
	
	/**
	 * Same position as the ISO title; only the width (31) and the sample text change.
	 */
	private static final TextAppearance titleAppearance = new TextAppearance(167, 1598, 31, 9, R.id.TextView_camera_info_title, "SHUTTER", "Roboto-Regular");
	/**
	 * At 55 wide it is the widest element; 167 + 55 = 222 still fits in the main box's 159 + 70 =
	 * 229.
	 */
	private static final TextAppearance valueAppearance = new TextAppearance(167, 1608, 55, 13, R.id.TextView_camera_info_value, "Incandescent", "Roboto-Regular");
		
	
    private static final Appearance[] elementAppearances = new Appearance[] {
    	ShutterInfoAppearances.titleAppearance,
    	ShutterInfoAppearances.valueAppearance,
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
