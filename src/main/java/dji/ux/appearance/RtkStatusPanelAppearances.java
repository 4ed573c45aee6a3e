/*
 * Lays out appearance data for a status panel built from the rtk_status_panel layout. Seven child
 * entries are keyed by view IDs: a title, an open switch, content and description layouts, a
 * separator, an OK control and an error view. The main panel entry is returned apart from the
 * array, and every object is static and shared by all instances.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ViewAppearance;

public class RtkStatusPanelAppearances extends BaseWidgetAppearances {

    private static final ViewAppearance title = new ViewAppearance(215, 135, 500, 50,
            R.id.rtk_title);

    private static final ViewAppearance openSwitch = new ViewAppearance(1065, 140, 80, 40,
            R.id.rtk_open_switch);

    private static final ViewAppearance contentLayout = new ViewAppearance(205, 195, 960, 560,
            R.id.rtk_content_ly);

    /**
     * Uses the same last two numbers as contentLayout (960, 560), but a first number 10 lower.
     */
    private static final ViewAppearance descLayout = new ViewAppearance(195, 195, 960, 560,
            R.id.rtk_desc_ly);

    private static final ViewAppearance dialogSeparator = new ViewAppearance(185, 755, 1000, 1,
            R.id.rtk_dialog_separator);

    private static final ViewAppearance dialogOk = new ViewAppearance(185, 754, 1000, 69,
            R.id.rtk_dialog_ok);

    private static final ViewAppearance errorView = new ViewAppearance(205, 704, 960, 69,
            R.id.rtk_error);

    private static final ViewAppearance panel = new ViewAppearance(185, 125, 1000, 700,
            R.layout.rtk_status_panel);

    private static final Appearance[] elements = { title, openSwitch, contentLayout, descLayout,
            dialogSeparator, dialogOk, errorView };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return panel;
    }
}
