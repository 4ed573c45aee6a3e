/*
 * Describes the focus/exposure switch as a main appearance built from a layout resource, with a
 * foreground and a background image child. The background repeats the main entry's four numbers.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class FocusExposureSwitchAppearances extends BaseWidgetAppearances {

    private static final ImageAppearance background = new ImageAppearance(
            85,
            1348,
            35,
            35,
            R.id.image_button_background);

    /**
     * Inset 8 from the background on every side: 85 plus 8 gives 93, 1348 plus 8 gives 1356, and
     * 35 minus 16 gives 19.
     */
    private static final ImageAppearance foreground = new ImageAppearance(
            93,
            1356,
            19,
            19,
            R.id.image_button_foreground);

    private static final ViewAppearance focusSwitch = new ViewAppearance(
            85,
            1348,
            35,
            35,
            R.layout.widget_focus_exposure_switch);

    /**
     * foreground is listed before background here, the reverse of the order in
     * AfMfSwitchAppearances.
     */
    private final static Appearance[] elements = new Appearance[] {
            foreground,
            background
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return focusSwitch;
    }
}
