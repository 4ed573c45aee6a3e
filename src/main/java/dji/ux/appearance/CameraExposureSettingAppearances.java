/*
 * Describes the camera exposure settings panel as a main appearance built from a layout resource,
 * plus six child appearances. Five children refer to the ids of nested setting widgets and one to
 * the panel background. getMainAppearance supplies the layout entry, and getElementAppearances
 * supplies the children in array order.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class CameraExposureSettingAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance exposureMode = new ViewAppearance(
            487,
            1250,
            159,
            30,
            R.id.widget_camera_exposure_mode);

    /**
     * The four stacked rows share 462 and 211. Each row's second number is the previous row's
     * second number plus its height plus 9 or 10. For example, 1287 plus 60 gives 1347, and
     * aperture starts at 1356.
     */
    private static final ViewAppearance isoEi = new ViewAppearance(
            462,
            1287,
            211,
            60,
            R.id.widget_camera_iso_ei_setting);

    private static final ViewAppearance aperture = new ViewAppearance(
            462,
            1356,
            211,
            60,
            R.id.widget_camera_aperture_setting);

    private static final ViewAppearance shutter = new ViewAppearance(
            462,
            1426,
            211,
            60,
            R.id.widget_camera_shutter_setting);

    /**
     * ev's 1495 plus 64 gives 1559, which is the same end as the main entry's 1243 plus 316.
     */
    private static final ViewAppearance ev = new ViewAppearance(
            462,
            1495,
            211,
            64,
            R.id.widget_camera_ev_setting);

    private static final ViewAppearance exposureSetting = new ViewAppearance(
            462,
            1243,
            211,
            316,
            R.layout.widget_camera_exposure_setting);

    /**
     * Carries the same four numbers as the main appearance, but refers to a view id instead of a
     * layout resource.
     */
    private static final ViewAppearance exposureBackground = new ViewAppearance(
            462,
            1243,
            211,
            316,
            R.id.background_exposure_setting);

    private final static Appearance[] elements = new Appearance[] {
            exposureMode,
            isoEi,
            aperture,
            shutter,
            ev,
            exposureBackground
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return exposureSetting;
    }
}
