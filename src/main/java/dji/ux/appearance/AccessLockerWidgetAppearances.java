/*
 * Defines the access locker widget as a 35 by 35 root tied to the widget_access_locker layout,
 * plus a background and a foreground image tied to view ids. All three are static finals, so every
 * instance hands out the same objects. getMainAppearance returns the root, and
 * getElementAppearances returns the two children from one shared array that leaves the root out.
 * Each box reads as left, top, width and height, the order the radar file's comment uses.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

/**
 * Provides Appearance definitions for the access locker widget layout.
 */
public class AccessLockerWidgetAppearances extends BaseWidgetAppearances {

    //region Layout Definitions
    private static final ImageAppearance buttonBackground = new ImageAppearance(85,
                                                                                1348,
                                                                                35,
                                                                                35,
                                                                                R.id.image_button_background);

    /**
     * Centred inside the 35 by 35 background: 93 - 85 = 8 on the left and 120 - 112 = 8 on the
     * right, with the same 8 above and below from 1356 - 1348.
     */
    private static final ImageAppearance buttonForeground = new ImageAppearance(93,
                                                                                1356,
                                                                                19,
                                                                                19,
                                                                                R.id.image_button_foreground);
    private static final ViewAppearance lockerRoot = new ViewAppearance(85,
                                                                        1348,
                                                                        35,
                                                                        35,
                                                                        R.layout.widget_access_locker);
    //endregion

    //region Element definitions
    private static final Appearance[] elements = new Appearance[]{buttonForeground,
            buttonBackground};
    //endregion

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the same static array on every call, listing the foreground before the
        // background.
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return lockerRoot;
    }
}
