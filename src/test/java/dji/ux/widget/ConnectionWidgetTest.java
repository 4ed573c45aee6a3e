package dji.ux.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import dji.ux.R;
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
        KeyManager.stop();
        FrameLayout parent = show(new FrameLayout(activity));
        ConnectionWidget widget = new ConnectionWidget(activity);
        parent.addView(widget);
        ImageView icon = widget.findViewById(R.id.imageview_connection_icon);

        KeyManager.start();
        report(CONNECTION, true);
        waitFor(() -> imageOf(icon) == R.drawable.connected);

        waitForListener(CONNECTION);
        parent.removeView(widget);
        report(CONNECTION, false);
        Thread.sleep(300);
        idle();
        assertEquals(R.drawable.connected, imageOf(icon));
    }

    @Test
    public void attachingATrackedWidgetPostsItsUsage() {
        List<UXSDKEventBus.UXSDKEvent> events = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(UXSDKEventBus.UXSDKEvent.class)
                .subscribe(events::add);
        show(new ConnectionWidget(activity));
        subscription.unsubscribe();

        assertTrue(events.stream().anyMatch(event -> "WidgetUsed".equals(event.getName())
                && "ConnectionWidget".equals(event.getProperties().get("type"))));
    }
}
