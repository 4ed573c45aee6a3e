/*
 * Robolectric tests of PictureVideoSwitch that drive it through key values and the event bus. Each
 * test reports key values, shows the widget in the test activity, and waits until the widget has
 * drawn a state or registered a listener. It then clicks and checks what was written back to the
 * key or posted on the bus. The shared widget and switchButton fields are set by showInPhotoMode,
 * which every test but the last calls first, and detach clears the activity after each test.
 */
package dji.ux.widget.controls;

import static dji.common.camera.SettingsDefinitions.CameraMode.RECORD_VIDEO;
import static dji.common.camera.SettingsDefinitions.CameraMode.SHOOT_PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.error.DJIError;
import dji.common.flightcontroller.ControlGimbalBehavior;
import dji.keysdk.CameraKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PictureVideoSwitchTest extends WidgetTestSupport {

    /**
     * Camera 0's mode key. DJIKey equality covers component, sub-component, index and name, so any
     * other CameraKey.create("Mode", 0) names the same value, while index 1 names the second
     * camera's key.
     */
    private static final CameraKey MODE = CameraKey.create("Mode", 0);

    private PictureVideoSwitch widget;
    private SwitchButton switchButton;

    @After
    public void detach() {
        // Replacing the content view takes the widgets a test showed out of the activity, so they
        // do not stay attached into the next test.
        activity.setContentView(new View(activity));
    }

    /**
     * Photo mode is reported before the widget is shown so that the first value it reads is
     * SHOOT_PHOTO. Waiting for the photo icon's full alpha confirms the widget has drawn that
     * mode. Waiting for its MODE listener makes sure later reports of MODE reach it.
     */
    private void showInPhotoMode() {
        report(MODE, SHOOT_PHOTO);
        widget = show(new PictureVideoSwitch(activity));
        switchButton = widget.findViewById(R.id.switch_button);
        View photoIcon = widget.findViewById(R.id.imageview_picture_icon);
        waitFor(() -> photoIcon.getAlpha() == 1f);
        waitForListener(MODE);
    }

    @Test
    public void showsTheModeAndATapAsksForTheOther() {
        showInPhotoMode();
        assertFalse(switchButton.isChecked());
        // MODE is checked straight after the click, with no wait, so the write is expected to
        // happen during performClick; the checked state and the video icon follow later.
        widget.performClick();
        assertEquals(RECORD_VIDEO, KeyManager.getInstance().getValue(MODE));
        View videoIcon = widget.findViewById(R.id.imageview_video_icon);
        waitFor(() -> switchButton.isChecked() && videoIcon.getAlpha() == 1f);

        // Once the camera reports flat camera mode support, the switch follows FlatCameraMode
        // instead. PHOTO_SINGLE unchecks it, and a click writes VIDEO_NORMAL to FlatCameraMode
        // rather than to MODE.
        CameraKey flatSupported = CameraKey.create("isFlatCameraModeSupported", 0);
        CameraKey flatMode = CameraKey.create("FlatCameraMode", 0);
        // The flat-mode listener is awaited first so that the reports below come after the widget
        // subscribes.
        waitForListener(flatMode);
        report(flatSupported, true);
        report(flatMode, SettingsDefinitions.FlatCameraMode.PHOTO_SINGLE);
        waitFor(() -> !switchButton.isChecked());
        widget.performClick();
        assertEquals(SettingsDefinitions.FlatCameraMode.VIDEO_NORMAL, KeyManager.getInstance().getValue(flatMode));
    }

    @Test
    public void aFailedModeChangeFlipsTheSwitchBack() {
        showInPhotoMode();
        // With MODE refused, the click shows the switch checked at once. Only after idle() runs
        // the queued work does it go back to unchecked, and MODE keeps SHOOT_PHOTO.
        KeyManager.getInstance().refuse(MODE, new DJIError("busy"));
        widget.performClick();
        assertTrue(switchButton.isChecked());
        idle();
        assertFalse(switchButton.isChecked());
        assertEquals(SHOOT_PHOTO, KeyManager.getInstance().getValue(MODE));
    }

    @Test
    public void aBusyCameraLocksTheSwitch() {
        // Subscribed before the widget is shown, since the bus's PublishSubject delivers only
        // events posted after subscription. Only the latest event is checked at each stage.
        List<Boolean> busy = new ArrayList<>();
        UXSDKEventBus.getInstance().register(Events.CameraBusyEvent.class).subscribe(event -> busy.add(event.isBusy()));
        CameraKey recording = CameraKey.create("IsRecording", 0);
        showInPhotoMode();
        waitForListener(recording);
        // A recording camera must lock the switch: it is disabled, neither view is clickable, and
        // a busy CameraBusyEvent is posted. Reporting false below enables it again and posts not
        // busy.
        report(recording, true);
        waitFor(() -> !switchButton.isEnabled());
        assertTrue(busy.get(busy.size() - 1));
        assertFalse(widget.isClickable());
        assertFalse(switchButton.isClickable());

        report(recording, false);
        waitFor(switchButton::isEnabled);
        assertFalse(busy.get(busy.size() - 1));
    }

    @Test
    public void modeIsSyncedWithTheOtherCamera() {
        List<Events.DualCameraSyncModeEvent> events = new ArrayList<>();
        UXSDKEventBus.getInstance().register(Events.DualCameraSyncModeEvent.class).subscribe(events::add);
        // BOTH_MOVE is reported before showing so that the widget starts out syncing with the
        // other camera.
        FlightControllerKey gimbalBehavior = FlightControllerKey.create("control_gimbal_behavior");
        report(gimbalBehavior, ControlGimbalBehavior.BOTH_MOVE);
        showInPhotoMode();
        waitForListener(gimbalBehavior);
        widget.performClick();
        // With syncing on, a click from photo to video posts an event for camera index 0 in video
        // mode.
        Events.DualCameraSyncModeEvent sent = events.get(events.size() - 1);
        assertEquals(0, sent.getIndex());
        assertTrue(sent.isVideoMode());

        // An event from camera index 1 asking for photo mode makes this widget (index 0, in video
        // after the click) write SHOOT_PHOTO to MODE.
        UXSDKEventBus.getInstance().post(new Events.DualCameraSyncModeEvent(1, false));
        waitFor(() -> KeyManager.getInstance().getValue(MODE) == SHOOT_PHOTO);
    }

    @Test
    public void bothGimbalsMovingBringsTheSecondCameraToTheFirstCamerasMode() throws Exception {
        List<Events.DualCameraSyncModeEvent> events = new ArrayList<>();
        UXSDKEventBus.getInstance().register(Events.DualCameraSyncModeEvent.class).subscribe(events::add);
        CameraKey secondMode = CameraKey.create("Mode", 1);
        FlightControllerKey gimbalBehavior = FlightControllerKey.create("control_gimbal_behavior");
        // Camera 0 starts in video and camera 1 in photo. The second switch is pointed at index 1
        // by setKeyIndex before it is shown.
        report(MODE, RECORD_VIDEO);
        report(secondMode, SHOOT_PHOTO);
        LinearLayout both = new LinearLayout(activity);
        both.addView(new PictureVideoSwitch(activity));
        PictureVideoSwitch second = new PictureVideoSwitch(activity);
        second.setKeyIndex(1);
        both.addView(second);
        show(both);
        // Both switches must be listening to gimbal behaviour before BOTH_MOVE is reported.
        waitFor(() -> KeyManager.getInstance().listenerCount(gimbalBehavior) == 2);

        report(gimbalBehavior, ControlGimbalBehavior.BOTH_MOVE);
        // One task at a time, so that sync events bouncing between the cameras fail the test
        // instead of keeping idle() busy for ever.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs for at most 1000 ms and stops early at 10 events, well above the 2
        // allowed. When nothing is queued it sleeps 10 ms rather than spinning.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end && events.size() < 10) {
            if (looper.isIdle()) {
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // Both cameras must end in camera 0's RECORD_VIDEO, so camera 1 was brought over to camera
        // 0's mode and not the reverse.
        assertTrue(events.size() <= 2);
        assertEquals(RECORD_VIDEO, KeyManager.getInstance().getValue(MODE));
        assertEquals(RECORD_VIDEO, KeyManager.getInstance().getValue(secondMode));
    }
}
