/*
 * Defines the appearance data behind the widget_rc_video_signal layout: a main view entry plus a
 * video icon and a signal image keyed by view IDs, all returned as static objects from the two
 * getters.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class RcVideoSignalAppearances extends BaseWidgetAppearances {
    private static final ViewAppearance signalView = new ViewAppearance(200, 666, 38, 22,
            R.layout.widget_rc_video_signal);

    private static final ImageAppearance videoIcon = new ImageAppearance(205, 670, 13, 15, R.id.imageview_rc_video_icon);
    private static final ImageAppearance videoSignal = new ImageAppearance(221, 674, 14, 11, R.id.imageview_rc_video_signal);

    /**
     * The same array instance is returned on every call, so writing into it would affect every
     * user of this class.
     */
    private static final Appearance[] elements = { videoIcon, videoSignal };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return signalView;
    }
}
