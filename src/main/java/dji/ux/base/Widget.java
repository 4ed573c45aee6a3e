package dji.ux.base;

import java.util.List;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;

/**
 * A view that shows key values: WidgetKeyManager listens to its dependent keys and hands each value
 * to transformValueObservable, then runs updateWidgetObservable on the main thread.
 */
public interface Widget {

    /**
     * The keys listened to for this widget.
     */
    List<DJIKey> getDependentKeys();

    Observable<Boolean> transformValueObservable(Object value, DJIKey key);

    /**
     * Emits true once the view has been updated.
     */
    Observable<Boolean> updateWidgetObservable(DJIKey key);
}
