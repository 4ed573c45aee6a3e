/*
 * Singleton that binds widgets to the SDK keys they depend on. If KeyManager exists,
 * registerWidgetKeys binds at once: the widget's old listeners come off, then each key is read and
 * given a change listener. If not, the keys wait in widgetKeys while a 100 ms repeating timer
 * calls flushPendingKeys. Once KeyManager appears, that call stops the timer and binds every
 * waiting widget. widgetListeners is shared with SubscribeKeyFunc, which fills it, and with
 * RemoveListenersAction, which empties it.
 */
package dji.ux.feedback;

import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.KeyListener;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.schedulers.Schedulers;
import dji.ux.base.Widget;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class WidgetKeyManager {

    private volatile Subscription pollSubscription;

    /**
     * repeat() resubscribes after each 100 ms tick, and doOnSubscribe runs FlushAction on every
     * subscription. A flush is therefore tried about ten times a second on the computation
     * scheduler until stopPolling unsubscribes.
     */
    private Observable<Long> pollTimer = Observable.timer(100, TimeUnit.MILLISECONDS)
        .doOnSubscribe(new FlushAction(this))
        .repeat()
        .subscribeOn(Schedulers.computation());
    private Map<Widget, List<DJIKey>> widgetKeys = new ConcurrentHashMap<>();

    // 每个 widget 注册的 key 监听器
    Map<Widget, List<KeyListener>> widgetListeners = new ConcurrentHashMap<>();

    public static WidgetKeyManager getInstance() {
        return Holder.INSTANCE;
    }

    private WidgetKeyManager() {
        UsageTracker.reportSdkIncluded();
    }

    private Observable<Boolean> fetchKeyValue(DJIKey key, Widget widget) {
        return Observable.just(key)
            .flatMap(new FetchOnlyFunc(this, widget))
            .subscribeOn(Schedulers.computation());
    }

    private Observable<Boolean> removeWidgetListeners(Widget widget) {
        // A null widget, or one with no dependent keys, skips removal but still emits true, so the
        // startWith chain still goes on to listenKeys.
        if(widget == null || widget.getDependentKeys() == null){
            return Observable.just(true);
        }

        return Observable.just(true)
            .doOnSubscribe(new RemoveListenersAction(this, widget));
    }

    final void flushPendingKeys() {
        // The timer is stopped before the loop. FlushAction calls this only once KeyManager
        // exists, so one flush drains all waiting widgets. Each entry is removed as it is bound,
        // which the ConcurrentHashMap key-set iterator tolerates.
        stopPolling();
        if (widgetKeys != null && !widgetKeys.isEmpty()) {
            for (Widget widget : widgetKeys.keySet()) {
                resubscribeKeys(widgetKeys.remove(widget), widget);
            }
        }
    }

    /**
     * We must unsubscribe from the Observable for Key Listeners before trying to
     * subscribe again. Pending keys will be managed with the fetch/listen
     * observables and organized/managed/resolved by the flushPendingKeys
     * method which runs on the polling timer.
     *
     * @param keys   {@link List<DJIKey>}
     * @param widget {@link Widget}
     */
    private void resubscribeKeys(List<DJIKey> keys, Widget widget) {
        Observable<Boolean> keyRegistration = null;
        // startWith takes the old listeners off before the new ones are added. Registering the
        // same widget twice therefore leaves one listener per key rather than two.
        if (widgetListeners.containsKey(widget)) {
            keyRegistration = listenKeys(keys, widget)
                .startWith(removeWidgetListeners(widget));
        } else {
            keyRegistration = listenKeys(keys, widget);
        }
        keyRegistration.subscribe();
    }

    Observable<Boolean> listenKey(DJIKey key, Widget widget) {
        return Observable.just(key)
            .flatMap(new SubscribeKeyFunc(this, widget))
            .subscribeOn(Schedulers.computation());
    }

    private Observable<Boolean> listenKeys(List<DJIKey> keys, Widget widget) {
        return Observable.from(keys)
            .flatMap(new KeyBindingFunc(this, widget))
            .subscribeOn(Schedulers.computation());
    }

    public void requestKeyValue(DJIKey key, Widget widget) {
        if (KeyManager.getInstance() != null) {
            fetchKeyValue(key, widget).subscribe();
        }
    }

    public void unregisterWidget(Widget widget) {
        if (widgetKeys.containsKey(widget)) {
            widgetKeys.remove(widget);
        }

        removeWidgetListeners(widget).subscribe();
    }

    private void startPolling() {
        // Only one live timer subscription exists at a time, so repeated registrations while
        // waiting don't start extra timers. The field is volatile because flushPendingKeys clears
        // it from the computation thread.
        if (pollSubscription == null || pollSubscription.isUnsubscribed()) {
            pollSubscription = pollTimer.subscribe();
        }
    }

    private void stopPolling() {
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
            pollSubscription = null;
        }
    }

    public void registerWidgetKeys(List<DJIKey> keys, Widget widget) {
        if (KeyManager.getInstance() == null) {
            // A second registration before KeyManager appears replaces the widget's earlier
            // waiting list.
            widgetKeys.put(widget, keys);
            startPolling();
        } else {
            resubscribeKeys(keys, widget);
        }
    }

    private static class Holder {
        private static WidgetKeyManager INSTANCE = new WidgetKeyManager();
    }
}
