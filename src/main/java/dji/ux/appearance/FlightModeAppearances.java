/*
 * Describes the flight mode widget as a main appearance built from a layout resource, with an icon
 * child followed by a text child. The text child carries a sample mode string and a Roboto font
 * name. Both accessors return the static fields directly.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class FlightModeAppearances extends BaseWidgetAppearances {

    /**
     * 184 plus 18 gives 202. The text starts 5 later at 207, and 207 plus 76 gives 283, 2 short of
     * the main entry's 182 plus 103, which is 285.
     */
    private static final ImageAppearance modeIcon = new ImageAppearance(
            184,
            2,
            18,
            18,
            R.id.imageview_flight_mode_icon);

    private static final TextAppearance modeText = new TextAppearance(
            207,
            4,
            76,
            15,
            R.id.textview_flight_mode_string,
            "Terrain Following",
            "Roboto-Medium");

    private static final ViewAppearance flightModeView = new ViewAppearance(
            182,
            0,
            103,
            22,
            R.layout.widget_flightmode);

    private final static Appearance[] elements = new Appearance[] {
            modeIcon,
            modeText
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return flightModeView;
    }
}
