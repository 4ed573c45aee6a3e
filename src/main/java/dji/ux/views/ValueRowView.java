package dji.ux.views;

import android.content.Context;
import android.widget.FrameLayout;

import dji.ux.R;

/**
 * A row of up to three values, each with its tag under it, in the expandable settings list.
 */
public class ValueRowView extends FrameLayout {

    public ValueRowView(Context context) {
        super(context);
        // Sized by its layout alone, with no appearances.
        inflate(context, R.layout.expandable_view_child_value, this);
    }
}
