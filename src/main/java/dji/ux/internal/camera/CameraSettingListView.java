package dji.ux.internal.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dji.thirdparty.rx.subscriptions.CompositeSubscription;
import dji.ux.base.UXBaseWidget;
import dji.ux.expandable.SettingListAdapter;
import dji.ux.model.SettingItem;

/**
 * Base of the camera setting lists: the rows come from onInitData, their first values from
 * onUpdateDefaultSetting, and a row opens its child list (childView) over the list.
 */
public abstract class CameraSettingListView extends UXBaseWidget {

    protected Context context;
    protected boolean isAttachedToWindow;
    protected boolean isCameraBusy;
    protected View childView;
    protected CompositeSubscription subscription;

    public CameraSettingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        super.initView(context, attrs, defStyle);
        this.context = context;
        // The adapter must exist before onInitData, whose addItem calls add rows to it.
        adapter = new SettingListAdapter(this);
        onInitData();
        contentList.setAdapter(adapter);
        // Without the change animation, a redrawn row keeps the alpha the adapter gives it.
        contentList.setItemAnimator(null);
        // Posted, so the first values are set later on the main thread, not inside initView.
        post(new Runnable() {
            @Override
            public void run() {
                onUpdateDefaultSetting();
            }
        });
    }

    protected abstract void onInitData();

    protected abstract void onUpdateDefaultSetting();

    protected void addItem(SettingItem.ItemProperty property) {
        SettingItem item = new SettingItem();
        item.setTitle(getResources().getString(property.nameResId));
        item.type = property.type;
        adapter.addItem(item);
    }

    /**
     * Shows the value and icon on the row.
     */
    protected void updateItem(SettingItem item, int value, int imgResId) {
        item.code = value;
        item.imgResId = imgResId;
        redraw(item);
    }

    /**
     * A row takes taps only while the camera is not busy.
     */
    protected void updateItemState(SettingItem item) {
        // Only copies the flag onto the row; isCameraBusy itself must be updated before this is
        // called.
        item.setEnabled(!isCameraBusy);
        redraw(item);
    }

    /**
     * Values arrive on worker threads too, so the row is redrawn on the main thread.
     */
    private void redraw(final SettingItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(adapter.getPosition(item));
            }
        });
    }

    /**
     * Puts childView, if any, over the list, for the same camera.
     */
    protected void showChildView() {
        if (childView != null) {
            ((UXBaseWidget) childView).setKeyIndex(keyIndex);
            addView(childView);
            // INVISIBLE keeps the list's space, so the view's size does not change while the child
            // shows.
            contentList.setVisibility(INVISIBLE);
        }
    }

    protected void removeChildViewIfNeeded() {
        if (childView != null) {
            removeView(childView);
            contentList.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachedToWindow = true;
        // A fresh one on each attach, as an unsubscribed CompositeSubscription cancels anything
        // added to it later.
        subscription = new CompositeSubscription();
    }

    @Override
    protected void onDetachedFromWindow() {
        isAttachedToWindow = false;
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }
}
