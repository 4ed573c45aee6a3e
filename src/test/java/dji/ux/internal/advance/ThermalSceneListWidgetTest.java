/*
 * Checks that the thermal scene list writes the tapped scene to the camera key, moves its
 * selection to whatever scene the camera reports, and posts a panel event that is visible only for
 * the manual scene. The row helper here is shared by the other list tests in this package.
 */
package dji.ux.internal.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions.ThermalScene;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.thirdparty.rx.Subscription;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ThermalSceneListWidgetTest extends WidgetTestSupport {

    /**
     * The scene key of camera index 0, which the widget reads and writes.
     */
    private static final CameraKey SCENE = CameraKey.create("ThermalScene", 0);

    static View row(View list, int position) {
        RecyclerView content = list.findViewById(R.id.setting_list_content);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // may only ask for rows already on screen.
        return content.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aTapSetsTheSceneTheSelectionFollowsTheCameraAndThePanelOpensForManualOnly() {
        // A copy-on-write list lets the test read the events while the bus subscriber adds to them
        // without a concurrent modification error.
        List<Events.ThermalCameraSceneSettingPanelEvent> events = new CopyOnWriteArrayList<>();
        Subscription subscription = UXSDKEventBus.getInstance()
                .register(Events.ThermalCameraSceneSettingPanelEvent.class).subscribe(events::add);
        ThermalSceneListWidget widget = show(new ThermalSceneListWidget(activity));
        // Waiting until the widget listens on the key makes sure the later report reaches it.
        waitForListener(SCENE);

        row(widget, 1).performClick();
        // The tap writes MANUAL at once, but the selection only follows later, so the test waits
        // for it.
        assertEquals(ThermalScene.MANUAL, KeyManager.getInstance().getValue(SCENE));
        waitFor(() -> row(widget, 1).isSelected());
        assertTrue(events.get(events.size() - 1).visible);

        // A camera-side change to DEFAULT moves the selection to row 0 and hides the panel.
        report(SCENE, ThermalScene.DEFAULT);
        waitFor(() -> row(widget, 0).isSelected());
        assertFalse(row(widget, 1).isSelected());
        assertFalse(events.get(events.size() - 1).visible);
        subscription.unsubscribe();
    }
}
