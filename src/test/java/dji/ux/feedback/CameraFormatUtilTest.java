/*
 * Tests the camera formatting helpers: value-to-text formatting, the mapping from flat camera
 * modes to photo modes, and the storage formatting actions with the result dialog each one shows.
 * The formatting actions run through the key manager, whose recorded actions and refusals let the
 * test set the outcome and check what was sent.
 */
package dji.ux.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dji.common.camera.SettingsDefinitions.Aperture;
import dji.common.camera.SettingsDefinitions.FlatCameraMode;
import dji.common.camera.SettingsDefinitions.ShootPhotoMode;
import dji.common.camera.SettingsDefinitions.StorageLocation;
import dji.common.camera.SettingsDefinitions.VideoResolution;
import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.sdk.sdkmanager.DJISDKManager;
import dji.ux.R;
import dji.ux.test.WidgetTestSupport;

@RunWith(RobolectricTestRunner.class)
public class CameraFormatUtilTest extends WidgetTestSupport {

    private static String shownMessage() {
        // Reads the description text of the most recently shown dialog, which is where each format
        // result is written.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sliding_dialog_desc)).getText().toString();
    }

    @Test
    public void valueTextsAndModeMappings() {
        DJISDKManager.getInstance().setContext(activity);
        // Unknown values and null resolutions each get their own text: "N/A", "Unknown" and
        // "Null".
        assertEquals("N/A", CameraFormatUtil.formatAperture(Aperture.UNKNOWN));
        assertEquals("2.7K", CameraFormatUtil.formatResolution(VideoResolution.RESOLUTION_2704x1520));
        assertEquals("Unknown", CameraFormatUtil.formatResolution(VideoResolution.NO_SSD_VIDEO));
        assertEquals("Null", CameraFormatUtil.formatResolution(null));
        assertTrue(CameraFormatUtil.isPhotoMode(FlatCameraMode.PHOTO_TIME_LAPSE));
        // Time-lapse counts as a photo mode yet maps to UNKNOWN, whereas hyper light maps to a
        // shoot photo mode of its own.
        assertEquals(ShootPhotoMode.UNKNOWN, CameraFormatUtil.toShootPhotoMode(FlatCameraMode.PHOTO_TIME_LAPSE));
        assertEquals(ShootPhotoMode.HYPER_LIGHT, CameraFormatUtil.toShootPhotoMode(FlatCameraMode.PHOTO_HYPER_LIGHT));
        assertFalse(CameraFormatUtil.isPhotoMode(FlatCameraMode.VIDEO_NORMAL));
    }

    @Test
    public void formattingShowsTheResult() {
        CameraKey formatSdCard = CameraKey.create("FormatSDCard");
        CameraFormatUtil.formatSdCard(activity);
        assertEquals(formatSdCard, KeyManager.getInstance().getPerformedActions().get(0).key);
        // On success, the message ends in ". " with no detail text after it.
        assertEquals("SD card formatted. ", shownMessage());

        // After the refusal, the next format fails with the error's description appended to the
        // failure text.
        KeyManager.getInstance().refuse(formatSdCard, new DJIError("Card busy"));
        CameraFormatUtil.formatSdCard(activity);
        assertEquals("SD card format failed. Card busy", shownMessage());
        // With the card reported as connected to a computer, the failure detail becomes that state
        // instead of the refusal text.
        report(CameraKey.create("SDCardIsConnectedToPC"), true);
        CameraFormatUtil.formatSdCard(activity);
        assertEquals("SD card format failed. The SD card is connected to a computer", shownMessage());

        CameraFormatUtil.formatInternalStorage(activity);
        // Index 3 means that each of the four format calls recorded an action, including the two
        // that failed. The internal storage format passes its storage location as the only
        // argument.
        assertArrayEquals(new Object[] {StorageLocation.INTERNAL_STORAGE},
                KeyManager.getInstance().getPerformedActions().get(3).arguments);
        assertEquals("Internal storage formatted. ", shownMessage());
    }
}
