/*
 * Subscribe-time action that takes a widget's listener list out of the shared map and detaches
 * each listener from KeyManager.
 */
package dji.ux.feedback;

import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.thirdparty.rx.functions.Action0;
import dji.ux.base.Widget;

import java.util.List;

class RemoveListenersAction implements Action0 {
    final WidgetKeyManager owner;
    final Widget widget;

    RemoveListenersAction(WidgetKeyManager owner, Widget widget) {
        this.owner = owner;
        this.widget = widget;
    }

    @Override
    public void call() {
        // remove() returns the list and drops the entry in one step. A widget with no recorded
        // listeners yields null, and nothing is done.
        List<KeyListener> listeners = owner.widgetListeners.remove(widget);
        if (listeners != null) {
            for (KeyListener listener : listeners) {
                if (KeyManager.getInstance() != null) {
                    KeyManager.getInstance().removeListener(listener);
                }
            }
        }
    }
}
