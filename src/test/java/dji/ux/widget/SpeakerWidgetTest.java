/*
 * Checks that the speaker widget stays gone until the speaker connection is reported. It swaps its
 * icon between the active and selector drawables as the playing state changes, and posts one
 * speaker panel control event per tap. The icon follows the state even while the widget is hidden,
 * so connection and state act as separate inputs.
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

import dji.common.accessory.SettingsDefinitions;
import dji.common.accessory.SpeakerState;
import dji.common.bus.UXSDKEventBus;
import dji.keysdk.AccessoryAggregationKey;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpeakerWidgetTest extends WidgetTestSupport {

    private static final AccessoryAggregationKey CONNECTION = AccessoryAggregationKey.createSpeakerKey("Connection");
    private static final AccessoryAggregationKey STATE = AccessoryAggregationKey.createSpeakerKey("SpeakerState");

    @Test
    public void showsTheSpeakerStateAndATapAsksForThePanel() {
        // A playing state reported before construction must produce the active icon, while the
        // widget stays gone because no connection has been reported.
        report(STATE, new SpeakerState(0, SettingsDefinitions.SpeakerPlayingState.PLAYING, SettingsDefinitions.PlayMode.SINGLE_ONCE));
        SpeakerWidget widget = show(new SpeakerWidget(activity));
        ImageView icon = widget.findViewById(R.id.imageview_speaker_icon);
        waitFor(() -> imageOf(icon) == R.drawable.fpv_speaker_active);
        assertEquals(View.GONE, widget.getVisibility());

        waitForListener(CONNECTION);
        report(CONNECTION, true);
        waitFor(() -> widget.getVisibility() == View.VISIBLE);
        waitForListener(STATE);
        // Only the playing state differs from the first report. STOPPED must return the icon to
        // the selector drawable.
        report(STATE, new SpeakerState(0, SettingsDefinitions.SpeakerPlayingState.STOPPED, SettingsDefinitions.PlayMode.SINGLE_ONCE));
        waitFor(() -> imageOf(icon) == R.drawable.selector_speaker_widget);

        List<Events.SpeakerPanelControlEvent> events = new ArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance().register(Events.SpeakerPanelControlEvent.class)
                .subscribe(events::add);
        // The click goes to the widget itself, and unsubscribing straight after keeps the count to
        // this tap.
        widget.performClick();
        subscription.unsubscribe();
        assertEquals(1, events.size());
    }
}
