/*
 * Tests the camera setting lists. Each row shows an icon for the current camera value read from a
 * key. Tapping a row opens a child list, which is added as the list's second child, and a tap in
 * the child list writes the new value to the key, after which the parent icon follows. The tests
 * also cover the busy state, which disables and fades every row, and the SD card format row with
 * its confirm dialog and result dialog. Values reach the widgets through reports on the key
 * manager, so each test waits for a listener or for the icon before it asserts.
 */
package dji.ux.internal.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dji.common.bus.UXSDKEventBus;
import dji.common.camera.SettingsDefinitions.PhotoFileFormat;
import dji.common.camera.SettingsDefinitions.ShootPhotoMode;
import dji.common.camera.SettingsDefinitions.VideoStandard;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.advance.CameraImageFormatListWidget;
import dji.ux.internal.advance.CameraPhotoModeListWidget;
import dji.ux.internal.advance.CameraVideoStandardListWidget;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingListViewTest extends WidgetTestSupport {

    /**
     * All four keys use camera index 0, the index the lists read unless setKeyIndex changes it.
     */
    private static final CameraKey MODE = CameraKey.create("ShootPhotoMode", 0);
    private static final CameraKey FORMAT = CameraKey.create("PhotoFileFormat", 0);
    private static final CameraKey STANDARD = CameraKey.create("VideoStandard", 0);
    private static final CameraKey FORMAT_SD_CARD = CameraKey.create("FormatSDCard", 0);

    private static View row(View list, int position) {
        RecyclerView content = list.findViewById(R.id.setting_list_content);
        return content.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int iconOf(View list, int position) {
        // Reads the drawable resource shown as the row's icon.
        return imageOf((ImageView) row(list, position).findViewById(R.id.setting_item_icon));
    }

    /**
     * Taps the row of the list and returns the child list it opened.
     */
    private static View open(CameraSettingListView list, int position) {
        row(list, position).performClick();
        idle();
        // Index 1 holds the opened child list, so this returns null when the tap opened nothing.
        return list.getChildAt(1);
    }

    @Test
    public void thermalPhotoRowsShowModeAndFormatAndTheModeChildListSetsTheMode() {
        ThermalCameraPhotoSettingListView list = show(new ThermalCameraPhotoSettingListView(activity));
        waitForListener(MODE);
        report(MODE, ShootPhotoMode.HDR);
        report(FORMAT, PhotoFileFormat.RAW);
        // Both icons update on their own, so the test waits for the pair rather than asserting at
        // once.
        waitFor(() -> iconOf(list, 0) == R.drawable.capture_mode_hdr
                && iconOf(list, 1) == R.drawable.picture_format_raw);

        View child = open(list, 0);
        assertTrue(child instanceof CameraPhotoModeListWidget);
        // The child list first selects the reported HDR mode at row 1; tapping row 2 then writes
        // BURST.
        waitFor(() -> row(child, 1).isSelected());
        row(child, 2).performClick();
        assertEquals(ShootPhotoMode.BURST, KeyManager.getInstance().getValue(MODE));
        waitFor(() -> iconOf(list, 0) == R.drawable.capture_mode_burst);
    }

    @Test
    public void xt2FormatRowOpensTheFormatChildListWhichSetsTheFormat() {
        ThermalCameraPhotoSettingListViewForXT2 list = show(new ThermalCameraPhotoSettingListViewForXT2(activity));
        // On this list the format row sits at position 2 and shows the JPEG icon before any
        // report.
        waitFor(() -> iconOf(list, 2) == R.drawable.picture_format_jpeg);
        View child = open(list, 2);
        assertTrue(child instanceof CameraImageFormatListWidget);
        // The child list must be listening on the format key before its tap, so the selection can
        // follow the written value.
        waitForListener(FORMAT);
        row(child, 2).performClick();
        assertEquals(PhotoFileFormat.RAW_AND_JPEG, KeyManager.getInstance().getValue(FORMAT));
        waitFor(() -> iconOf(list, 2) == R.drawable.picture_format_raw_and_jpeg && row(child, 2).isSelected());
    }

    @Test
    public void xt2PhotoModeRowShowsTheModeOfItsOwnCamera() {
        CameraKey secondMode = CameraKey.create("ShootPhotoMode", 2);
        ThermalCameraPhotoSettingListViewForXT2 list = new ThermalCameraPhotoSettingListViewForXT2(activity);
        // The key index is set before show, so the list listens on camera 2. The BURST report on
        // camera 0 must not change the HDR icon.
        list.setKeyIndex(2);
        show(list);
        waitForListener(secondMode);
        report(secondMode, ShootPhotoMode.HDR);
        report(MODE, ShootPhotoMode.BURST);
        waitFor(() -> iconOf(list, 0) == R.drawable.capture_mode_hdr);
    }

    @Test
    public void videoRowShowsTheStandardAndTheChildListSetsIt() {
        ThermalCameraVideoSettingListView list = show(new ThermalCameraVideoSettingListView(activity));
        waitForListener(STANDARD);
        report(STANDARD, VideoStandard.NTSC);
        waitFor(() -> iconOf(list, 0) == R.drawable.video_standard_ntsc);
        View child = open(list, 0);
        assertTrue(child instanceof CameraVideoStandardListWidget);
        row(child, 0).performClick();
        // Row 0 of the standard list is PAL, replacing the reported NTSC.
        assertEquals(VideoStandard.PAL, KeyManager.getInstance().getValue(STANDARD));
        waitFor(() -> iconOf(list, 0) == R.drawable.video_standard_pal);
    }

    @Test
    public void payloadPhotoRowShowsTheModeAndOpensTheModeChildList() {
        CameraPhotoSettingListViewForPayload list = show(new CameraPhotoSettingListViewForPayload(activity));
        waitForListener(MODE);
        report(MODE, ShootPhotoMode.INTERVAL);
        waitFor(() -> iconOf(list, 0) == R.drawable.capture_mode_interval);
        assertTrue(open(list, 0) instanceof CameraPhotoModeListWidget);
    }

    @Test
    public void rowsGreyOutAndOpenNothingWhileTheCameraIsBusy() {
        ThermalCameraVideoSettingListView list = show(new ThermalCameraVideoSettingListView(activity));
        UXSDKEventBus.getInstance().post(new Events.CameraBusyEvent(true));
        waitFor(() -> !row(list, 0).isEnabled());
        // Advancing the main looper by a second lets the fade reach its end value of 0.4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.4f, row(list, 0).getAlpha(), 0.01f);
        // While busy, a tap opens no child list, so open returns null.
        assertEquals(null, open(list, 0));
        UXSDKEventBus.getInstance().post(new Events.CameraBusyEvent(false));
        waitFor(() -> row(list, 0).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, row(list, 0).getAlpha(), 0.01f);
    }

    private String formatSdCard() {
        CameraOtherSettingListViewForPayload list = show(new CameraOtherSettingListViewForPayload(activity));
        // Row 0 opens a confirm dialog. Its right button must close it and send the format action
        // before the result dialog appears.
        row(list, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sliding_dialog_right).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertEquals(FORMAT_SD_CARD, KeyManager.getInstance().getPerformedActions().get(0).key);
        Dialog result = ShadowDialog.getLatestDialog();
        return ((TextView) result.findViewById(R.id.sliding_dialog_desc)).getText().toString();
    }

    @Test
    public void formattingTheSdCardAsksThenFormatsAndTellsSuccess() {
        // The success message is the success text followed by ". ".
        assertEquals(activity.getString(R.string.camera_format_sd_card_success) + ". ", formatSdCard());
    }

    @Test
    public void aFailedFormatIsTold() {
        KeyManager.getInstance().refuse(FORMAT_SD_CARD, new DJIError("busy"));
        // After a refusal, the message is the busy title followed by ". ".
        assertEquals(activity.getString(R.string.camera_format_sd_card_busy_title) + ". ", formatSdCard());
    }
}
