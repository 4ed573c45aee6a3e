/*
 * Supplies fixed layout data for a widget made of two images and two text views, where each text
 * entry carries a string and a font name alongside its four integers.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class GpsSignalAppearances extends BaseWidgetAppearances {

    private static final ImageAppearance gpsIconAppearance = new ImageAppearance(189, 129, 16, 15, R.id.imageview_gps_icon);
    private static final ImageAppearance gpsSignalAppearance = new ImageAppearance(206, 133, 14, 11, R.id.imageview_gps_signal);
    private static final TextAppearance satelliteNumberAppearance = new TextAppearance(205, 129, 10, 7, R.id.textview_satellite_number, "12", "Roboto-Medium");
    private static final TextAppearance gpsTypeAppearance = new TextAppearance(221, 137, 4, 7, R.id.textview_gps_type, "R", "Roboto-Medium");

    /**
     * Bound to a layout resource, unlike the element entries, which name view ids inside it.
     */
    private static final ViewAppearance mainAppearance = new ViewAppearance(185, 125, 42, 22, R.layout.widget_gps_signal);
    /**
     * Every call to getElementAppearances returns this same array instance, so a caller that
     * writes into it changes what every later caller sees.
     */
    private static final Appearance[] elementAppearances = {gpsIconAppearance, gpsSignalAppearance, satelliteNumberAppearance, gpsTypeAppearance};


    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
