/*
 * Gives a TextureView the key binding of the FrameLayout bases. A WidgetKeyBinding gathers keys
 * through initKey on each attach, registers them, and unregisters them on detach. transformValue
 * and updateWidget are reached only through the observables that the binding builds. initView is
 * an empty hook run from the constructor.
 */
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.List;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;

/**
 * Base of the video widget: a TextureView that binds the keys initKey names while it is attached,
 * with the same lifecycle as FrameLayoutWidget.
 */
public abstract class TextureViewWidget extends TextureView implements WidgetKeyBinding.KeyedWidget, TrackableWidget {

    private final WidgetKeyBinding keyBinding = new WidgetKeyBinding(this);

    public TextureViewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside this constructor, before subclass field initialisers, so an override must
        // not rely on subclass fields.
        initView(context, attrs, defStyleAttr);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    }

    public abstract void initKey();

    public abstract void transformValue(Object value, DJIKey key);

    public abstract void updateWidget(DJIKey key);

    protected void addDependentKey(DJIKey key) {
        keyBinding.addDependentKey(key);
    }

    @Override
    public boolean shouldTrack() {
        // False here, so attach skips usage tracking unless a subclass overrides this.
        return false;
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
        super.onAttachedToWindow();
        keyBinding.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before super detaches, mirroring attach, which registers after super
        // attaches.
        keyBinding.detach();
        super.onDetachedFromWindow();
    }
}
