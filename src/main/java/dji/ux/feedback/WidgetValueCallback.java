/*
 * Handles the initial value read made by SubscribeKeyFunc before its listener takes over. A
 * non-null value is transformed, then the widget update runs, subscribed on the Android main
 * thread. Null values and errors are dropped.
 */
package dji.ux.feedback;

import dji.common.error.DJIError;
import dji.keysdk.DJIKey;
import dji.keysdk.callback.GetCallback;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;

class WidgetValueCallback implements GetCallback {
    final DJIKey key;
    final SubscribeKeyFunc owner;

    WidgetValueCallback(SubscribeKeyFunc owner, DJIKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onSuccess(final Object value) {
        if (value != null) {
            owner.widget.updateWidgetObservable(key)
                .subscribeOn(AndroidSchedulers.mainThread())
                .startWith(owner.widget.transformValueObservable(value, key))
                .subscribe();
        }
    }

    @Override
    public void onFailure(DJIError djiError) {
        //Do Nothing
    }
}
