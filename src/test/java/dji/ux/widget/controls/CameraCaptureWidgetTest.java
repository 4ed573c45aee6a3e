/*
 * Checks the capture button. Its looks follow the camera mode, photo mode and recording state. A
 * tap shoots a photo or starts and stops recording through KeyManager actions, and a recording
 * past 29 minutes is stopped. Shutter and recording sounds play. Captures are mirrored to the
 * other camera through the event bus, or triggered by double presses of the remote controller
 * buttons. Most tests go through showIn. Sounds are caught by replacing Robolectric's media info
 * provider, and the content view is reset after each test.
 */
package dji.ux.widget.controls;

import static dji.common.camera.SettingsDefinitions.CameraMode.RECORD_VIDEO;
import static dji.common.camera.SettingsDefinitions.CameraMode.SHOOT_PHOTO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions;
import dji.common.flightcontroller.ControlGimbalBehavior;
import dji.keysdk.CameraKey;
import dji.keysdk.DJIKey;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.RemoteControllerKey;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraCaptureWidgetTest extends WidgetTestSupport {

    /**
     * Index 0 addresses the first camera. The remote controller test switches to index 1 for the
     * second camera.
     */
    private static final CameraKey MODE = CameraKey.create("Mode", 0);
    private static final CameraKey RECORDING = CameraKey.create("IsRecording", 0);
    private static final FlightControllerKey GIMBAL = FlightControllerKey.create("control_gimbal_behavior");

    private CameraCaptureWidget widget;

    @After
    public void detach() {
        // Replacing the content view takes this test's widget out of the window, so it is no
        // longer attached during the next test.
        activity.setContentView(new View(activity));
    }

    private CameraCaptureWidget showIn(SettingsDefinitions.CameraMode mode) {
        report(MODE, mode);
        widget = show(new CameraCaptureWidget(activity));
        // The photo and video backgrounds differ, so waiting for the one that matches proves the
        // reported mode was applied.
        int look = mode == SHOOT_PHOTO ? R.drawable.btn_cam_capture_border : R.drawable.selector_camera_control_recordvideo;
        waitFor(() -> background() == look);
        // Callers report mode changes after this returns, so the mode listener must already exist.
        waitForListener(MODE);
        return widget;
    }

    private int background() {
        View view = widget.findViewById(R.id.image_button_background);
        // Returns 0 when there is no background. Otherwise it returns the drawable resource id
        // recorded by Robolectric's shadow, which is what the tests compare.
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private void tap() {
        widget.findViewById(R.id.image_button_background).performClick();
        // Idling lets work queued by the click run before the caller checks the performed actions.
        idle();
    }

    private static boolean performed(String action, int index) {
        DJIKey key = CameraKey.create(action, index);
        // True if any recorded action used this exact key and camera index, however many times it
        // was performed.
        return KeyManager.getInstance().getPerformedActions().stream().anyMatch(a -> a.key.equals(key));
    }

    @Test
    public void buttonLooksFollowModeAndState() {
        // HDR photo mode, reported before the widget is shown, selects the HDR foreground instead
        // of the default shutter look.
        report(CameraKey.create("ShootPhotoMode", 0), SettingsDefinitions.ShootPhotoMode.HDR);
        showIn(SHOOT_PHOTO);
        ImageView foreground = widget.findViewById(R.id.image_button_foreground);
        waitFor(() -> imageOf(foreground) == R.drawable.selector_camera_control_shoot_hdr_photo);

        report(MODE, RECORD_VIDEO);
        waitFor(() -> background() == R.drawable.selector_camera_control_recordvideo);
        // In video mode the foreground is hidden, and the background alone shows record or stop.
        assertEquals(View.GONE, foreground.getVisibility());
        waitForListener(RECORDING);
        report(RECORDING, true);
        waitFor(() -> background() == R.drawable.selector_camera_control_stopvideo);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.textview_camera_controll_videotime).getVisibility());
    }

    @Test
    public void tapShootsAPhotoOrStartsAndStopsRecording() {
        showIn(SHOOT_PHOTO);
        tap();
        assertTrue(performed("StartShootPhoto", 0));

        report(MODE, RECORD_VIDEO);
        waitFor(() -> background() == R.drawable.selector_camera_control_recordvideo);
        tap();
        assertTrue(performed("StartRecordVideo", 0));
        waitForListener(RECORDING);
        report(RECORDING, true);
        waitFor(() -> background() == R.drawable.selector_camera_control_stopvideo);
        tap();
        assertTrue(performed("StopRecordVideo", 0));
    }

    @Test
    public void recordingIsRefusedWithADialogWithoutTheSecondSdCard() {
        report(CameraKey.create("CameraType", 0), SettingsDefinitions.CameraType.DJICameraTypeFC1705);
        // The file format is reported on index 2, not 0. With this camera type, SEQ on that key
        // must make a record tap show a dialog and skip StartRecordVideo.
        CameraKey format = CameraKey.create("VideoFileFormat", 2);
        showIn(RECORD_VIDEO);
        waitForListener(format);
        report(format, SettingsDefinitions.VideoFileFormat.SEQ);
        tap();

        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(performed("StartRecordVideo", 0));
    }

    @Test
    public void recordingTimeIsShownAndRecordingStopsAfter29Minutes() {
        CameraKey time = CameraKey.create("CurrentVideoRecordingTimeInSeconds", 0);
        TextView label = showIn(RECORD_VIDEO).findViewById(R.id.textview_camera_controll_videotime);
        waitForListener(time);
        // 125 seconds is shown as 02:05, which is 2 minutes and 5 seconds. That is below the
        // limit, so no stop is performed.
        report(time, 125);
        waitFor(() -> "02:05".equals(label.getText().toString()));
        assertFalse(performed("StopRecordVideo", 0));
        // 1741 seconds is 29 minutes and 1 second. The stop action must already be recorded right
        // after this report, without waiting, even before the label reads 29:01.
        report(time, 1741);
        assertTrue(performed("StopRecordVideo", 0));
        waitFor(() -> "29:01".equals(label.getText().toString()));
    }

    /** Collects the sounds the widget plays. */
    private static List<DataSource> playedSounds() {
        List<DataSource> played = new ArrayList<>();
        // Robolectric asks this provider for media info on each data source given to a
        // MediaPlayer, so recording the source captures every sound the widget prepares. Both this
        // writer and hasPlayed lock the list so additions and reads do not overlap.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            synchronized (played) {
                played.add(source);
            }
            // An empty MediaInfo lets the shadow player accept the source instead of rejecting it
            // as unknown media.
            return new ShadowMediaPlayer.MediaInfo();
        });
        return played;
    }

    @Test
    public void shutterAndRecordSoundsPlay() {
        List<DataSource> played = playedSounds();
        CameraKey shooting = CameraKey.create("IsShootingPhoto", 0);
        showIn(SHOOT_PHOTO);
        waitForListener(shooting);
        waitForListener(RECORDING);
        // A photo shot starting must play shutter_1. Recording starting and then stopping must
        // play the start sound and then the end sound.
        report(shooting, true);
        waitFor(() -> hasPlayed(played, R.raw.shutter_1));
        report(RECORDING, true);
        waitFor(() -> hasPlayed(played, R.raw.video_voice));
        report(RECORDING, false);
        waitFor(() -> hasPlayed(played, R.raw.end_video_record));
    }

    @Test
    public void aBurstShotPlaysTheSoundOfItsPictureCount() {
        List<DataSource> played = playedSounds();
        CameraKey photoMode = CameraKey.create("ShootPhotoMode", 0);
        CameraKey burstCount = CameraKey.create("PhotoBurstCount", 0);
        CameraKey shooting = CameraKey.create("IsShootingPhoto", 0);
        showIn(SHOOT_PHOTO);
        for (CameraKey key : new CameraKey[] {photoMode, burstCount, shooting}) {
            waitForListener(key);
        }
        report(photoMode, SettingsDefinitions.ShootPhotoMode.BURST);
        // With burst mode and a count of 5, the shutter sound chosen is shutter_5, matching the
        // number of pictures.
        report(burstCount, SettingsDefinitions.PhotoBurstCount.BURST_COUNT_5);
        report(shooting, true);
        waitFor(() -> hasPlayed(played, R.raw.shutter_5));
    }

    private static boolean hasPlayed(List<DataSource> played, int sound) {
        synchronized (played) {
            // Sounds are matched by an android.resource URI built from the dji.ux package and the
            // raw resource id.
            return played.contains(DataSource.toDataSource("android.resource://dji.ux/" + sound));
        }
    }

    @Test
    public void captureIsSyncedWithTheOtherCamera() {
        List<Events.DualCameraSyncCaptureEvent> events = new ArrayList<>();
        // Collects sync events so the request posted by the tap below can be inspected.
        UXSDKEventBus.getInstance().register(Events.DualCameraSyncCaptureEvent.class).subscribe(events::add);
        report(GIMBAL, ControlGimbalBehavior.BOTH_MOVE);
        showIn(SHOOT_PHOTO);
        tap();
        // With BOTH_MOVE reported, a photo tap must post a sync event that carries this widget's
        // camera index 0 and photo mode.
        assertEquals(0, events.get(0).getIndex());
        assertEquals(SHOOT_PHOTO, events.get(0).getCameraMode());

        // An incoming sync event from camera 1 asking for video must make this camera switch its
        // own mode to video and start recording.
        UXSDKEventBus.getInstance().post(new Events.DualCameraSyncCaptureEvent(1, RECORD_VIDEO, false));
        waitFor(() -> performed("StartRecordVideo", 0));
        assertEquals(RECORD_VIDEO, KeyManager.getInstance().getValue(MODE));
    }

    @Test
    public void remoteControllerButtonsActOnADoublePress() {
        RemoteControllerKey shutter = RemoteControllerKey.create("ShutterButton");
        RemoteControllerKey record = RemoteControllerKey.create("RecordButton");
        report(GIMBAL, ControlGimbalBehavior.BOTH_MOVE);
        report(CameraKey.create("Mode", 1), SHOOT_PHOTO);
        widget = new CameraCaptureWidget(activity);
        // The index is set before the widget is shown, and every check below expects actions on
        // camera 1.
        widget.setKeyIndex(1);
        show(widget);
        waitForListener(shutter);
        waitForListener(record);

        // A single shutter press must not shoot. Idling before the check lets any pending reaction
        // run, so the negative result is meaningful.
        report(shutter, true);
        idle();
        assertFalse(performed("StartShootPhoto", 1));
        report(shutter, true);
        waitFor(() -> performed("StartShootPhoto", 1));
        // Two record presses must start recording and also switch camera 1 from photo mode to
        // video mode.
        report(record, true);
        report(record, true);
        waitFor(() -> performed("StartRecordVideo", 1));
        assertEquals(RECORD_VIDEO, KeyManager.getInstance().getValue(CameraKey.create("Mode", 1)));
    }
}
