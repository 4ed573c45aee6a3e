/*
 * Robolectric test of VPSWidget, which reads three flight controller keys: whether vision
 * positioning is enabled, whether the ultrasonic sensor is in use, and the ultrasonic height.
 * Values are reported before the widget is shown and then changed one at a time. Each change is
 * checked by waiting for the text, colour or icon it should produce.
 */
package dji.ux.widget.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.keysdk.FlightControllerKey;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class VPSWidgetTest extends WidgetTestSupport {

    /**
     * Built with the FlightAssistant sub-component, so it is not equal to
     * FlightControllerKey.create with the same name.
     */
    private static final FlightControllerKey ENABLED = FlightControllerKey.createFlightAssistantKey("VisionPositioningEnabled");
    private static final FlightControllerKey ULTRASONIC = FlightControllerKey.create("IsUltrasonicBeingUsed");
    private static final FlightControllerKey HEIGHT = FlightControllerKey.create("UltrasonicHeightInMeters");

    @Test
    public void showsTheHeightInMetresOrWhyNot() {
        report(ENABLED, true);
        report(ULTRASONIC, true);
        report(HEIGHT, 3f);
        VPSWidget widget = show(new VPSWidget(activity));
        TextView value = widget.findViewById(R.id.textview_metrics_value);
        ImageView icon = widget.findViewById(R.id.imageview_metrics_icon);
        // The 3f height shows as "3.0" with the "M" unit, in white, and the icon stays hidden
        // while positioning works.
        waitFor(() -> value.getText().toString().equals("3.0"));
        assertEquals("VPS:", ((TextView) widget.findViewById(R.id.textview_metrics_title)).getText().toString());
        assertEquals("M", ((TextView) widget.findViewById(R.id.textview_metrics_unit)).getText().toString());
        assertEquals(activity.getColor(R.color.white), value.getCurrentTextColor());
        assertEquals(View.GONE, icon.getVisibility());

        // All three listeners must be registered before the later reports, so that none of them is
        // missed.
        for (FlightControllerKey key : new FlightControllerKey[] {ENABLED, ULTRASONIC, HEIGHT}) {
            waitForListener(key);
        }
        // At 1.2 the text turns red while 3.0 was white, so the change to red lies between these
        // two heights.
        report(HEIGHT, 1.2f);
        waitFor(() -> value.getText().toString().equals("1.2"));
        assertEquals(activity.getColor(R.color.red), value.getCurrentTextColor());

        // With ultrasonic not in use the value becomes "N/A" and the unavailable icon shows.
        // Disabling positioning then swaps in the disabled icon and keeps the text red.
        // getCreatedFromResId, from the Robolectric shadow, gives the resource the background was
        // loaded from.
        report(ULTRASONIC, false);
        waitFor(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals("N/A", value.getText().toString());
        assertEquals(R.drawable.ic_vision_position_unavailable, shadowOf(icon.getBackground()).getCreatedFromResId());
        report(ENABLED, false);
        waitFor(() -> shadowOf(icon.getBackground()).getCreatedFromResId() == R.drawable.ic_vision_position_disabled);
        assertEquals(activity.getColor(R.color.red), value.getCurrentTextColor());
    }
}
