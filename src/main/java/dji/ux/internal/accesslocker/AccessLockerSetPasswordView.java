/*
 * Lets the user pick a password by typing it twice and stores it on the aircraft through the
 * access locker. A click on the save button runs the field checks in setPassword. If both entries
 * match, setPasswordToDevice sends a "SetUpUser" action through KeyManager under a fixed account
 * name. Success shows a toast and closes the dialog; failure shows the error text on the first
 * field. Cancel closes the dialog without sending anything.
 */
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
 * Dialog view for setting the password for the locker
 */
public class AccessLockerSetPasswordView extends MultiplePageDialogPageView implements View.OnClickListener {

    private static final String TAG = "AccessLockerSetPasswordView";
    public static final int VIEW_INDEX = 0;
    /**
     * Account name sent with every password; the user never types a name.
     */
    private static final String USERNAME = "UserName";

    /**
     * Kept so the async callbacks can build toasts and look up error strings.
     */
    private Context context;
    private EditText enterPasswordEditText;
    private EditText confirmPasswordEditText;

    public AccessLockerSetPasswordView(Context context) {
        super(context);
        this.context = context;

        // Must come before init(), which finds the fields and buttons in this inflated layout;
        // without it those lookups have nothing to find.
        LinearLayout.inflate(context, R.layout.dialog_access_locker_set_password_view, this);

        init();
    }

    private void init() {
        enterPasswordEditText = (EditText) findViewById(R.id.enter_password);
        confirmPasswordEditText = (EditText) findViewById(R.id.confirm_password);
        findViewById(R.id.access_locker_save_password).setOnClickListener(this);
        findViewById(R.id.access_locker_cancel).setOnClickListener(this);
    }

    private void setPassword() {
        String enterPassword = enterPasswordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();

        // Checks run in a fixed order: empty first field, empty confirm field, then mismatch, so
        // each click marks at most one field. Example: "abc" and "" puts the empty-field error on
        // the confirm field.
        if (TextUtils.isEmpty(enterPassword)) {
            enterPasswordEditText.requestFocus();
            enterPasswordEditText.setError(context.getString(R.string.empty_field_error));

        } else if (TextUtils.isEmpty(confirmPassword)) {
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(context.getString(R.string.empty_field_error));

        } else if (confirmPassword.equals(enterPassword)) {
            setPasswordToDevice(enterPassword);

        } else {
            confirmPasswordEditText.requestFocus();
            confirmPasswordEditText.setError(context.getString(R.string.passwords_do_not_match_error));
        }
    }

    /**
     * Using the Key Manager, we are using the SetUpUser key
     * As the method is returning void, we pass in an object array containing a UserAccountInfo object
     *
     * @param password the password we are setting
     */
    private void setPasswordToDevice(String password) {
        // Without a KeyManager instance the request is dropped with no message to the user.
        if (KeyManager.getInstance() == null) {
            return;
        }

        FlightControllerKey key = FlightControllerKey.createAccessLockerKey("SetUpUser");

        KeyManager.getInstance().performAction(key,
                new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(context, context.getString(R.string.password_set_successfully), Toast.LENGTH_SHORT).show();
                        DJILog.d(TAG, "Set password successful.");
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        // Device errors land on the first field and both entries stay filled, so
                        // the user can retry at once.
                        enterPasswordEditText.requestFocus();
                        enterPasswordEditText.setError(error.getDescription());
                        DJILog.d(TAG, "Set password failed: " + error.getDescription());
                    }
                },
                new Object[]{ new UserAccountInfo(USERNAME, password) });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        int id = v.getId();
        if (id == R.id.access_locker_save_password) {
            setPassword();
        } else if (id == R.id.access_locker_cancel) {
            dismissDialog();
        }
    }
}
