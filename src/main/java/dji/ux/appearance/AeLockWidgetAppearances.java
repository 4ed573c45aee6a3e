/*
 * Lays out the AE lock button as a root tied to the widget_aelock layout, with three children: a
 * background that fills the root, then a lock icon and a short text label side by side. All are
 * static finals shared by every instance. getMainAppearance supplies the root.
 * getElementAppearances supplies the three children in background, icon, title order. Boxes read
 * as left, top, width and height.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class AeLockWidgetAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance lockRoot = new ViewAppearance(85,
                                                                      1506,
                                                                      35,
                                                                      35,
                                                                      R.layout.widget_aelock);

    /**
     * Same bounds as the root, x 85 to 120 and y 1506 to 1541, so the background covers the whole
     * button.
     */
    private static final ImageAppearance buttonBackground = new ImageAppearance(85,
                                                                                1506,
                                                                                35,
                                                                                35,
                                                                                R.id.image_button_background);

    /**
     * The icon runs from x 89 to 97 and the title from 100 to 116, leaving 4 at each outer edge of
     * the 85 to 120 button and 3 between the two.
     */
    private static final ImageAppearance lockIcon = new ImageAppearance(89,
                                                                        1518,
                                                                        8,
                                                                        11,
                                                                        R.id.imageview_lock);

    /**
     * Vertically matched with the icon: the title spans y 1517 to 1531 and the icon 1518 to 1529,
     * both around the button's middle at 1523.5. The two strings go to TextAppearance as given.
     */
    private static final TextAppearance lockTitle = new TextAppearance(100,
                                                                       1517,
                                                                       16,
                                                                       14,
                                                                       R.id.textview_lock_title,
                                                                       "AE",
                                                                       "Roboto-Medium");

    private static final Appearance[] elements = new Appearance[]{buttonBackground,
                                                                  lockIcon,
                                                                  lockTitle};

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return lockRoot;
    }
}
