/*
 * Describes the connection widget as a main appearance built from a layout resource, with a single
 * icon child. getElementAppearances returns a one-element array.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class ConnectionAppearances extends BaseWidgetAppearances {

    /**
     * Uses the same four numbers as the main layout entry, 185, 185, 55 and 55, but refers to a
     * view id.
     */
    private static final ImageAppearance connectionIcon = new ImageAppearance(
            185,
            185,
            55,
            55,
            R.id.imageview_connection_icon);

    private static final ViewAppearance connection = new ViewAppearance(
            185,
            185,
            55,
            55,
            R.layout.widget_connection);

    private final static Appearance[] elements = new Appearance[] {
            connectionIcon
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return connection;
    }
}
