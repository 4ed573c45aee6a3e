/*
 * Describes a dual-band signal widget as a main appearance built from a layout resource, with an
 * icon child and a text child carrying the string DUAL. getElementAppearances returns the two
 * children in that order.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class DualBandSignalAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance signal = new ViewAppearance(
            205,
            308,
            20,
            20,
            R.layout.widget_signal);

    private static final ImageAppearance signalIcon = new ImageAppearance(
            208,
            314,
            16,
            11,
            R.id.imageview_signal_icon);

    /**
     * Starts at 221, before the icon's end at 208 plus 16, which is 224. The second numbers place
     * the text lower: 320 against the icon's 314.
     */
    private static final TextAppearance bandText = new TextAppearance(
            221,
            320,
            8,
            6,
            R.id.wifi_band,
            "DUAL",
            "Roboto-Regular");

    private final static Appearance[] elements = new Appearance[] {
            signalIcon,
            bandText
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return signal;
    }
}
