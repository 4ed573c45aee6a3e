/*
 * Describes the exposure setting button as a main appearance built from a layout resource, with
 * one foreground image child returned by getElementAppearances.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class ExposureSettingAppearances extends BaseWidgetAppearances {

    private static final ImageAppearance foreground = new ImageAppearance(
            20,
            11,
            21,
            21,
            R.id.image_button_foreground);

    /**
     * The main entry's first two numbers are zero. The foreground's 20 and 11, plus 21 each, end
     * at 41 and 32, inside 60 and 45.
     */
    private static final ViewAppearance exposureSetting = new ViewAppearance(
            0,
            0,
            60,
            45,
            R.layout.widget_exposuresetting);

    private final static Appearance[] elements = new Appearance[] {
            foreground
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
