/*
 * Describes the capture button layout `R.layout.widget_capture` as a 60 × 80 main box with three
 * stacked 60-wide image layers and a time label below them. The two overrides return these fixed
 * static values to `BaseWidgetAppearances`.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class CaptureButtonAppearances extends BaseWidgetAppearances {
	
    private static final ViewAppearance mainAppearance = new ViewAppearance(2018, 0, 60, 80, R.layout.widget_capture);
    /**
     * Takes the top 60 × 60 of the 80-high main box; the lower 20 is left for the time label.
     */
    private static final ImageAppearance backgroundAppearance = new ImageAppearance(2018, 0, 60, 60, R.id.image_button_background );
    /**
     * The offset of 10 on each side (2018 + 10, 60 − 2 × 10 = 40) centres this layer inside the
     * background.
     */
    private static final ImageAppearance foregroundAppearance = new ImageAppearance(2028, 10, 40, 40, R.id.image_button_foreground );
    /**
     * Centred horizontally: (60 − 28) / 2 = 16, and 2018 + 16 = 2034.
     */
    private static final ImageAppearance foregroundTopAppearance = new ImageAppearance(2034, 18, 28, 24, R.id.image_button_foreground_top );
    /**
     * Starts at y 60, right under the background, and ends at 78, inside the main height of 80;
     * "00:00:00" is the sample text.
     */
    private static final TextAppearance videoTimeAppearance = new TextAppearance(2018, 60, 60, 18, 
    	 	R.id.textview_camera_controll_videotime, "00:00:00", "Roboto-Medium");

    private static final Appearance[] elementAppearances = new Appearance[] {
        CaptureButtonAppearances.backgroundAppearance,
        CaptureButtonAppearances.foregroundAppearance,
        CaptureButtonAppearances.foregroundTopAppearance,
        CaptureButtonAppearances.videoTimeAppearance,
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
