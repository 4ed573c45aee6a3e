/*
 * Checks SpotlightPanel against the spotlight's connection, enabled, brightness and temperature
 * keys. showConnected reports a connected, switched-off spotlight, shows the panel and waits until
 * it listens to the enabled key. Tests wait for each further key's listener before reporting to
 * that key. The last test instead lays the panel out at its own size on a large screen and drags
 * the brightness slider with touch events.
 */
package dji.ux.panel;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpotlightPanelTest extends WidgetTestSupport {

    private static final DJIKey CONNECTION = AccessoryAggregationKey.createSpotlightKey("Connection");
    private static final DJIKey ENABLED = AccessoryAggregationKey.createSpotlightKey("SpotlightEnabled");
    private static final DJIKey BRIGHTNESS = AccessoryAggregationKey.createSpotlightKey("SpotlightBrightness");
    private static final DJIKey TEMPERATURE = AccessoryAggregationKey.createSpotlightKey("SpotlightTemperature");

    private SpotlightPanel showConnected() {
        // Reported before showing, so the panel starts connected with the spotlight off.
        report(CONNECTION, true);
        report(ENABLED, false);
        SpotlightPanel panel = show(new SpotlightPanel(activity));
        waitForListener(ENABLED);
        return panel;
    }

    @Test
    public void controlEventTogglesThePanelAndADisconnectHidesIt() {
        SpotlightPanel panel = showConnected();
        UXSDKEventBus.getInstance().post(new Events.SpotlightPanelControlEvent());
        waitFor(() -> panel.getVisibility() == View.GONE);
        UXSDKEventBus.getInstance().post(new Events.SpotlightPanelControlEvent());
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        // Waits for the connection listener so the disconnect report reaches the panel.
        waitForListener(CONNECTION);
        report(CONNECTION, false);
        waitFor(() -> panel.getVisibility() == View.GONE);
    }

    @Test
    public void switchTurnsTheSpotlightOnAndFollowsItsState() {
        SpotlightPanel panel = showConnected();
        SwitchButton spotlightSwitch = panel.findViewById(R.id.spotlight_switch);
        SeekBar brightness = panel.findViewById(R.id.spotlight_brightness_seekbar);
        // The slider is disabled while the spotlight is off.
        waitFor(() -> !brightness.isEnabled());

        spotlightSwitch.performClick();
        // The switch writes the key at once; the slider follows after the looper runs.
        assertEquals(true, KeyManager.getInstance().getValue(ENABLED));
        waitFor(brightness::isEnabled);

        // A report from the spotlight side turning it off unchecks the switch and disables the
        // slider again.
        report(ENABLED, false);
        waitFor(() -> !spotlightSwitch.isChecked() && !brightness.isEnabled());
    }

    @Test
    public void brightnessIsSentOnceTheDragEndsAndIsAtLeastOne() {
        SpotlightPanel panel = showConnected();
        SeekBar brightness = panel.findViewById(R.id.spotlight_brightness_seekbar);
        TextView value = panel.findViewById(R.id.spotlight_brightness_value);
        // The brightness listener must be in place before reporting, so the value 40 reaches the
        // label and the slider.
        waitForListener(BRIGHTNESS);
        report(BRIGHTNESS, 40);
        waitFor(() -> "40%".contentEquals(value.getText()) && brightness.getProgress() == 40);

        panel.onStartTrackingTouch(brightness);
        // A drag down to 0 is held at 1, and nothing is sent until the drag ends.
        brightness.setProgress(0);
        assertEquals(1, brightness.getProgress());
        assertEquals(40, KeyManager.getInstance().getValue(BRIGHTNESS));
        panel.onStopTrackingTouch(brightness);
        assertEquals(1, KeyManager.getInstance().getValue(BRIGHTNESS));
    }

    @Test
    public void temperatureIsShown() {
        SpotlightPanel panel = showConnected();
        TextView temperature = panel.findViewById(R.id.spotlight_temperature_value);
        waitForListener(TEMPERATURE);
        report(TEMPERATURE, 36.5f);
        // The value is shown with a space and "°C" after it.
        waitFor(() -> "36.5 °C".contentEquals(temperature.getText()));
    }

    /**
     * The large-screen qualifier gives the panel room to take its own wrap-content size.
     */
    @Test
    @Config(qualifiers = "w1200dp-h800dp")
    public void atItsOwnSizeThePanelHoldsTheBrightnessSliderAndADragSetsIt() {
        report(CONNECTION, true);
        // ENABLED is reported true so the slider is enabled and accepts touches.
        report(ENABLED, true);
        SpotlightPanel panel = new SpotlightPanel(activity);
        // The panel is set with WRAP_CONTENT rather than through show, so it is measured at its
        // own size and assertInside can check that the slider fits within it.
        activity.setContentView(panel, new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        SeekBar brightness = panel.findViewById(R.id.spotlight_brightness_seekbar);
        waitForListener(BRIGHTNESS);
        waitFor(brightness::isEnabled);
        assertInside(panel, brightness);

        int[] at = new int[2];
        brightness.getLocationInWindow(at);
        // getLocationInWindow gives window coordinates, which match the decor view's own
        // coordinates; y is the slider's vertical middle.
        float y = at[1] + brightness.getHeight() / 2f;
        // Drags from the middle of the slider to three quarters of its width and then lets go.
        drag(activity.getWindow().getDecorView(), at[0] + brightness.getWidth() / 2f,
                at[0] + brightness.getWidth() * 3 / 4f, y);
        assertTrue(brightness.getProgress() > 50);
        // Letting go sends the slider's new value to the key.
        assertEquals(brightness.getProgress(), KeyManager.getInstance().getValue(BRIGHTNESS));
    }
}
