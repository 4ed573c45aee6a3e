/*
 * Describes the compass widget as a main appearance built from a layout resource, plus nine
 * children that refer to view ids. There are three full-size layers, an inner-circle image and
 * five small icons. The main entry and every child use negative second numbers. getMainAppearance
 * returns the layout entry, and getElementAppearances returns the children in the order listed.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class CompassAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance compass = new ViewAppearance(
            1029,
            -485,
            98,
            98,
            R.layout.widget_compass);

    /**
     * The three full-size layers sit inside the main square. 1029 plus 5 gives 1034, and 98 minus
     * 10 gives 88, so there is a margin of 5 on each side.
     */
    private static final ViewAppearance seaProgress = new ViewAppearance(
            1034,
            -480,
            88,
            88,
            R.id.progressbar_compass_sea);

    private static final ViewAppearance visualCompass = new ViewAppearance(
            1034,
            -480,
            88,
            88,
            R.id.visual_compass_view);

    private static final ImageAppearance background = new ImageAppearance(
            1034,
            -480,
            88,
            88,
            R.id.background_imageview);

    /**
     * Inset 15 from the layers: 1034 plus 15 gives 1049, and 88 minus 30 gives 58.
     */
    private static final ImageAppearance innerCircles = new ImageAppearance(
            1049,
            -465,
            58,
            58,
            R.id.imageview_inner_circles);

    /**
     * Adding half of the last two numbers to the first two gives the same point, 1078 and -436,
     * for several entries. The home and RC icons give 1074 plus 4 and -440 plus 4. The aircraft
     * icon gives 1070 plus 8 and -446 plus 10. The 88 layers give 1034 plus 44 and -480 plus 44.
     */
    private static final ImageAppearance homeIcon = new ImageAppearance(
            1074,
            -440,
            8,
            8,
            R.id.compass_home_img);

    private static final ImageAppearance rcIcon = new ImageAppearance(
            1074,
            -440,
            8,
            8,
            R.id.imageview_compass_rc);

    private static final ImageAppearance northIcon = new ImageAppearance(
            1112,
            -468,
            8,
            8,
            R.id.north_imageview);

    private static final ImageAppearance aircraftIcon = new ImageAppearance(
            1070,
            -446,
            16,
            20,
            R.id.imageview_compass_aircraft);

    /**
     * 1065 plus 13 gives the shared 1078, but -480 plus 22 gives -458 rather than -436.
     */
    private static final ImageAppearance gimbalIcon = new ImageAppearance(
            1065,
            -480,
            26,
            44,
            R.id.imageview_gimbal_heading);

    /**
     * background is listed first and gimbalIcon last; callers receive exactly this order.
     */
    private final static Appearance[] elements = new Appearance[] {
            background,
            seaProgress,
            visualCompass,
            innerCircles,
            homeIcon,
            rcIcon,
            northIcon,
            aircraftIcon,
            gimbalIcon
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return compass;
    }
}
