/*
 * Provides static appearance entries for a list item: the main entry comes from a layout resource,
 * while a segmented control and a divider, both keyed by view IDs, make up the element array.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class ListItemAppearances extends BaseWidgetAppearances {
    private static final ViewAppearance listItem = new ViewAppearance(594, -226, 212, 52,
            R.layout.list_item_view);

    private static final ViewAppearance segmentedControl = new ViewAppearance(604, -214, 192, 28,
            R.id.list_item_segmented);

    /**
     * Shares 594 and 212 with listItem as its first and third numbers.
     */
    private static final ViewAppearance divider = new ViewAppearance(594, -175, 212, 1,
            R.id.list_item_divider);

    private static final Appearance[] elements = { segmentedControl, divider };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return listItem;
    }
}
