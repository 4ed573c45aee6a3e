/*
 * Flat-map step for listenKeys. It turns each key in a widget's list into the owner's single-key
 * listen observable for that widget.
 */
package dji.ux.feedback;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.functions.Func1;
import dji.ux.base.Widget;

class KeyBindingFunc implements Func1<DJIKey, Observable<Boolean>> {
    final WidgetKeyManager owner;
    final Widget widget;

    KeyBindingFunc(WidgetKeyManager owner, Widget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public Observable<Boolean> call(DJIKey key) {
        return owner.listenKey(key, widget);
    }
}
