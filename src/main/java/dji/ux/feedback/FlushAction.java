/*
 * Runs each time the poll timer is subscribed, and flushes pending widget keys only once
 * KeyManager exists.
 */
package dji.ux.feedback;

import dji.keysdk.KeyManager;
import dji.thirdparty.rx.functions.Action0;

class FlushAction implements Action0 {
    final WidgetKeyManager owner;

    FlushAction(WidgetKeyManager owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        if (KeyManager.getInstance() != null) {
            owner.flushPendingKeys();
        }
    }
}
