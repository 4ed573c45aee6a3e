/*
 * Checks that the spotlight widget stays gone until the spotlight connection is reported true. It
 * shows an enabled or disabled icon from the spotlight-enabled flag, and posts one spotlight panel
 * control event when its foreground icon is tapped.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.AccessoryAggregationKey;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpotlightWidgetTest extends WidgetTestSupport {

    private static final AccessoryAggregationKey CONNECTION = AccessoryAggregationKey.createSpotlightKey("Connection");
    private static final AccessoryAggregationKey ENABLED = AccessoryAggregationKey.createSpotlightKey("SpotlightEnabled");

    @Test
    public void showsTheSpotlightStateAndATapAsksForThePanel() {
        // The enabled flag is set before construction, so the enabled icon is expected even while
        // the widget is still gone.
        report(ENABLED, true);
        SpotlightWidget widget = show(new SpotlightWidget(activity));
        ImageView icon = widget.findViewById(R.id.image_button_foreground);
        waitFor(() -> imageOf(icon) == R.drawable.ic_spotlight_enabled);
        assertEquals(View.GONE, widget.getVisibility());

        // Each later report waits first for the widget's listener on that key, so the value lands
        // as an update rather than being missed.
        waitForListener(CONNECTION);
        report(CONNECTION, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE);
        waitForListener(ENABLED);
        report(ENABLED, false);
        waitFor(() -> imageOf(icon) == R.drawable.ic_spotlight_disabled);

        List<Events.SpotlightPanelControlEvent> events = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(Events.SpotlightPanelControlEvent.class)
                .subscribe(events::add);
        // The tap targets the foreground image view, not the widget, so the click handling is
        // expected on that child view.
        icon.performClick();
        subscription.unsubscribe();
        assertEquals(1, events.size());
    }
}
