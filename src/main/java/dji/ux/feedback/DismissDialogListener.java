/*
 * Dialog event listener whose left and right buttons both dismiss the dialog and whose check box
 * event does nothing; showTypedDialogWithDesc attaches a new one to each dialog it builds.
 */
package dji.ux.feedback;

import android.content.DialogInterface;

import dji.ux.internal.SlidingDialog;

final class DismissDialogListener implements SlidingDialog.OnEventListener {
    @Override
    public void onCbChecked(DialogInterface dialogInterface, boolean isChecked, int type) {
    }

    @Override
    public void onLeftBtnClick(DialogInterface dialogInterface, int type) {
        dialogInterface.dismiss();
    }

    @Override
    public void onRightBtnClick(DialogInterface dialogInterface, int type) {
        dialogInterface.dismiss();
    }
}
