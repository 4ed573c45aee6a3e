/*
 * Lays out the takeoff button as a 54 by 54 root at the origin, tied to the widget_takeoff layout,
 * with a background and a foreground image inside it. getMainAppearance returns the root.
 * getElementAppearances returns the two children, background first, from one shared static array.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class TakeoffWidgetAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance takeoffRoot = new ViewAppearance(0,
                                                                         0,
                                                                         54,
                                                                         54,
                                                                         R.layout.widget_takeoff);

    /**
     * Inset by 1 on every side: 1 + 52 = 53, one short of the root's 54.
     */
    private static final ImageAppearance buttonBackground = new ImageAppearance(1,
                                                                                1,
                                                                                52,
                                                                                52,
                                                                                R.id.image_button_background);

    /**
     * Centred on 27, the root's middle: x 12 to 42 and y 13 to 41. The 30 by 28 size leaves 11 on
     * each side horizontally and 12 vertically inside the background.
     */
    private static final ImageAppearance buttonForeground = new ImageAppearance(12,
                                                                                13,
                                                                                30,
                                                                                28,
                                                                                R.id.image_button_foreground);

    private static final Appearance[] elements = new Appearance[]{buttonBackground,
                                                                  buttonForeground};

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return takeoffRoot;
    }
}
