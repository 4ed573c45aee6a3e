/*
 * Receives the result of a one-off fetch from FetchOnlyFunc. A non-null value runs the widget's
 * transform observable and then its update observable, subscribed on the Android main thread. Null
 * values and errors leave the widget untouched.
 */
package dji.ux.feedback;

import dji.common.error.DJIError;
import dji.keysdk.DJIKey;
import dji.keysdk.callback.GetCallback;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;

class WidgetFetchCallback implements GetCallback {
    final DJIKey key;
    final FetchOnlyFunc owner;

    WidgetFetchCallback(FetchOnlyFunc owner, DJIKey key) {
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
