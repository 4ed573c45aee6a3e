package dji.ux.views;

import android.content.Context;
import android.widget.FrameLayout;

import dji.ux.appearance.ChildImageAppearances;

/**
 * A row of up to three images in the expandable settings list, laid out by its appearances.
 */
public class ImageRowView extends FrameLayout {

    private final ChildImageAppearances appearances = new ChildImageAppearances();

    public ImageRowView(Context context) {
        super(context);
        appearances.inflate(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes and places the images first, then measures with the exact specs returned, so the
        // children get their new sizes.
        int[] measureSpecs = appearances.layoutElements(this, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measureSpecs[0], measureSpecs[1]);
    }
}
