/*
 * Holds static appearance entries for a capture-switch widget. Three child images, identified by
 * view IDs, are listed in one shared array. A main view entry is built from the widget's layout
 * resource. Callers read them through the two getters, and nothing is reassigned after the class
 * loads.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class CaptureSwitchAppearances extends BaseWidgetAppearances {
    private static final ImageAppearance switchButton = new ImageAppearance(2027, -215, 40, 20,
            R.id.switch_button);

    private static final ImageAppearance pictureIcon = new ImageAppearance(2025, -229, 10, 8,
            R.id.imageview_picture_icon);

    private static final ImageAppearance videoIcon = new ImageAppearance(2057, -229, 11, 7,
            R.id.imageview_video_icon);

    private static final ViewAppearance captureSwitch = new ViewAppearance(2025, -230 , 44, 36,
            R.layout.widget_capture_switch);

    /**
     * The order here is switchButton, pictureIcon, videoIcon, and the main captureSwitch entry is
     * kept out of the array.
     */
    private static final Appearance[] elements = { switchButton, pictureIcon, videoIcon };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return captureSwitch;
    }
}
