/*
 * Removes the aircraft's access locker password. The user types the current password for the
 * account handed in when the page loads, and removePassword forwards it, if it is not empty, to
 * removePasswordFromDevice. That method runs the "resetUserAccount" action with a UserAccountInfo
 * built from the account and the password. Success shows a toast and dismisses the dialog; failure
 * keeps the page open with the device's error on the password field. The format button posts a
 * page change event to the format page with the same account, and cancel dismisses the dialog.
 */
package dji.ux.internal.accesslocker;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import dji.common.bus.UXSDKEventBus;
import dji.common.error.DJIError;
import dji.common.flightcontroller.accesslocker.UserAccountInfo;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.MultiplePageDialogPageView;

/**
 * View used to remove password.
 */
public class AccessLockerRemovePasswordView extends MultiplePageDialogPageView implements View.OnClickListener {

    private static final String TAG = "AccessLockerRemovePasswordView";
    /**
     * Index that the select-action page posts to open this page.
     */
    public static final int VIEW_INDEX = 3;

    //region Fields
    private Context context;
    /**
     * Account whose password is removed. It stays empty until onPageLoaded supplies a value, and
     * null page data leaves the previous value in place.
     */
    private String account = "";
    private EditText enterAircraftPasswordEditText;
    //endregion

    //region Constructor and initialization
    public AccessLockerRemovePasswordView(Context context) {
        super(context);
        this.context = context;
        // Layout inflation must happen before init, because the view lookups there search this
        // view's children.
        LinearLayout.inflate(context, R.layout.dialog_access_locker_remove_password_view, this);
        init();
    }


    private void init() {
        enterAircraftPasswordEditText = (EditText) findViewById(R.id.enter_aircraft_password);
        findViewById(R.id.access_locker_remove_password).setOnClickListener(this);
        findViewById(R.id.format_aircraft).setOnClickListener(this);
        findViewById(R.id.access_locker_cancel).setOnClickListener(this);
    }
    //endregion

    //region View Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.access_locker_remove_password:
                removePassword();
                break;

            case R.id.format_aircraft:
                formatAircraft();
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
        if (value != null) {
            // Page data must be a String, otherwise this cast throws ClassCastException.
            account = (String) value;
        }
    }
    //endregion

    //region Helpers
    private void removePassword() {
        String enteredPass = enterAircraftPasswordEditText.getText().toString();
        // An empty entry is rejected locally with an inline error and never reaches the device. A
        // password made only of spaces is not empty and is sent.
        if (TextUtils.isEmpty(enteredPass)) {
            enterAircraftPasswordEditText.setError(context.getString(R.string.empty_field_error));
        } else {
            removePasswordFromDevice(enteredPass);
        }
    }

    private void removePasswordFromDevice(String password) {
        // With no KeyManager the tap silently does nothing.
        if (KeyManager.getInstance() == null) {
            return;
        }

        // The action is run with the typed password, so the device can refuse the reset when the
        // password is wrong.
        FlightControllerKey removePasswordKey = FlightControllerKey.createAccessLockerKey("resetUserAccount");

        KeyManager.getInstance().performAction(removePasswordKey, new ActionCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, context.getString(R.string.password_removed_successfully), Toast.LENGTH_SHORT).show();
                DJILog.d(TAG, "Remove password successful.");
                dismissDialog();
            }

            @Override
            public void onFailure(DJIError outError) {
                // On failure the page stays open for another attempt, and the device's error
                // description is shown on the field.
                enterAircraftPasswordEditText.setError(outError.getDescription());
                DJILog.d(TAG, "Remove password failed: " + outError.getDescription());
            }
        }, new UserAccountInfo(account, password));
    }

    private void formatAircraft() {
        // Hands over to the format page through the event bus, carrying the current account as
        // page data.
        UXSDKEventBus.getInstance().post(new Events.MultiPageDialogPageChangeEvent(this.account,
                Events.MultiPageDialogPageChangeEvent.Page.INDEX, AccessLockerFormatAircraftView.VIEW_INDEX));
    }
    //endregion
}
