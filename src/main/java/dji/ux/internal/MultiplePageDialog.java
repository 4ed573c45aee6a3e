/*
 * Holds pages in a sparse array by index and shows one at a time as the dialog's content. Each
 * time it shows a page, it calls that page's onPageLoaded with the given data. It listens on the
 * event bus only between onStart and onStop, so page-change events act only while the dialog is
 * started.
 */
package dji.ux.internal;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;

import dji.common.bus.UXSDKEventBus;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;

/**
 * A dialog holding pages by index and showing one; while it shows, a MultiPageDialogPageChangeEvent
 * with Page.INDEX switches it to the page of that index, which gets the event's data.
 */
public class MultiplePageDialog extends Dialog {

    private final SparseArray<MultiplePageDialogPageView> pages = new SparseArray<>();
    private Subscription subscription;

    public MultiplePageDialog(Context context) {
        super(context);
    }

    public MultiplePageDialog addPage(int index, MultiplePageDialogPageView page) {
        // Linking the page back lets it dismiss this dialog. A second page added at the same index
        // replaces the first.
        page.dialog = this;
        pages.put(index, page);
        return this;
    }

    public MultiplePageDialog showPage(int index, Object pageData) {
        MultiplePageDialogPageView page = pages.get(index);
        setContentView(page);
        page.onPageLoaded(pageData);
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are delivered on the main thread because showPage replaces the dialog's content
        // view.
        subscription = UXSDKEventBus.getInstance().register(Events.MultiPageDialogPageChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Events.MultiPageDialogPageChangeEvent>() {
                    @Override
                    public void call(Events.MultiPageDialogPageChangeEvent event) {
                        // Indexes without a page leave the page shown.
                        if (event.page == Events.MultiPageDialogPageChangeEvent.Page.INDEX
                                && pages.get(event.index) != null) {
                            showPage(event.index, event.data);
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        // Unsubscribing here ends the listening begun in onStart, so a stopped dialog ignores page
        // changes.
        subscription.unsubscribe();
        super.onStop();
    }
}
