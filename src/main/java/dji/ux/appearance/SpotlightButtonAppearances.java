/*
 * Describes the spotlight button as a 35 × 35 main box for `R.layout.widget_spotlight` with a
 * background and a smaller centred foreground image. The two overrides return these fixed static
 * values.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class SpotlightButtonAppearances extends BaseWidgetAppearances {

    /**
     * Same four numbers as `mainAppearance`, so the background fills the button.
     */
    private static final ImageAppearance backgroundAppearance = new ImageAppearance(85, 1348, 35, 35, R.id.image_button_background );
    /**
     * Centred with an inset of 8: 85 + 8 = 93, and 35 − 2 × 8 = 19.
     */
    private static final ImageAppearance foregroundAppearance = new ImageAppearance(93, 1356, 19, 19, R.id.image_button_foreground );
    
    private static final ViewAppearance mainAppearance = new ViewAppearance(85, 1348, 35, 35, R.layout.widget_spotlight);
    
    /**
     * The foreground comes before the background in this array, the reverse of the field order.
     */
    private static final Appearance[] elementAppearances = new Appearance[] {
        SpotlightButtonAppearances.foregroundAppearance,
        SpotlightButtonAppearances.backgroundAppearance,
    };

    @Override
    public Appearance[] getElementAppearances() {
        return elementAppearances;
    }

    @Override
    public ViewAppearance getMainAppearance() {
        return mainAppearance;
    }
}
