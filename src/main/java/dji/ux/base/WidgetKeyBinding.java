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

    private final Widget widget;
    private final List<DJIKey> dependentKeys = new ArrayList<>();

    WidgetKeyBinding(Widget widget) {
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

    void attach(Runnable initKey) {
        dependentKeys.clear();
        initKey.run();
        WidgetKeyManager.getInstance().registerWidgetKeys(dependentKeys, widget);
        if (widget instanceof TrackableWidget) {
            UsageTracker.trackWidgetUsage((TrackableWidget) widget);
        }
    }

    void detach() {
        WidgetKeyManager.getInstance().unregisterWidget(widget);
    }

    /**
     * Runs the step each time the result is subscribed, emitting true.
     */
    static Observable<Boolean> whenSubscribed(final Runnable step) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                step.run();
                return true;
            }
        });
    }

    /**
     * Sets the value through the KeyManager on each subscription: true on success, the error's
     * description as an error otherwise.
     */
    static Observable<Boolean> setValue(final DJIKey key, final Object value) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyManager.getInstance().setValue(key, value, new SetCallback() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        subscriber.onError(new Exception(error.getDescription()));
                    }
                });
            }
        });
    }

    /**
     * Performs the action through the KeyManager on each subscription: true on success, the error's
     * description as an error otherwise.
     */
    static Observable<Boolean> performAction(final DJIKey key) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                KeyManager.getInstance().performAction(key, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(DJIError error) {
                        subscriber.onError(new Exception(error.getDescription()));
                    }
                });
            }
        });
    }
}
