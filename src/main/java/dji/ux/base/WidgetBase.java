package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Base of the button widgets: lays out its appearance as FrameLayoutWidget does, binds the keys
 * that initKey names while attached, and takes the clicks of the images the subclass finds.
 */
public abstract class WidgetBase extends FrameLayout implements Widget, View.OnClickListener {

    protected Context context;
    protected int keyIndex;
    protected CompositeSubscription subscription;
    protected ImageView imageBackground;
    protected ImageView imageForeground;

    private final WidgetKeyBinding keyBinding = new WidgetKeyBinding(this);

    public WidgetBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        subscription = new CompositeSubscription();
        initView(context, attrs, defStyle);
    }

    public void initView(Context context, AttributeSet attrs, int defStyle) {
        getWidgetAppearances().inflate(this);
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

    protected Observable<Boolean> setValueByKey(DJIKey key, Object value) {
        return WidgetKeyBinding.setValue(key, value);
    }

    protected Observable<Boolean> performActionByKey(DJIKey key) {
        return WidgetKeyBinding.performAction(key);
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
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = getWidgetAppearances().layoutElements(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY));
    }
}
