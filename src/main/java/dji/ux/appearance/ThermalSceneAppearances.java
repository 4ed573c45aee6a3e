/*
 * Describes the thermal camera scene setting panel as five rows (DDE, ACE, SSO, contrast,
 * brightness) stacked 60 apart. Each row has a title text, a 211 × 60 container and a value text,
 * and a background box matches the main box. The two overrides return these fixed static values,
 * with the main box kept apart from the element array.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class ThermalSceneAppearances extends BaseWidgetAppearances {
	
	/**
	 * Each row uses the same pattern: the container at x 462 spans the panel width of 211, the
	 * title is indented 16 to x 478, and the value sits at x 637. Rows start at 1250 and step by
	 * 60: 1310, 1370, 1430, 1490.
	 */
	private static final TextAppearance ddeTitleAppearance = new TextAppearance(478, 1250, 20, 15, R.id.textview_dde_title, "DDE", "Roboto-Regular");
	private static final ViewAppearance ddeAppearance = new ViewAppearance(462, 1250, 211, 60, R.id.widget_thermal_camera_scene_dde);
	/**
	 * 637 + 20 = 657 is the right edge that every row's value box ends on.
	 */
	private static final TextAppearance ddeValueAppearance = new TextAppearance(637, 1250, 20, 15, R.id.textview_dde_value, "100", "Roboto-Regular");
	
	private static final TextAppearance aceTitleAppearance = new TextAppearance(478, 1310, 20, 15, R.id.textview_ace_title, "ACE", "Roboto-Regular");
	private static final ViewAppearance aceAppearance = new ViewAppearance(462, 1310, 211, 60, R.id.widget_thermal_camera_scene_ace);
	private static final TextAppearance aceValueAppearance = new TextAppearance(637, 1310, 20, 15, R.id.textview_ace_value, "100", "Roboto-Regular");
	
	private static final TextAppearance ssoTitleAppearance = new TextAppearance(478, 1370, 20, 15, R.id.textview_sso_title, "SSO", "Roboto-Regular");
	private static final ViewAppearance ssoAppearance = new ViewAppearance(462, 1370, 211, 60, R.id.widget_thermal_camera_scene_sso);
	private static final TextAppearance ssoValueAppearance = new TextAppearance(637, 1370, 20, 15, R.id.textview_sso_value, "100", "Roboto-Regular");
	
	/**
	 * The title is widened to 60 here, and to 80 for brightness, to hold the longer sample labels;
	 * x and height stay the row pattern's.
	 */
	private static final TextAppearance contrastTitleAppearance = new TextAppearance(478, 1430, 60, 15, R.id.textview_contrast_title, "CONTRAST", "Roboto-Regular");
	private static final ViewAppearance contrastAppearance = new ViewAppearance(462, 1430, 211, 60, R.id.widget_thermal_camera_scene_contrast);
	private static final TextAppearance contrastValueAppearance = new TextAppearance(637, 1430, 20, 15, R.id.textview_contrast_value, "100", "Roboto-Regular");
	
	private static final TextAppearance brightnessTitleAppearance = new TextAppearance(478, 1490, 80, 15, R.id.textview_brightness_title, "BRIGHTNESS", "Roboto-Regular");
	private static final ViewAppearance brightnessAppearance = new ViewAppearance(462, 1490, 211, 60, R.id.widget_thermal_camera_scene_brightness);
	/**
	 * Moved left to 577 because it is 80 wide, so it still ends at 577 + 80 = 657, the same right
	 * edge as the other values.
	 */
	private static final TextAppearance brightnessValueAppearance = new TextAppearance(577, 1490, 80, 15, R.id.textview_brightness_value, "100", "Roboto-Regular");
	
	/**
	 * Starts 7 above the first row (1243 vs 1250) and ends at 1243 + 316 = 1559, below the last
	 * row's end at 1490 + 60 = 1550.
	 */
	private static final ViewAppearance mainAppearance = new ViewAppearance(462, 1243, 211, 316, R.layout.widget_thermal_camera_scene_setting);

	/**
	 * Same four numbers as `mainAppearance`, so this background covers the whole panel.
	 */
	private static final ViewAppearance exposureBackgroundAppearance = new ViewAppearance(462, 1243, 211, 316, R.id.background_exposure_setting);
	
    /**
     * Listed row by row as title, container, value, with the background last; the array order is
     * the order handed out.
     */
    private static final Appearance[] elementAppearances = new Appearance[] {
    	ThermalSceneAppearances.ddeTitleAppearance,
    	ThermalSceneAppearances.ddeAppearance,
    	ThermalSceneAppearances.ddeValueAppearance,
    	ThermalSceneAppearances.aceTitleAppearance,
    	ThermalSceneAppearances.aceAppearance,
    	ThermalSceneAppearances.aceValueAppearance,
    	ThermalSceneAppearances.ssoTitleAppearance,
    	ThermalSceneAppearances.ssoAppearance,
    	ThermalSceneAppearances.ssoValueAppearance,
    	ThermalSceneAppearances.contrastTitleAppearance,
    	ThermalSceneAppearances.contrastAppearance,
    	ThermalSceneAppearances.contrastValueAppearance,
    	ThermalSceneAppearances.brightnessTitleAppearance,
    	ThermalSceneAppearances.brightnessAppearance,
    	ThermalSceneAppearances.brightnessValueAppearance,
    	ThermalSceneAppearances.exposureBackgroundAppearance,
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
