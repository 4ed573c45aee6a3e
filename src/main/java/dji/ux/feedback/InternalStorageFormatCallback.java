/*
 * Reports the result of formatting internal storage as a dialog. Success shows a type 4 dialog
 * with the success title and an empty description, while failure shows a type 1 dialog with the
 * busy title and the error's description.
 */
package dji.ux.feedback;

import android.content.Context;

import dji.common.error.DJIError;
import dji.keysdk.callback.ActionCallback;
import dji.ux.R;

final class InternalStorageFormatCallback implements ActionCallback {
    final Context context;

    InternalStorageFormatCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess() {
        DialogUtils.showDialogWithTitleRes(context,
                4,
                R.string.camera_format_internal_storage_success,
                "");
    }

    @Override
    public void onFailure(DJIError error) {
        String message = error.getDescription();
        DialogUtils.showTypedDialog(context,
                R.string.camera_format_internal_storage_busy_title,
                message);
    }
}
