/*
 * Supplies fixed layout data for a widget of two icons and five text views inside one layout, and
 * both overrides return shared static objects. The second integer is negative for every entry here
 * and is passed through unchanged.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class SsdFormatAppearances extends BaseWidgetAppearances {
    private static final ImageAppearance ssdIconAppearance = new ImageAppearance(582, -360, 11, 8, R.id.ssd_icon);
    private static final ImageAppearance ssdStatusIconAppearance = new ImageAppearance(594, -358, 6, 6, R.id.ssd_status_icon);
    private static final TextAppearance ssdClipInfoAppearance = new TextAppearance(606, -361, 70, 8, R.id.ssd_clip_info_tv, "DH C001_001.clip", "Roboto-Regular");
    private static final TextAppearance capacityTitleAppearance = new TextAppearance(677, -361, 41, 8, R.id.ssd_capacity_title, "CAPACITY", "Roboto-Regular");
    private static final TextAppearance formatInfoAppearance = new TextAppearance(582, -351, 88, 13, R.id.ssd_format_info, "3840x2160/120.000", "Roboto-Medium");
    /**
     * Has the same four integers and font as formatInfoAppearance, so the two entries differ only
     * in view id and string.
     */
    private static final TextAppearance statusInfoAppearance = new TextAppearance(582, -351, 88, 13, R.id.ssd_status_info, "SSD Verification Failed", "Roboto-Medium");
    private static final TextAppearance capacityValueAppearance = new TextAppearance(677, -351, 35, 13, R.id.ssd_capacity_value, "999G", "Roboto-Medium");
    /**
     * The array does not follow declaration order: statusInfoAppearance comes third, and callers
     * receive the entries in this array order.
     */
    private static final Appearance[] elementAppearances = {ssdIconAppearance, ssdStatusIconAppearance, statusInfoAppearance, ssdClipInfoAppearance, capacityTitleAppearance, formatInfoAppearance, capacityValueAppearance};
    /**
     * Declared after the element array, which causes no problem because the array does not
     * reference it.
     */
    private static final ViewAppearance mainAppearance = new ViewAppearance(571, -364, 150, 30, R.layout.widget_ssd_format);


    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
