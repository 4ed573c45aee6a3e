/*
 * Tests the connection icon widget: it follows product connection reports, gets values even when
 * attached before the key manager starts, stops following them once removed, posts a usage event
 * on attach, and keeps one listener on the connection key however often it is attached. Listener
 * registration runs on the computation scheduler, which the last test swaps for a TestScheduler so
 * the queued work can be released step by step.
 */
package dji.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.keysdk.KeyManager;
import dji.keysdk.ProductKey;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.plugins.RxJavaHooks;
import dji.thirdparty.rx.schedulers.TestScheduler;
import dji.ux.R;
import dji.ux.feedback.WidgetKeyManager;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ConnectionWidgetTest extends WidgetTestSupport {

    private static final ProductKey CONNECTION = ProductKey.create("Connection");

    @Test
    public void iconFollowsTheConnection() {
        ConnectionWidget widget = show(new ConnectionWidget(activity));
        ImageView icon = widget.findViewById(R.id.imageview_connection_icon);
        assertEquals(R.drawable.disconnected, imageOf(icon));

        waitForListener(CONNECTION);
        report(CONNECTION, true);
        waitFor(() -> imageOf(icon) == R.drawable.connected);
        report(CONNECTION, false);
        waitFor(() -> imageOf(icon) == R.drawable.disconnected);
    }

    @Test
    public void widgetAttachedBeforeTheKeyManagerGetsValuesOnceItComesUp() throws Exception {
        // Stopping first means the widget attaches with no key manager to subscribe to.
        KeyManager.stop();
        FrameLayout parent = show(new FrameLayout(activity));
        ConnectionWidget widget = new ConnectionWidget(activity);
        parent.addView(widget);
        ImageView icon = widget.findViewById(R.id.imageview_connection_icon);

        KeyManager.start();
        report(CONNECTION, true);
        waitFor(() -> imageOf(icon) == R.drawable.connected);

        waitForListener(CONNECTION);
        // After removal the widget must ignore reports; the sleep and the idle give any pending
        // delivery time to arrive before the icon is checked.
        parent.removeView(widget);
        report(CONNECTION, false);
        Thread.sleep(300);
        idle();
        assertEquals(R.drawable.connected, imageOf(icon));
    }

    @Test
    public void attachingATrackedWidgetPostsItsUsage() {
        List<UXSDKEventBus.UXSDKEvent> events = new ArrayList<>();
        // Subscribing before show catches the event posted during attach, and unsubscribing right
        // after keeps later events out of the list.
        Subscription subscription = UXSDKEventBus.getInstance().register(UXSDKEventBus.UXSDKEvent.class)
                .subscribe(events::add);
        show(new ConnectionWidget(activity));
        subscription.unsubscribe();

        assertTrue(events.stream().anyMatch(event -> "WidgetUsed".equals(event.getName())
                && "ConnectionWidget".equals(event.getProperties().get("type"))));
    }

    @Test
    public void aWidgetAddedAgainKeepsOneListenerPerKey() {
        // Listeners are registered on the computation scheduler: hold that work back so the first
        // registration lands after the widget is removed, as a quick remove on a busy device does.
        // The manager is made first, as its poll timer keeps the scheduler it is built with.
        WidgetKeyManager.getInstance();
        TestScheduler computation = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(scheduler -> computation);
        try {
            ConnectionWidget widget = new ConnectionWidget(activity);
            show(widget);
            // Showing a plain view detaches the widget while its first registration is still
            // queued.
            show(new View(activity));
            // The late registration lands after detach and counts as one listener; attaching again
            // must not add a second, and the next detach must bring the count to zero.
            computation.triggerActions();
            assertEquals(1, KeyManager.getInstance().listenerCount(CONNECTION));

            show(widget);
            computation.triggerActions();
            assertEquals(1, KeyManager.getInstance().listenerCount(CONNECTION));
            show(new View(activity));
            assertEquals(0, KeyManager.getInstance().listenerCount(CONNECTION));
        } finally {
            // Resetting in finally keeps the swapped scheduler out of other tests even when an
            // assert fails.
            RxJavaHooks.reset();
        }
    }
}
