/*
 * Defines the beacon widget as a 35 by 35 root tied to the widget_beacon layout, plus a background
 * and a foreground image tied to view ids. The numbers are the same as the access locker widget's.
 * Everything is static final, so all instances share the same objects. getMainAppearance returns
 * the root, and getElementAppearances returns the two children from one shared array that leaves
 * the root out. Boxes read as left, top, width and height.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

/**
 * Provides Appearance definitions for the beacon widget layout.
 */
public class BeaconWidgetAppearances extends BaseWidgetAppearances {

    //region Layout Definitions
    private static final ImageAppearance buttonBackground = new ImageAppearance(85,
                                                                                1348,
                                                                                35,
                                                                                35,
                                                                                R.id.image_button_background);

    /**
     * Centred in the background with an 8 margin on each side: 93 - 85 = 8, and 85 + 35 - (93 +
     * 19) = 8; vertically, 1356 - 1348 = 8.
     */
    private static final ImageAppearance buttonForeground = new ImageAppearance(93,
                                                                                1356,
                                                                                19,
                                                                                19,
                                                                                R.id.image_button_foreground);

    /**
     * The root has the background's exact bounds, so the button fills the whole widget.
     */
    private static final ViewAppearance beaconRoot = new ViewAppearance(85,
                                                                        1348,
                                                                        35,
                                                                        35,
                                                                        R.layout.widget_beacon);
    //endregion Layout Definitions

    //region Element definitions
    private static final Appearance[] elements = new Appearance[]{buttonForeground,
            buttonBackground};
    //endregion Element definitions

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the same static array on every call, foreground first.
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return beaconRoot;
    }
}
