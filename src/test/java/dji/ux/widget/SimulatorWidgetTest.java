/*
 * Checks that the simulator icon tracks the flight controller's simulator-started flag and that
 * one tap posts exactly one simulator panel control event on the UXSDK event bus. With no value
 * reported the plain icon shows, and the active icon appears once the flag is true.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.FlightControllerKey;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SimulatorWidgetTest extends WidgetTestSupport {

    private static final FlightControllerKey STARTED = FlightControllerKey.create("IsSimulatorStarted");

    @Test
    public void showsWhetherTheSimulatorRunsAndATapAsksForThePanel() {
        // This widget is never shown. It only confirms the default icon before any value is
        // reported.
        ImageView before = new SimulatorWidget(activity).findViewById(R.id.imageview_simulator_icon);
        assertEquals(R.drawable.ic_simulator, imageOf(before));
        report(STARTED, true);
        SimulatorWidget widget = show(new SimulatorWidget(activity));
        ImageView icon = widget.findViewById(R.id.imageview_simulator_icon);
        waitFor(() -> imageOf(icon) == R.drawable.ic_simulator_active);

        // The widget must be listening to STARTED before false is reported, so that the report
        // arrives as a live change and is not missed.
        waitForListener(STARTED);
        report(STARTED, false);
        waitFor(() -> imageOf(icon) == R.drawable.ic_simulator);

        List<Events.SimulatorPanelControlEvent> events = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(Events.SimulatorPanelControlEvent.class)
                .subscribe(events::add);
        // Unsubscribing right after the click limits the count to events from this single tap.
        widget.performClick();
        subscription.unsubscribe();
        assertEquals(1, events.size());
    }
}
