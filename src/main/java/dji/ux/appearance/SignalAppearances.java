/*
 * Describes a signal widget as a main appearance built from a layout resource, with a single icon
 * child. getElementAppearances returns it in a one-element array.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class SignalAppearances extends BaseWidgetAppearances {

    /**
     * Uses the same layout resource and icon id as DualBandSignalAppearances, but with different
     * numbers and no text child.
     */
    private static final ViewAppearance signal = new ViewAppearance(
            200,
            486,
            18,
            22,
            R.layout.widget_signal);

    /**
     * The icon's first two numbers are 2 and 5 past the main entry's 200 and 486.
     */
    private static final ImageAppearance signalIcon = new ImageAppearance(
            202,
            491,
            17,
            14,
            R.id.imageview_signal_icon);

    private final static Appearance[] elements = new Appearance[] {
            signalIcon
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
