/*
 * Describes the AF/MF switch widget as one main appearance built from a layout resource, plus four
 * child appearances that refer to view ids: one image and three text entries. Each TextAppearance
 * also takes a string and a font name. getMainAppearance returns the layout entry, and
 * getElementAppearances returns the children in array order.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class AfMfSwitchAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance afMfSwitch = new ViewAppearance(
            85,
            1664,
            35,
            35,
            R.layout.widget_af_mf_switch);

    private static final ImageAppearance background = new ImageAppearance(
            85,
            1664,
            35,
            35,
            R.id.image_button_background);

    /**
     * The three text entries sit end to start on their first numbers. 86 plus 16 gives 102, where
     * the separator begins, and 102 plus 4 gives 106, where the MF text begins.
     */
    private static final TextAppearance afText = new TextAppearance(
            86,
            1675,
            16,
            11,
            R.id.textview_camera_control_af,
            "AFC",
            "Roboto-Medium");

    private static final TextAppearance mfText = new TextAppearance(
            106,
            1675,
            12,
            11,
            R.id.textview_camera_control_mf,
            "MF",
            "Roboto-Medium");

    private static final TextAppearance separator = new TextAppearance(
            102,
            1675,
            4,
            11,
            R.id.textview_camera_control_separator,
            "/",
            "Roboto-Medium");

    private final static Appearance[] elements = new Appearance[] {
            background,
            afText,
            separator,
            mfText
    };

    @Override
    public Appearance[] getElementAppearances() {
        // Returns the static array itself, not a copy, so any change a caller makes to its entries
        // is seen by every later caller.
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return afMfSwitch;
    }
}
