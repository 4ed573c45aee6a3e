/*
 * Describes an expandable seek bar's appearance as one main entry from a layout resource and one
 * child entry keyed by a view ID, each handed out unchanged by the overridden getters.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class ExpandableSeekBarAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance childSeekBar = new ViewAppearance(1560, 220, 210, 35,
            R.id.expandable_child_sb);

    private static final ViewAppearance expandableSeekBar = new ViewAppearance(1540, 222, 212, 42,
            R.layout.expandable_view_child_seekbar);

    /**
     * Holds only the child seek bar entry.
     */
    private static final Appearance[] elements = { childSeekBar };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return expandableSeekBar;
    }
}
