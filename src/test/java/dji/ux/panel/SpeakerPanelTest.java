/*
 * Exercises SpeakerPanel against an aircraft whose speaker holds named audio files, covering the
 * panel's tabs, file list, volume, recording and playback controls. connectSpeaker builds the
 * aircraft and its files, and showConnected reports the connection and shows the panel.
 * waitForFiles then advances the main looper's clock until the list fills, because the panel lists
 * files one second after the connection. Rows are reached through the RecyclerView's layout
 * manager, so openFileTab must run before rowView, since findViewByPosition gives null for rows
 * not laid out. Most tests act on the panel and then check the speaker's state at once and the row
 * icons after waiting.
 */
package dji.ux.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import dji.common.accessory.SettingsDefinitions;
import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.product.Model;
import dji.keysdk.AccessoryAggregationKey;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.sdk.accessory.speaker.AudioFileInfo;
import dji.sdk.accessory.speaker.Speaker;
import dji.sdk.base.BaseProduct;
import dji.sdk.media.AudioMediaFile;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.SwitchButton;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class SpeakerPanelTest extends WidgetTestSupport {

    /**
     * Reporting CONNECTION as true is what makes the panel list the speaker's files; VOLUME feeds
     * the volume slider and receives its writes.
     */
    private static final DJIKey CONNECTION = AccessoryAggregationKey.createSpeakerKey("Connection");
    private static final DJIKey VOLUME = AccessoryAggregationKey.createSpeakerKey("SpeakerVolume");

    /**
     * Holds the speaker of the aircraft from the last connectSpeaker call; tests read it back to
     * check files, playing index and play mode.
     */
    private Speaker speaker;
    private SpeakerPanel panel;

    /** Connects an aircraft whose speaker holds the named files (indexes 10, 11, ...). */
    private void connectSpeaker(String... files) {
        // The product is set only after the files are added, so the speaker already holds them
        // when the panel looks.
        Aircraft aircraft = new Aircraft(Model.MATRICE_210);
        speaker = aircraft.getAccessoryAggregation().getSpeaker();
        for (int i = 0; i < files.length; i++) {
            // Indexes start at 10, so two files get 10 and 11, the indexes the playback tests
            // expect. Each file is PERSISTENT and has empty data.
            speaker.getFiles().add(new AudioMediaFile(10 + i,
                    new AudioFileInfo(files[i], SettingsDefinitions.AudioStorageLocation.PERSISTENT), 0, new byte[0]));
        }
        DJISDKManager.getInstance().setProduct(aircraft);
    }

    /** Shows the panel and waits for it to list the speaker's files, which it does 1 s after the connection. */
    private void showConnected(String... files) {
        connectSpeaker(files);
        // Reported before the panel is shown, so the panel sees the speaker connected from the
        // start.
        report(CONNECTION, true);
        panel = show(new SpeakerPanel(activity));
        waitForFiles(files.length);
    }

    private void waitForFiles(int count) {
        waitFor(() -> {
            // Each pass moves the looper clock by one second, so the one-second listing delay has
            // passed within the first pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list().getAdapter().getItemCount() == count;
        });
    }

    private RecyclerView list() {
        return panel.findViewById(R.id.audio_file_listview);
    }

    private void openFileTab(int rows) {
        panel.findViewById(R.id.tab_local_file).performClick();
        // Waits for laid-out rows rather than the adapter count, because rowView needs the row
        // views to exist.
        waitFor(() -> list().getChildCount() == rows);
    }

    private ImageView rowView(int position, int id) {
        // A position without a laid-out view gives null here, and the chained call then throws a
        // NullPointerException.
        return list().getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void controlEventTogglesThePanelAndCloseHidesIt() {
        // No speaker is connected; the toggle and the close button work without one.
        panel = show(new SpeakerPanel(activity));
        UXSDKEventBus.getInstance().post(new Events.SpeakerPanelControlEvent());
        waitFor(() -> panel.getVisibility() == View.GONE);
        UXSDKEventBus.getInstance().post(new Events.SpeakerPanelControlEvent());
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.image_button_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void tabsSwitchBetweenBroadcastAndFiles() {
        panel = show(new SpeakerPanel(activity));
        View broadcastTab = panel.findViewById(R.id.tab_instant_broadcast);
        View fileTab = panel.findViewById(R.id.tab_local_file);
        View recordContainer = panel.findViewById(R.id.record_button_container);
        View fileContainer = panel.findViewById(R.id.linear_layout_local_file);
        // The broadcast tab is the starting tab, so the file list starts hidden.
        assertEquals(View.GONE, fileContainer.getVisibility());

        fileTab.performClick();
        assertTrue(fileTab.isSelected() && !broadcastTab.isSelected());
        assertEquals(View.VISIBLE, fileContainer.getVisibility());
        assertEquals(View.GONE, recordContainer.getVisibility());

        broadcastTab.performClick();
        assertTrue(broadcastTab.isSelected() && !fileTab.isSelected());
        assertEquals(View.GONE, fileContainer.getVisibility());
        assertEquals(View.VISIBLE, recordContainer.getVisibility());
    }

    @Test
    public void connectedSpeakerListsItsFiles() {
        showConnected("Alarm", "Hello");
        openFileTab(2);
        // Position 1 holds the second file added, so the list keeps the speaker's order.
        TextView name = list().getLayoutManager().findViewByPosition(1).findViewById(R.id.audio_file_name_text_view);
        assertEquals("Hello", name.getText().toString());
    }

    @Test
    public void withoutASpeakerNothingIsListedUntilOneConnects() {
        // With no product at all there is no speaker to list, even though a connection is
        // reported.
        DJISDKManager.getInstance().setProduct(null);
        report(CONNECTION, true);
        panel = show(new SpeakerPanel(activity));
        waitForListener(CONNECTION);
        // Two seconds is past the one-second listing delay, so an empty list here means nothing
        // was listed, not that listing is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list().getAdapter().getItemCount());

        // A product that is not an aircraft has no speaker either.
        DJISDKManager.getInstance().setProduct(new BaseProduct(Model.INSPIRE_2));
        // Reporting false then true counts as a new connection and makes the panel look for a
        // speaker again.
        report(CONNECTION, false);
        report(CONNECTION, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, list().getAdapter().getItemCount());

        connectSpeaker("Alarm");
        report(CONNECTION, false);
        report(CONNECTION, true);
        // Once an aircraft with a speaker is set, the same reconnect lists its one file.
        waitForFiles(1);
    }

    @Test
    public void volumeIsSetAtTheEndOfADragAndRestoredOnFailure() {
        report(VOLUME, 30);
        panel = show(new SpeakerPanel(activity));
        SeekBar volume = panel.findViewById(R.id.volume_seek_bar);
        waitFor(() -> volume.getProgress() == 30);

        KeyManager.getInstance().refuse(VOLUME, new DJIError("Refused"));
        // Moving the slider alone sends nothing. onStopTrackingTouch sends the value, and when the
        // write fails the slider returns to the last known 30.
        volume.setProgress(10);
        panel.onStopTrackingTouch(volume);
        waitFor(() -> volume.getProgress() == 30);

        // A null error clears the refusal, so the next write succeeds.
        KeyManager.getInstance().refuse(VOLUME, null);
        volume.setProgress(70);
        // The key still reads 30 before the drag ends, so progress changes are not sent as they
        // happen.
        assertEquals(30, KeyManager.getInstance().getValue(VOLUME));
        panel.onStopTrackingTouch(volume);
        assertEquals(70, KeyManager.getInstance().getValue(VOLUME));
    }

    @Test
    public void recordingIsBroadcastToTheSpeakerKeptAndPlayedAtOnce() throws Exception {
        // The permission is granted so the record button starts recording instead of showing the
        // permission toast.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                // Each read is counted so the test can tell that recording has started. Each read
                // sleeps 5 ms so reads arrive at a steady pace, and returning size reports the
                // whole buffer as filled.
                reads.incrementAndGet();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return size;
            }
        });
        showConnected("Alarm");
        // Both switches are clicked before recording. With them on, the test expects the recording
        // to be stored as PERSISTENT and played at once.
        panel.findViewById(R.id.audio_temporary_switch).performClick();
        panel.findViewById(R.id.instant_play_switch).performClick();

        View record = panel.findViewById(R.id.start_broadcast_button);
        record.performClick();
        // The main looper is left alone while recording: the timer reposts itself on every pass.
        for (int i = 0; i < 500 && reads.get() < 3; i++) {
            // Waits on the test thread, for up to 500 passes of 10 ms, until at least three reads
            // have happened.
            Thread.sleep(10);
        }
        // The second click stops recording; the new file then appears on the speaker after the
        // existing one.
        record.performClick();
        waitFor(() -> speaker.getFiles().size() == 2);

        AudioMediaFile file = speaker.getFiles().get(1);
        assertTrue(file.getFileName().startsWith("Record "));
        assertEquals(SettingsDefinitions.AudioStorageLocation.PERSISTENT, file.getStorageLocation());
        assertTrue(file.getData().length > 0);
        // Playing at once means the speaker's playing index becomes the new file's index.
        waitFor(() -> speaker.getState().getPlayingIndex() == file.getIndex());
    }

    @Test
    public void recordingWithoutThePermissionShowsAMessage() {
        showConnected("Alarm");
        panel.findViewById(R.id.start_broadcast_button).performClick();
        // Without RECORD_AUDIO, no recording starts and no file is added.
        assertEquals(activity.getString(R.string.speaker_record_permission_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, speaker.getFiles().size());
    }

    @Test
    public void playingAFileStopsTheOneThatPlays() {
        showConnected("Alarm", "Hello");
        openFileTab(2);
        rowView(0, R.id.audio_file_play_image_view).performClick();
        // The speaker is told at once, and row 0 is the file with index 10. The icon changes only
        // after the looper runs.
        assertEquals(10, speaker.getState().getPlayingIndex());
        waitFor(() -> imageOf(rowView(0, R.id.audio_file_play_image_view)) == R.drawable.ic_fpv_speaker_pause);

        rowView(1, R.id.audio_file_play_image_view).performClick();
        // Starting row 1 moves the playing index to 11 and turns row 0's icon back to play.
        assertEquals(11, speaker.getState().getPlayingIndex());
        waitFor(() -> imageOf(rowView(1, R.id.audio_file_play_image_view)) == R.drawable.ic_fpv_speaker_pause
                && imageOf(rowView(0, R.id.audio_file_play_image_view)) == R.drawable.ic_fpv_speaker_play);
    }

    @Test
    public void tappingThePlayingFileStopsIt() {
        showConnected("Alarm");
        openFileTab(1);
        rowView(0, R.id.audio_file_play_image_view).performClick();
        waitFor(() -> imageOf(rowView(0, R.id.audio_file_play_image_view)) == R.drawable.ic_fpv_speaker_pause);

        rowView(0, R.id.audio_file_play_image_view).performClick();
        // Tapping the playing row stops the speaker, which then reports STOPPED and a playing
        // index of -1.
        assertEquals(SettingsDefinitions.SpeakerPlayingState.STOPPED, speaker.getState().getPlayingState());
        assertEquals(-1, speaker.getState().getPlayingIndex());
        waitFor(() -> imageOf(rowView(0, R.id.audio_file_play_image_view)) == R.drawable.ic_fpv_speaker_play);
    }

    @Test
    public void deletingAFileRemovesItFromTheSpeakerAndTheList() {
        showConnected("Alarm", "Hello");
        openFileTab(2);
        rowView(0, R.id.audio_file_delete_image_view).performClick();
        // The speaker drops the file at once, leaving "Hello"; the list shrinks only after the
        // looper runs.
        assertEquals(1, speaker.getFiles().size());
        assertEquals("Hello", speaker.getFiles().get(0).getFileName());
        waitFor(() -> list().getChildCount() == 1);
    }

    @Test
    public void loopModeFollowsTheSwitchAndTheSpeaker() {
        showConnected("Alarm");
        SwitchButton loop = panel.findViewById(R.id.loop_play_switch);
        loop.performClick();
        // Checked means REPEAT_SINGLE and unchecked means SINGLE_ONCE.
        assertEquals(SettingsDefinitions.PlayMode.REPEAT_SINGLE, speaker.getState().getPlayingMode());
        loop.performClick();
        assertEquals(SettingsDefinitions.PlayMode.SINGLE_ONCE, speaker.getState().getPlayingMode());

        // A mode change made on the speaker directly must also check the switch.
        speaker.setPlayMode(SettingsDefinitions.PlayMode.REPEAT_SINGLE, error -> { });
        waitFor(loop::isChecked);
    }
}
