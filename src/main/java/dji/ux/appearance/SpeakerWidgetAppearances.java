/*
 * Gives the speaker widget a 55 by 55 root tied to the widget_speaker layout, plus one icon with
 * exactly the same bounds, so the icon covers the whole widget. getMainAppearance returns the
 * root. getElementAppearances returns a shared one-element array holding the icon.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class SpeakerWidgetAppearances extends BaseWidgetAppearances {

    private static final ImageAppearance icon = new ImageAppearance(185,
                                                                                 185,
                                                                                 55,
                                                                                 55,
                                                                                 R.id.imageview_speaker_icon);

    private static final ViewAppearance widgetRoot = new ViewAppearance(185,
                                                                          185,
                                                                          55,
                                                                          55,
                                                                          R.layout.widget_speaker);

    /**
     * Holds only the icon; the root reaches callers solely through getMainAppearance.
     */
    private static final Appearance[] elements = new Appearance[]{icon};

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return widgetRoot;
    }
}
