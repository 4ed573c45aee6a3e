/*
 * Flat-map step for one-off reads. It asks KeyManager for the key's current value without adding a
 * listener and emits true at once; WidgetFetchCallback later pushes the value to the widget.
 */
package dji.ux.feedback;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.functions.Func1;
import dji.ux.base.Widget;

class FetchOnlyFunc implements Func1<DJIKey, Observable<Boolean>> {
    final WidgetKeyManager owner;
    final Widget widget;

    FetchOnlyFunc(WidgetKeyManager owner, Widget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public Observable<Boolean> call(DJIKey key) {
        KeyManager.getInstance().getValue(key, new WidgetFetchCallback(this, key));

        return Observable.just(true);
    }
}
