/*
 * Binds one key to a widget. It reads the current value once, then adds a ValueListener for
 * changes and records it under the widget so RemoveListenersAction can detach it later. It emits
 * true even when the key or KeyManager is null; in that case nothing is bound.
 */
package dji.ux.feedback;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.functions.Func1;
import dji.ux.base.Widget;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class SubscribeKeyFunc implements Func1<DJIKey, Observable<Boolean>> {
    final WidgetKeyManager owner;
    final Widget widget;

    SubscribeKeyFunc(WidgetKeyManager owner, Widget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public Observable<Boolean> call(DJIKey key) {
        KeyManager instance = KeyManager.getInstance();
        if (key != null && instance != null) {
            instance.getValue(key, new WidgetValueCallback(this, key));

            ValueListener listener = new ValueListener(this, key);
            instance.addListener(key, listener);
            List<KeyListener> listeners = owner.widgetListeners.get(widget);
            if (listeners == null) {
                // A CopyOnWriteArrayList lets the removal loop iterate a snapshot while other keys
                // of the same widget are still being added.
                listeners = new CopyOnWriteArrayList<>();
            }
            listeners.add(listener);
            owner.widgetListeners.put(widget, listeners);
        }
        return Observable.just(true);
    }
}
