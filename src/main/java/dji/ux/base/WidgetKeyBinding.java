package dji.ux.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dji.common.error.DJIError;
import dji.keysdk.DJIKey;
import dji.keysdk.KeyManager;
import dji.keysdk.callback.ActionCallback;
import dji.keysdk.callback.SetCallback;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.Subscriber;
import dji.ux.feedback.UsageTracker;
import dji.ux.feedback.WidgetKeyManager;

/**
 * The key lifecycle the widget bases share: on attach the dependent keys are gathered anew by
 * initKey and registered with WidgetKeyManager (and the widget's use is tracked); on detach the
 * widget is unregistered.
 */
final class WidgetKeyBinding {

    /**
     * What the bases declare for their subclasses to implement.
     */
    interface KeyedWidget extends Widget {
        void initKey();

        void transformValue(Object value, DJIKey key);

        void updateWidget(DJIKey key);
    }

    private final KeyedWidget widget;
    /**
     * getDependentKeys returns this very list, so holders of it see it cleared and refilled on
     * every attach.
     */
    private final List<DJIKey> dependentKeys = new ArrayList<>();

    WidgetKeyBinding(KeyedWidget widget) {
        this.widget = widget;
    }

    List<DJIKey> getDependentKeys() {
        return dependentKeys;
    }

    /**
     * The very key object is kept, so it is the one handed back to transformValue and updateWidget.
     */
    void addDependentKey(DJIKey key) {
        dependentKeys.add(key);
    }

    void attach() {
        // Cleared first so that a reattach, whose initKey adds the keys again, does not hold each
        // key twice.
        dependentKeys.clear();
        // initKey runs on every attach, not once, so it must tolerate repeated calls.
        widget.initKey();
        WidgetKeyManager.getInstance().registerWidgetKeys(dependentKeys, widget);
        // Every TrackableWidget is handed over here, including bases that answer shouldTrack
        // false.
        if (widget instanceof TrackableWidget) {
            UsageTracker.trackWidgetUsage((TrackableWidget) widget);
        }
    }

    void detach() {
        // The key list is kept here until the next attach clears it.
        WidgetKeyManager.getInstance().unregisterWidget(widget);
    }

    /**
     * Runs transformValue each time the result is subscribed, emitting true.
     */
    Observable<Boolean> transformValueObservable(final Object value, final DJIKey key) {
        // fromCallable delivers any exception from transformValue to the subscriber as an error,
        // not to the caller.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                widget.transformValue(value, key);
                return true;
            }
        });
    }

    /**
     * Runs updateWidget each time the result is subscribed, emitting true.
     */
    Observable<Boolean> updateWidgetObservable(final DJIKey key) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                widget.updateWidget(key);
                return true;
            }
        });
    }

    /**
     * Sets the value through the KeyManager on each subscription: true on success, the error's
     * description as an error otherwise.
     */
    static Observable<Boolean> setValue(final DJIKey key, final Object value) {
        // Cold: nothing is set until subscribed, and subscribing twice sets the value twice.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                KeyManager.getInstance().setValue(key, value, new ResultCallback(subscriber));
            }
        });
    }

    /**
     * Performs the action through the KeyManager on each subscription, with the same results as
     * setValue.
     */
    static Observable<Boolean> performAction(final DJIKey key) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                KeyManager.getInstance().performAction(key, new ResultCallback(subscriber));
            }
        });
    }

    /**
     * Hands a set or action result to the subscriber.
     */
    private static final class ResultCallback implements SetCallback, ActionCallback {
        private final Subscriber<? super Boolean> subscriber;

        ResultCallback(Subscriber<? super Boolean> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onSuccess() {
            // A success emits exactly one true and then completes.
            subscriber.onNext(true);
            subscriber.onCompleted();
        }

        @Override
        public void onFailure(DJIError error) {
            // Only the description text is passed on, not the DJIError itself.
            subscriber.onError(new Exception(error.getDescription()));
        }
    }
}
