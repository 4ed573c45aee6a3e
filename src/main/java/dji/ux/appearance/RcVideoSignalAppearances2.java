/*
 * Describes the RC video signal widget as a main appearance built from a layout resource, with two
 * image children and one text child. getElementAppearances returns them as video icon, signal
 * icon, then type text.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.TextAppearance;
import dji.ux.model.base.ViewAppearance;

public class RcVideoSignalAppearances2 extends BaseWidgetAppearances {

    private static final ViewAppearance mainView = new ViewAppearance(
            202,
            850,
            38,
            22,
            R.layout.widget_rc_video_signal);

    /**
     * The icons sit side by side. 205 plus 16 gives 221, and the signal icon starts at 223. 223
     * plus 14 gives 237, inside the main entry's 202 plus 38, which is 240.
     */
    private static final ImageAppearance videoIcon = new ImageAppearance(
            205,
            858,
            16,
            11,
            R.id.imageview_rc_video_icon);

    private static final ImageAppearance signalIcon = new ImageAppearance(
            223,
            858,
            14,
            11,
            R.id.imageview_rc_video_signal);

    /**
     * The text spans 222 to 238 on the first number, covering the signal icon's 223 to 237. On the
     * second number it runs from 854 to 861, overlapping the icons, which start at 858.
     */
    private static final TextAppearance typeText = new TextAppearance(
            222,
            854,
            16,
            7,
            R.id.textview_rc_type,
            "R",
            "Roboto-Medium");

    private final static Appearance[] elements = new Appearance[] {
            videoIcon,
            signalIcon,
            typeText
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elements;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainView;
    }
}
