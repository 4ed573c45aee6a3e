/*
 * Describes the dashboard as a main appearance built from a layout resource, plus seven children.
 * The children are a nested compass widget, an info bar background image and five metric widgets,
 * each referred to by view id. getMainAppearance returns the dashboard layout entry, and
 * getElementAppearances returns the children in array order.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class DashboardCompassAppearances extends BaseWidgetAppearances {

    /**
     * Shares the dashboard's first two numbers, 1034 and -480, but uses 87 and 87 where the
     * dashboard uses 476 and 91.
     */
    private static final ViewAppearance compass = new ViewAppearance(
            1034,
            -480,
            87,
            87,
            R.id.widget_compass);

    private static final ImageAppearance infoBarBackground = new ImageAppearance(
            1083,
            -417,
            428,
            26,
            R.id.imageview_info_bar_background);

    /**
     * The five metric entries share -413, 71 and 16. Their first numbers step by 71 (1132, 1203,
     * 1274), then by 80 (1354, 1434). The last one ends at 1434 plus 71, which is 1505, inside the
     * dashboard's 1034 plus 476, which is 1510.
     */
    private static final ViewAppearance distance = new ViewAppearance(
            1132,
            -413,
            71,
            16,
            R.id.widget_distance);

    private static final ViewAppearance altitude = new ViewAppearance(
            1203,
            -413,
            71,
            16,
            R.id.widget_altitude);

    private static final ViewAppearance horizontalSpeed = new ViewAppearance(
            1274,
            -413,
            71,
            16,
            R.id.widget_h_speed);

    private static final ViewAppearance verticalSpeed = new ViewAppearance(
            1354,
            -413,
            71,
            16,
            R.id.widget_v_speed);

    private static final ViewAppearance visionPositioning = new ViewAppearance(
            1434,
            -413,
            71,
            16,
            R.id.widget_vision_positioning_system);

    private static final ViewAppearance dashboard = new ViewAppearance(
            1034,
            -480,
            476,
            91,
            R.layout.dashboard_compass);


    /**
     * altitude is listed before distance, unlike the field order above; callers see this array
     * order.
     */
    private final static Appearance[] elements = new Appearance[] {
            compass,
            infoBarBackground,
            altitude,
            distance,
            horizontalSpeed,
            verticalSpeed,
            visionPositioning
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return dashboard;
    }
}
