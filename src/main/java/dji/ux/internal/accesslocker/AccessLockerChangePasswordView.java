package dji.ux.internal.accesslocker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dji.common.error.DJIError;
import dji.common.flightcontroller.accesslocker.UserAccountInfo;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.internal.MultiplePageDialogPageView;

/**
 * View used to change password.
 */
public class AccessLockerChangePasswordView extends MultiplePageDialogPageView implements View.OnClickListener {

    private static final String TAG = "AccessLockerChangePasswordView";
    /**
     * Index the select-action page posts to open this view.
     */
    public static final int VIEW_INDEX = 1;

    //region Fields
    private Context context;
    /**
     * Empty by default so the modify request never carries a null account when no page data was
     * supplied.
     */
    private String account = "";
    private EditText enterAircraftPasswordEditText;
    private EditText enterPasswordEditText;
    private EditText confirmPasswordEditText;
    //endregion

    //region Constructor and initialization
    public AccessLockerChangePasswordView(Context context) {
        super(context);
        this.context = context;
        // Attaches the layout to this view; init() must come after, since it looks up the fields
        // and buttons in it.
        LinearLayout.inflate(context, R.layout.dialog_access_locker_change_password_view, this);
        init();
    }

    private void init() {
        enterAircraftPasswordEditText = (EditText) findViewById(R.id.enter_aircraft_password);
        enterPasswordEditText = (EditText) findViewById(R.id.enter_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password);
        // Both buttons share onClick, which tells them apart by id.
        findViewById(R.id.access_locker_change_password).setOnClickListener(this);
        findViewById(R.id.access_locker_cancel).setOnClickListener(this);
    }
    //endregion

    //region View Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.access_locker_change_password:
                changePassword();
                break;

            case R.id.access_locker_cancel:
                dismissDialog();
                break;

            default:
                break;
        }
    }
    //endregion

    //region dialog page container
    @Override
    public void onPageLoaded(Object value) {
        super.onPageLoaded(value);
        // Null page data leaves the last account in place; non-null data must be a String.
        if (value != null) {
            account = (String) value;
        }
    }
    //endregion

    //region Helpers
    /**
     * Checks run in order and stop at the first problem, as on the set-password page; the device
     * is contacted only when all fields are filled and the new password matches its repeat.
     */
    private void changePassword() {
        String currentPassword = enterAircraftPasswordEditText.getText().toString();
        String newPassword = enterPasswordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // Focus moves to the field first so its error shows where the user will type; the typed
        // text is kept for correction.
        if (TextUtils.isEmpty(currentPassword)) {
            enterAircraftPasswordEditText.requestFocus();
            enterAircraftPasswordEditText.setError(context.getString(R.string.empty_field_error));

        } else if (TextUtils.isEmpty(newPassword)) {
            enterPasswordEditText.requestFocus();
            enterPasswordEditText.setError(context.getString(R.string.empty_field_error));

        } else if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(context.getString(R.string.empty_field_error));

        } else if (confirmPassword.equals(newPassword)) {
            changePasswordOnDevice(currentPassword, newPassword);

        } else {
            // On a mismatch the error goes on the repeat field, and nothing is sent.
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(context.getString(R.string.passwords_do_not_match_error));
        }
    }

    /**
     * Both passwords go to the same account, which comes from onPageLoaded or stays empty.
     */
    private void changePasswordOnDevice(String currentPassword, String newPassword) {
        // The change is silently skipped if no KeyManager instance exists.
        if (KeyManager.getInstance() == null) {
            return;
        }

        // "modifyUserAccount" takes the account with its current password, then with the new one.
        FlightControllerKey changePasswordKey = FlightControllerKey.createAccessLockerKey("modifyUserAccount");

        // The dialog closes only on success; on failure it stays open with all typed values, so
        // the user can retry.
        KeyManager.getInstance().performAction(changePasswordKey, new ActionCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, context.getString(R.string.password_changed_successfully), Toast.LENGTH_SHORT).show();
                DJILog.d(TAG, "Change password successful.");
                dismissDialog();
            }

            @Override
            public void onFailure(DJIError outError) {
                // The other fields have passed their checks, so the reason goes on the current
                // password field.
                enterAircraftPasswordEditText.requestFocus();
                // The device's own description is shown as the error text, unchanged.
                enterAircraftPasswordEditText.setError(outError.getDescription());
                DJILog.d(TAG, "Change password failed: " + outError.getDescription());
            }
        }, new UserAccountInfo(account, currentPassword), new UserAccountInfo(account, newPassword));
    }
    //endregion
}
