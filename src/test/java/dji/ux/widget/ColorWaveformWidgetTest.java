/*
 * Tests the colour waveform widget: it shows only once the camera reports the waveform both
 * supported and enabled, then starts the display view and the shared ColorOscilloscopeUtils
 * switch. It marks the reported display state on its P and W buttons and stops the view and the
 * switch when closed. The second case reports the two values in reverse order to check that
 * visibility is worked out again when support arrives last.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.camera.ColorWaveformSettings;
import dji.keysdk.CameraKey;
import dji.midware.media.colors.ColorOscilloscopeDisplayView;
import dji.midware.media.colors.ColorOscilloscopeUtils;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ColorWaveformWidgetTest extends WidgetTestSupport {

    private static final CameraKey ENABLED = CameraKey.create("ColorWaveformEnabled");
    private static final CameraKey SUPPORTED = CameraKey.create("IsColorWaveformSupported");
    private static final CameraKey DISPLAY_STATE = CameraKey.create("ColorWaveformDisplayState");

    @Test
    public void waveformOpensSwitchesModeAndCloses() {
        report(SUPPORTED, true);
        report(ENABLED, true);
        ColorWaveformWidget widget = show(new ColorWaveformWidget(activity));
        ColorOscilloscopeDisplayView waveform = widget.findViewById(R.id.color_waveform_view);
        // The widget turns on both the view and the global switch, so the wait checks them
        // together.
        waitFor(() -> waveform.isUpdating() && ColorOscilloscopeUtils.isOn());
        assertEquals(View.VISIBLE, widget.getVisibility());

        waitForListener(DISPLAY_STATE);
        // The EXPOSURE display state selects the P button and leaves W unselected.
        report(DISPLAY_STATE, ColorWaveformSettings.ColorWaveformDisplayState.EXPOSURE);
        ImageView pButton = widget.findViewById(R.id.color_waveform_p_switch);
        waitFor(() -> imageOf(pButton) == R.drawable.ic_sebo_mode_p_sel);
        assertEquals(R.drawable.ic_sebo_mode_w, imageOf(widget.findViewById(R.id.color_waveform_w_switch)));

        // The mode buttons change the view's exposure flag directly, so no idle is needed between
        // click and assert.
        pButton.performClick();
        assertTrue(waveform.isExpOsci());
        widget.findViewById(R.id.color_waveform_w_switch).performClick();
        assertFalse(waveform.isExpOsci());

        widget.findViewById(R.id.color_waveform_close_btn).performClick();
        assertEquals(View.GONE, widget.getVisibility());
        assertFalse(waveform.isUpdating() || ColorOscilloscopeUtils.isOn());
    }

    @Test
    public void supportArrivingAfterTheEnabledValueShowsTheWaveform() {
        ColorWaveformWidget widget = show(new ColorWaveformWidget(activity));
        waitForListener(SUPPORTED);
        report(ENABLED, true);
        // Idle lets the enabled value reach the widget, so the GONE check shows that enabled alone
        // does not show it.
        idle();
        assertEquals(View.GONE, widget.getVisibility());
        report(SUPPORTED, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE);
    }
}
