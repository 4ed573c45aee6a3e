/*
 * Supplies fixed appearance data for one widget: a main view entry built from a layout resource
 * and one child image entry keyed by a view ID, each returned unchanged by the two overridden
 * getters.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class AdsbAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance adsbView = new ViewAppearance(205, 308, 20, 20, R.layout.widget_adsb);

    private static final ImageAppearance adsbIcon = new ImageAppearance(207, 310, 18, 18, R.id.adsb_icon);

    /**
     * Only the icon goes here; the main view entry is handed out separately by getMainAppearance.
     */
    private static final Appearance[] elements = { adsbIcon };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return adsbView;
    }
}
