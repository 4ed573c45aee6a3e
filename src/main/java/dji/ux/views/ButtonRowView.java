package dji.ux.views;

import android.content.Context;
import android.widget.FrameLayout;

import dji.ux.R;

/**
 * A row of up to three text buttons in the expandable settings list.
 */
public class ButtonRowView extends FrameLayout {

    public ButtonRowView(Context context) {
        super(context);
        // Sized by its layout alone; unlike the image and slider rows it has no appearances.
        inflate(context, R.layout.expandable_view_child_button, this);
    }
}
