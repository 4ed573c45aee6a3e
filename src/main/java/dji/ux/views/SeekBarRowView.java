/*
 * A slider row whose layout comes from ExpandableSeekBarAppearances: the constructor inflates its
 * main layout, and each measure pass resizes the child views.
 */
package dji.ux.views;

import android.content.Context;
import android.widget.FrameLayout;

import dji.ux.appearance.ExpandableSeekBarAppearances;

/**
 * A slider row in the expandable settings list, laid out by its appearances.
 */
public class SeekBarRowView extends FrameLayout {

    private final ExpandableSeekBarAppearances appearances = new ExpandableSeekBarAppearances();

    public SeekBarRowView(Context context) {
        super(context);
        appearances.inflate(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes and places the children for the row's box aspect ratio and returns exact specs,
        // which super then measures with.
        int[] measureSpecs = appearances.layoutElements(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measureSpecs[0], measureSpecs[1]);
    }
}
