package dji.ux.internal;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A page of a MultiplePageDialog: pages inflate their layout into it, and the dialog hands a page
 * its data each time it shows it.
 */
public class MultiplePageDialogPageView extends LinearLayout {

    /**
     * Set by MultiplePageDialog.addPage. It stays null until the page is added.
     */
    MultiplePageDialog dialog;

    public MultiplePageDialogPageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Called when the dialog shows this page, with the data the page was opened with (may be null).
     */
    public void onPageLoaded(Object pageData) {
    }

    protected void dismissDialog() {
        // Dismisses the whole dialog, not only this page.
        dialog.dismiss();
    }
}
