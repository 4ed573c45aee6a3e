/*
 * Describes the color waveform widget: a 433 × 330 main box for `R.layout.widget_color_waveform`,
 * plus a close button, a full-size background, the waveform view and two small switches. The two
 * overrides return these fixed static values to `BaseWidgetAppearances`.
 */
package dji.ux.appearance;

import dji.ux.R;
import dji.ux.model.base.Appearance;
import dji.ux.model.base.BaseWidgetAppearances;
import dji.ux.model.base.ImageAppearance;
import dji.ux.model.base.ViewAppearance;

public class ColorWaveformAppearances extends BaseWidgetAppearances {
	
	private static final ViewAppearance mainAppearance = new ViewAppearance(19, 1110, 433, 330, R.layout.widget_color_waveform);
	
	/**
	 * 416 + 30 = 446, which keeps the button inside the right edge at 19 + 433 = 452.
	 */
	private static final ImageAppearance closeButtonAppearance = new ImageAppearance(416, 1117, 30, 30, R.id.color_waveform_close_btn);
	/**
	 * Same four numbers as `mainAppearance`, so the background fills the whole widget.
	 */
	private static final ViewAppearance backgroundAppearance = new ViewAppearance(19, 1110, 433, 330, R.id.color_waveform_background);
	/**
	 * Covers y 1152 to 1393; the switches start 6 units lower, at 1399.
	 */
	private static final ViewAppearance viewAppearance = new ViewAppearance(19, 1152, 432, 241, R.id.color_waveform_view);
	/**
	 * The w and p switches sit side by side: 376 + 30 = 406, leaving an 8-unit gap before 414.
	 */
	private static final ImageAppearance wSwitchAppearance = new ImageAppearance(376, 1399, 30, 30, R.id.color_waveform_w_switch);
	private static final ImageAppearance pSwitchAppearance = new ImageAppearance(414, 1399, 30, 30, R.id.color_waveform_p_switch);
	
    /**
     * `viewAppearance` is listed last here even though it is declared before the switches; the
     * array order is the order handed out.
     */
    private static final Appearance[] elementAppearances = new Appearance[] {
    	ColorWaveformAppearances.closeButtonAppearance,
    	ColorWaveformAppearances.backgroundAppearance,
    	ColorWaveformAppearances.wSwitchAppearance,
    	ColorWaveformAppearances.pSwitchAppearance,
    	ColorWaveformAppearances.viewAppearance,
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
