/*
 * Adds appearance-driven inflation and layout to the widget base. prepare stores the context and a
 * fresh subscription before initView runs. initView inflates through getWidgetAppearances, and
 * onMeasure lets the appearances lay out the children and replace both measure specs. The
 * subscription is renewed on attach if it is missing or unsubscribed, and unsubscribed on detach,
 * so anything added to it lasts only while attached.
 */
package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;
import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.model.base.BaseWidgetAppearances;

/**
 * Base of the widgets and panels: inflates the layout of its appearances, lays the element views
 * out at their boxes, and binds the keys that initKey names while the widget is attached.
 */
public abstract class FrameLayoutWidget extends SimpleFrameLayoutWidget implements TrackableWidget {

    protected Context context;
    protected int keyIndex;
    protected CompositeSubscription subscription;

    public FrameLayoutWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void prepare(Context context) {
        this.context = context;
        subscription = new CompositeSubscription();
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        BaseWidgetAppearances appearances = getWidgetAppearances();
        // A null appearance skips inflation here and skips the layout pass in onMeasure.
        if (appearances != null) {
            appearances.inflate(this);
        }
    }

    protected abstract BaseWidgetAppearances getWidgetAppearances();

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    @Override
    public boolean shouldTrack() {
        // Untracked by default, so attach skips UsageTracker unless a subclass returns true.
        return false;
    }

    protected Observable<Boolean> setValueByKey(DJIKey key, Object value) {
        return WidgetKeyBinding.setValue(key, value);
    }

    @Override
    protected void onAttachedToWindow() {
        // An unsubscribed CompositeSubscription unsubscribes anything later added to it, so a
        // reattached widget needs a new one.
        if (subscription == null || subscription.isUnsubscribed()) {
            subscription = new CompositeSubscription();
        }
        // The subscription is ready before super's attach runs initKey.
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        BaseWidgetAppearances appearances = getWidgetAppearances();
        if (appearances != null) {
            // The appearances return the specs to measure with: index 0 replaces the width and
            // index 1 the height.
            int[] measureSpecs = appearances.layoutElements(this, widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = measureSpecs[0];
            heightMeasureSpec = measureSpecs[1];
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
