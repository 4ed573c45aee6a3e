/*
 * Collects a password for the account handed in when the page loads, and asks the flight
 * controller to unlock the aircraft through the KeyManager "login" access locker action. Tapping
 * unlock runs verifyPassword, which rejects an empty field locally before verifyPasswordOnDevice
 * sends a UserAccountInfo built from the stored account and the typed password. Success shows a
 * toast and dismisses the dialog. Failure leaves the page open with the device's error shown on
 * the field. The format button does no device work here; it posts a page change event to the
 * format page and carries the account along.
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
 * View used to enter aircraft password in order to unlock the aircraft.
 */
public class AccessLockerEnterPasswordView extends MultiplePageDialogPageView implements View.OnClickListener {

    private static final String TAG = "AccessLockerEnterPasswordView";
    /**
     * Index that page change events use to select this page in the multi-page dialog.
     */
    public static final int VIEW_INDEX = 2;

    //region Fields
    private Context context;
    /**
     * Account the password is checked against. It stays empty until onPageLoaded supplies one, and
     * later null page data keeps the previous value.
     */
    private String account = "";
    private EditText enterAircraftPasswordEditText;
    //endregion

    //region Constructor and initialization
    public AccessLockerEnterPasswordView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this view as the root attaches the layout to it, so this must run before
        // init, whose findViewById calls look up these children.
        LinearLayout.inflate(context, R.layout.dialog_access_locker_enter_password_view, this);
        init();
    }

    private void init() {
        enterAircraftPasswordEditText = (EditText) findViewById(R.id.enter_aircraft_password);
        findViewById(R.id.unlock_aircraft).setOnClickListener(this);
        findViewById(R.id.format_aircraft).setOnClickListener(this);
        findViewById(R.id.access_locker_cancel).setOnClickListener(this);
    }
    //endregion

    //region dialog page container
    @Override
    public void onPageLoaded(Object pageData) {
        super.onPageLoaded(pageData);
        if (pageData != null) {
            // Page data must be a String; any other type makes this cast throw ClassCastException.
            account = (String) pageData;
        }
    }
    //endregion

    //region View Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unlock_aircraft:
                verifyPassword();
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

    //region Helpers
    private void verifyPassword() {
        String enteredPass = enterAircraftPasswordEditText.getText().toString();
        // An empty field never reaches the device: the error is shown inline and no action is
        // sent. TextUtils.isEmpty only checks for null or zero length, so a password of spaces
        // still goes through.
        if (TextUtils.isEmpty(enteredPass)) {
            enterAircraftPasswordEditText.setError(context.getString(R.string.empty_field_error));
        } else {
            verifyPasswordOnDevice(enteredPass);
        }
    }

    private void verifyPasswordOnDevice(String password) {
        // Without a KeyManager the tap does nothing and the user sees no error.
        if (KeyManager.getInstance() == null) {
            return;
        }

        FlightControllerKey verifyUserAccountKey = FlightControllerKey.createAccessLockerKey("login");

        // The callback reports the device's answer asynchronously, and the UserAccountInfo passed
        // last is the action's argument.
        KeyManager.getInstance().performAction(verifyUserAccountKey, new ActionCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, context.getString(R.string.aircraft_unlocked_successfully), Toast.LENGTH_SHORT).show();
                DJILog.d(TAG, "Aircraft unlock successful.");
                dismissDialog();
            }

            @Override
            public void onFailure(DJIError outError) {
                // The dialog stays open so the user can retry, and the device's error description
                // becomes the field's error text.
                enterAircraftPasswordEditText.setError(outError.getDescription());
                DJILog.d(TAG, "Aircraft unlock failed: " + outError.getDescription());
            }
        }, new UserAccountInfo(this.account, password));
    }

    private void formatAircraft() {
        // The page switches through an event rather than directly, and the current account travels
        // as the event's data so the format page receives the same value.
        UXSDKEventBus.getInstance().post(new Events.MultiPageDialogPageChangeEvent(this.account,
                Events.MultiPageDialogPageChangeEvent.Page.INDEX, AccessLockerFormatAircraftView.VIEW_INDEX));
    }
    //endregion


}
