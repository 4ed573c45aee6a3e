/*
 * Asks the flight controller to format the aircraft through the KeyManager "Format" access locker
 * action once the user confirms. The confirm button runs formatAircraft, and cancel dismisses the
 * dialog. Unlike the password pages, this one sends no account or password with the action. Either
 * outcome ends the page: success shows a short toast, failure shows a long toast with the device's
 * error description, and both dismiss the dialog.
 */
package dji.ux.internal.accesslocker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import dji.common.error.DJIError;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.log.DJILog;
import dji.ux.R;
import dji.ux.internal.MultiplePageDialogPageView;

/**
 * View that allows the user to format the aircraft
 */
public class AccessLockerFormatAircraftView extends MultiplePageDialogPageView implements View.OnClickListener {
    private static final String TAG = "AccessLockerFormatAircraftView";
    /**
     * Index that the enter-password and remove-password pages post to switch to this page.
     */
    public static final int VIEW_INDEX = 5;

    private Context context;

    //region Constructor and initialization
    public AccessLockerFormatAircraftView(Context context) {
        super(context);
        this.context = context;
        LinearLayout.inflate(context, R.layout.dialog_access_locker_format_aircraft_view, this);
        init();
    }

    private void init() {
        findViewById(R.id.access_locker_format_aircraft).setOnClickListener(this);
        findViewById(R.id.access_locker_cancel).setOnClickListener(this);
    }
    //endregion

    //region View Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.access_locker_format_aircraft:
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

    //region helpers
    private void formatAircraft() {
        // If no KeyManager exists the tap is ignored, and the dialog stays open without any
        // feedback.
        if (KeyManager.getInstance() == null) {
            return;
        }

        FlightControllerKey formatAircraftKey = FlightControllerKey.createAccessLockerKey("Format");

        // The action is performed with no argument, so the format request does not depend on any
        // account the page may have been given.
        KeyManager.getInstance().performAction(formatAircraftKey, new ActionCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, context.getString(R.string.aircraft_formatted_successfully), Toast.LENGTH_SHORT).show();
                DJILog.d(TAG, "Aircraft format successful.");
                dismissDialog();
            }

            @Override
            public void onFailure(DJIError outError) {
                // The failure message is filled in from a string resource with the error
                // description as its argument. The dialog then closes, so a retry cannot start
                // from this page.
                Toast.makeText(context, context.getString(R.string.aircraft_format_failed, outError.getDescription()), Toast.LENGTH_LONG).show();
                DJILog.d(TAG, "Aircraft format failed: " + outError.getDescription());
                dismissDialog();
            }
        });
    }
    //endregion
}
