package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Base of the widgets and panels: inflates the layout of its appearances, lays the element views
 * out at their boxes, and binds the keys that initKey names while the widget is attached.
 */
public abstract class FrameLayoutWidget extends FrameLayout implements Widget, TrackableWidget {

    protected Context context;
    protected int keyIndex;
    protected CompositeSubscription subscription;

    private final WidgetKeyBinding keyBinding = new WidgetKeyBinding(this);

    public FrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        subscription = new CompositeSubscription();
        initView(context, attrs, defStyle);
    }

    public void initView(Context context, AttributeSet attrs, int defStyle) {
        BaseWidgetAppearances appearances = getWidgetAppearances();
        if (appearances != null) {
            appearances.inflate(this);
        }
    }

    public abstract void initKey();

    public abstract void transformValue(Object value, DJIKey key);

    public abstract void updateWidget(DJIKey key);

    protected abstract BaseWidgetAppearances getWidgetAppearances();

    protected void addDependentKey(DJIKey key) {
        keyBinding.addDependentKey(key);
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    @Override
    public boolean shouldTrack() {
        return false;
    }

    protected Observable<Boolean> setValueByKey(DJIKey key, Object value) {
        return WidgetKeyBinding.setValue(key, value);
    }

    @Override
    public List<DJIKey> getDependentKeys() {
        return keyBinding.getDependentKeys();
    }

    @Override
    public Observable<Boolean> transformValueObservable(final Object value, final DJIKey key) {
        return WidgetKeyBinding.whenSubscribed(new Runnable() {
            @Override
            public void run() {
                transformValue(value, key);
            }
        });
    }

    @Override
    public Observable<Boolean> updateWidgetObservable(final DJIKey key) {
        return WidgetKeyBinding.whenSubscribed(new Runnable() {
            @Override
            public void run() {
                updateWidget(key);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
        }
        keyBinding.attach(new Runnable() {
            @Override
            public void run() {
                initKey();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        keyBinding.detach();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BaseWidgetAppearances appearances = getWidgetAppearances();
        if (appearances != null) {
            int[] size = appearances.layoutElements(this, widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
