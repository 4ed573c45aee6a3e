/*
 * Tests the beacon toggle widget by reporting key values through the test support, then reading
 * the widget's visibility, its foreground icon and the value the key manager holds. The helper
 * brings the widget to a visible, connected, disabled state and waits for the enabled-key
 * listener, so a test can tap right away. The cases cover a successful set, a refused set that
 * puts the icon back, and a tap after the key manager is stopped.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.error.DJIError;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class BeaconWidgetTest extends WidgetTestSupport {

    private static final AccessoryAggregationKey CONNECTION = AccessoryAggregationKey.createBeaconKey("Connection");
    private static final AccessoryAggregationKey ENABLED = AccessoryAggregationKey.createBeaconKey("BeaconEnabled");

    /**
     * Both values are reported before show, so they are already there when the widget subscribes.
     */
    private ImageView showConnectedBeacon() {
        report(CONNECTION, true);
        report(ENABLED, false);
        BeaconWidget widget = show(new BeaconWidget(activity));
        ImageView icon = widget.findViewById(R.id.image_button_foreground);
        waitFor(() -> widget.getVisibility() == View.VISIBLE && imageOf(icon) == R.drawable.ic_beacon_disabled);
        waitForListener(ENABLED);
        return icon;
    }

    @Test
    public void shownOnceConnectedAndATapTurnsTheBeaconOn() {
        report(ENABLED, false);
        BeaconWidget widget = show(new BeaconWidget(activity));
        ImageView icon = widget.findViewById(R.id.image_button_foreground);
        // Only the enabled value is known at first, so the widget stays hidden until a live
        // connection report reaches its listener.
        assertEquals(View.GONE, widget.getVisibility());

        waitForListener(CONNECTION);
        report(CONNECTION, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE && imageOf(icon) == R.drawable.ic_beacon_disabled);

        waitForListener(ENABLED);
        icon.performClick();
        // The set completes through the key manager's callback, so the looper is idled before
        // checking the value and the icon.
        idle();
        assertEquals(true, KeyManager.getInstance().getValue(ENABLED));
        assertEquals(R.drawable.ic_beacon_enabled, imageOf(icon));
    }

    @Test
    public void aFailedSetPutsTheIconBack() {
        ImageView icon = showConnectedBeacon();
        KeyManager.getInstance().refuse(ENABLED, new DJIError("busy"));

        icon.performClick();
        // Checked before idle: the icon switches at once on the tap, and the refused set's
        // callback then restores it.
        assertEquals(R.drawable.ic_beacon_enabled, imageOf(icon));
        idle();
        assertEquals(R.drawable.ic_beacon_disabled, imageOf(icon));
        assertEquals(false, KeyManager.getInstance().getValue(ENABLED));
    }

    @Test
    public void aTapWithoutKeyManagerDoesNothing() {
        ImageView icon = showConnectedBeacon();
        // With no key manager the tap must not switch the icon at all.
        KeyManager.stop();

        icon.performClick();
        idle();
        assertEquals(R.drawable.ic_beacon_disabled, imageOf(icon));
    }
}
