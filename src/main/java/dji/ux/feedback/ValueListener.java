/*
 * Change listener for one key. Each non-null new value is transformed and then applied to the
 * widget, and startWith runs the transform observable before the update. Null values are ignored.
 */
package dji.ux.feedback;

import dji.keysdk.DJIKey;
import dji.keysdk.callback.KeyListener;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;

class ValueListener implements KeyListener {
    final DJIKey key;
    final SubscribeKeyFunc owner;

    ValueListener(SubscribeKeyFunc owner, DJIKey key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void onValueChange(Object oldValue, final Object newValue) {
        if (newValue != null) {
            owner.widget.updateWidgetObservable(key)
                .subscribeOn(AndroidSchedulers.mainThread())
                .startWith(owner.widget.transformValueObservable(newValue, key))
                .subscribe();
        }
    }
}
