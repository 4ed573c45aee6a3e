/*
 * Reports the result of formatting the SD card as a dialog. Success shows a type 4 success dialog,
 * while failure shows a type 1 dialog with the busy title and a message.
 */
package dji.ux.feedback;

import android.content.Context;

import dji.common.error.DJIError;
import dji.keysdk.CameraKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.ux.R;

final class SdCardFormatCallback implements ActionCallback {
    final Context context;

    SdCardFormatCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess() {
        DialogUtils.showDialogWithTitleRes(context,
                4,
                R.string.camera_format_sd_card_success,
                "");
    }

    @Override
    public void onFailure(DJIError error) {
        String message = error.getDescription();
        // Reads the current value of the camera key from KeyManager; null means no value is known,
        // and the error's description is then kept.
        Boolean pcUsing = (Boolean) KeyManager.getInstance().getValue(CameraKey.create("SDCardIsConnectedToPC"));
        if (pcUsing != null && pcUsing) {
            // When the card is connected to a PC, the USB-connection message replaces the SDK
            // error text.
            message = context.getString(R.string.camera_format_sd_usb_connect);
        }
        DialogUtils.showTypedDialog(context,
                R.string.camera_format_sd_card_busy_title,
                message);
    }
}
