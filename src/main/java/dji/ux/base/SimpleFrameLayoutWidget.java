package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;

/**
 * Widget base without appearances: the subclass builds its own views in initView; the keys that
 * initKey names are bound while the widget is attached. The other FrameLayout bases share this
 * lifecycle.
 */
public abstract class SimpleFrameLayoutWidget extends FrameLayout implements WidgetKeyBinding.KeyedWidget {

    /**
     * Built before prepare and initView run, so it already exists when a subclass adds keys.
     */
    private final WidgetKeyBinding keyBinding = new WidgetKeyBinding(this);

    public SimpleFrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        prepare(context);
        // This runs before any subclass field initialiser. A subclass field set in initView must
        // have no initialiser, or it is overwritten afterwards.
        initView(context, attrs, defStyle);
    }

    /**
     * Runs before initView, so that a base can set up the fields its subclasses use there.
     */
    void prepare(Context context) {
    }

    public abstract void initView(Context context, AttributeSet attrs, int defStyle);

    /**
     * Called on every attach, after the key list is cleared. It must add each key again through
     * addDependentKey.
     */
    public abstract void initKey();

    public abstract void transformValue(Object value, DJIKey key);

    public abstract void updateWidget(DJIKey key);

    protected void addDependentKey(DJIKey key) {
        keyBinding.addDependentKey(key);
    }

    @Override
    public List<DJIKey> getDependentKeys() {
        return keyBinding.getDependentKeys();
    }

    @Override
    public Observable<Boolean> transformValueObservable(Object value, DJIKey key) {
        return keyBinding.transformValueObservable(value, key);
    }

    @Override
    public Observable<Boolean> updateWidgetObservable(DJIKey key) {
        return keyBinding.updateWidgetObservable(key);
    }

    @Override
    protected void onAttachedToWindow() {
        // The view attaches first; its keys are registered afterwards.
        super.onAttachedToWindow();
        keyBinding.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The keys are dropped before the view itself detaches.
        keyBinding.detach();
        super.onDetachedFromWindow();
    }
}
