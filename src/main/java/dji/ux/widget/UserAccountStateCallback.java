package dji.ux.widget;

import dji.common.error.DJIError;
import dji.common.useraccount.UserAccountState;
import dji.common.util.CommonCallbacks;

/**
 * Moves the account state result onto the map widget's handler thread before it is handled.
 */
class UserAccountStateCallback implements CommonCallbacks.CompletionCallbackWith<UserAccountState> {
    final MapWidgetAccountListener listener;

    UserAccountStateCallback(MapWidgetAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final UserAccountState userAccountState) {
        // Needs the map widget to be attached; getHandler() can return null otherwise.
        listener.mapWidget.getHandler().post(new AccountStateRunnable(this, userAccountState));
    }

    @Override
    public void onFailure(DJIError djiError) {
        listener.mapWidget.getHandler().post(new AccountErrorRunnable(this));
    }
}
