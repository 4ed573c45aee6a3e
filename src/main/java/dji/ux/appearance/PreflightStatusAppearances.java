/*
 * Gives a preflight status widget a main view from its layout plus two children: a text entry that
 * also carries a sample string and a font name, and a color indicator view.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class PreflightStatusAppearances extends BaseWidgetAppearances {

    private static final TextAppearance statusText = new TextAppearance(19, 5, 200, 26,
            R.id.textview_preflight_status, "SAFE TO FLY  (GPS)", "Roboto-Regular");

    /**
     * Takes the same four numbers as statusView (0, 0, 238, 33), though it is keyed by a view ID
     * rather than a layout.
     */
    private static final ViewAppearance colorIndicator = new ViewAppearance(0, 0, 238, 33,
            R.id.imageview_preflight_color_indicator);

    private static final ViewAppearance statusView = new ViewAppearance(0, 0, 238, 33,
            R.layout.widget_preflight_status);

    /**
     * The text entry comes first, then the indicator.
     */
    private static final Appearance[] elements = { statusText, colorIndicator };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return statusView;
    }
}
