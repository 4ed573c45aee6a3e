/*
 * Offers two choices, changing or removing the password, and turns each tap into a page change
 * event that carries the account received when the page loaded. The page performs no device action
 * itself. The target page is chosen by the VIEW_INDEX constant of AccessLockerChangePasswordView
 * or AccessLockerRemovePasswordView.
 */
package dji.ux.internal.accesslocker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import dji.common.bus.UXSDKEventBus;
import dji.ux.R;
import dji.ux.internal.Events;
import dji.ux.internal.MultiplePageDialogPageView;

/**
 * Dialog page that lets the user choose between changing and removing the password
 */
public class AccessLockerSelectActionView extends MultiplePageDialogPageView implements View.OnClickListener {
    /**
     * Index that page change events use to select this page.
     */
    public static final int VIEW_INDEX = 4;

    //region Fields
    private Context context;
    /**
     * Unlike the other pages, this field starts as null. A tap before onPageLoaded supplies an
     * account therefore posts the event with null as its data.
     */
    private String account;
    //endregion

    //region Constructor and Initialization
    public AccessLockerSelectActionView(Context context) {
        super(context);
        this.context = context;
        LinearLayout.inflate(context, R.layout.dialog_access_locker_select_action_view, this);
        init();
    }

    private void init() {
        findViewById(R.id.change_password_item).setOnClickListener(this);
        findViewById(R.id.remove_password_item).setOnClickListener(this);
    }
    //endregion

    //region View Listeners
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_password_item:
                loadChangePasswordView();
                break;

            case R.id.remove_password_item:
                loadRemovePasswordView();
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
            // Page data must be a String for this cast to succeed; null keeps the previously
            // stored account.
            account = (String) value;
        }
    }
    //endregion

    //region helpers
    private void loadChangePasswordView() {
        // Page index of the change password view
        UXSDKEventBus.getInstance().post(new Events.MultiPageDialogPageChangeEvent(this.account,
                Events.MultiPageDialogPageChangeEvent.Page.INDEX, AccessLockerChangePasswordView.VIEW_INDEX));
    }

    /**
     * Sends the account on to the remove-password page, which needs it to build the
     * UserAccountInfo for its reset action.
     */
    private void loadRemovePasswordView() {
        UXSDKEventBus.getInstance().post(new Events.MultiPageDialogPageChangeEvent(this.account,
                Events.MultiPageDialogPageChangeEvent.Page.INDEX, AccessLockerRemovePasswordView.VIEW_INDEX));
    }
    //endregion
}
