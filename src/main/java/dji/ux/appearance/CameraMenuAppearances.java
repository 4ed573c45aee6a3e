/*
 * Describes the camera menu widget as fixed numeric boxes, each tied to an Android resource id:
 * one main box for the layout `R.layout.widget_camera_action` and eight element boxes for views
 * inside it. The two overrides hand these to `BaseWidgetAppearances`, which is the only path by
 * which the values leave the class. All values are static and final, so every instance shares
 * them.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class CameraMenuAppearances extends BaseWidgetAppearances {
	
	/**
	 * The first pair (520, 430) matches `mainAppearance`, so the menu background starts at the
	 * widget's own origin; 430 + 45 = 475 puts its lower edge one unit below `topLineAppearance`
	 * at 474.
	 */
	private static final ViewAppearance menuBackgroundAppearance = new ViewAppearance(520, 430, 60, 45, R.id.widget_camera_menu_background);
	/**
	 * The text and font name here are part of the appearance data passed on with the box.
	 */
	private static final TextAppearance menuTitleAppearance = new TextAppearance(533, 446, 33, 14, R.id.widget_camera_menu, "MENU", "Roboto-Regular");
	private static final ViewAppearance captureSwitchAppearance = new ViewAppearance(530, 491, 44, 36, R.id.widget_camera_capture_switch);
	private static final ViewAppearance captureAppearance = new ViewAppearance(520, 548, 60, 80, R.id.widget_camera_capture);
	private static final ViewAppearance exposureStatusAppearance = new ViewAppearance(520, 641, 60, 45, R.id.widget_camera_exposure_status);
	/**
	 * Uses exactly the same four numbers as `exposureStatusAppearance`, so the background and the
	 * status view cover one box.
	 */
	private static final ViewAppearance exposureStatusBackgroundAppearance = new ViewAppearance(520, 641, 60, 45, R.id.widget_camera_exposure_status_background);
	/**
	 * The height of 1 marks a one-unit line, and the width of 60 matches the menu background.
	 */
	private static final ViewAppearance topLineAppearance = new ViewAppearance(520, 474, 60, 1, R.id.top_line_camera_panel);
	/**
	 * Sits at y 641, the same start as the exposure status box, so the line runs along that box's
	 * upper edge.
	 */
	private static final ViewAppearance bottomLineAppearance = new ViewAppearance(520, 641, 60, 1, R.id.bot_line_camera_panel);
	
	/**
	 * Spans 430 + 256 = 686, which is exactly where the exposure status box ends (641 + 45), so
	 * the main box encloses the lowest element.
	 */
	private static final ViewAppearance mainAppearance = new ViewAppearance(520, 430, 60, 256, R.layout.widget_camera_action);
	
    /**
     * Holds the element boxes in the listed order; `mainAppearance` is kept out and returned
     * separately.
     */
    private static final Appearance[] elementAppearances = new Appearance[] {
        CameraMenuAppearances.menuBackgroundAppearance,
        CameraMenuAppearances.menuTitleAppearance,
        CameraMenuAppearances.captureSwitchAppearance,
        CameraMenuAppearances.captureAppearance,
        CameraMenuAppearances.exposureStatusAppearance,
        CameraMenuAppearances.exposureStatusBackgroundAppearance,
        CameraMenuAppearances.topLineAppearance,
        CameraMenuAppearances.bottomLineAppearance,
    };

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the shared static array itself, not a copy.
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
