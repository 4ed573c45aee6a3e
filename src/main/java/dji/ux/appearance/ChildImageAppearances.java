/*
 * Supplies fixed layout data for a widget with three image children: a main appearance naming the
 * layout, and one appearance per child view id, all built once when the class loads.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class ChildImageAppearances extends BaseWidgetAppearances {
    private static final ImageAppearance childImage1Appearance = new ImageAppearance(1553, 228, 44, 40, R.id.child_image1);
    private static final ImageAppearance childImage2Appearance = new ImageAppearance(1627, 228, 44, 40, R.id.child_image2);
    private static final ImageAppearance childImage3Appearance = new ImageAppearance(1701, 228, 44, 40, R.id.child_image3);

    private static final ViewAppearance mainAppearance = new ViewAppearance(1540, 222, 212, 46, R.layout.expandable_view_child_image);
    /**
     * Declared after the three fields it lists, because static fields initialize in source order
     * and an earlier array would hold nulls.
     */
    private static final Appearance[] elementAppearances = {childImage1Appearance, childImage2Appearance, childImage3Appearance};


    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
