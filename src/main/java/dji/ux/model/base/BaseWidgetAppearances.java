package dji.ux.model.base;

import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The layout of a widget: the main box, whose resource is the widget's layout, and its element boxes.
 * All boxes share one coordinate space: an element sits at its offset from the main box.
 */
public abstract class BaseWidgetAppearances {

    public abstract Appearance[] getElementAppearances();

    protected abstract ViewAppearance getMainAppearance();

    /**
     * Inflates the main box's layout into the widget.
     */
    public void inflate(ViewGroup widget) {
        LayoutInflater.from(widget.getContext()).inflate(getMainAppearance().getResId(), widget, true);
    }

    /**
     * Works out the widget's size from its measure specs, keeping the aspect ratio of the widget's box
     * (a side left open follows the other; the box in dp where both are open), then sizes and places
     * each element view at its box, scaled to that size. The widget's box is the smallest that holds
     * the main box and every element box, as some elements lie partly outside the main box.
     *
     * @return the exact measure specs of the widget's width and height
     */
    public int[] layoutElements(View widget, int widthMeasureSpec, int heightMeasureSpec) {
        ViewAppearance main = getMainAppearance();
        int boxLeft = main.getX();
        int boxTop = main.getY();
        int boxRight = main.getX() + main.getWidth();
        int boxBottom = main.getY() + main.getHeight();
        // Every element must be a ViewAppearance; any other Appearance subclass fails the cast.
        for (Appearance appearance : getElementAppearances()) {
            ViewAppearance box = (ViewAppearance) appearance;
            boxLeft = Math.min(boxLeft, box.getX());
            boxTop = Math.min(boxTop, box.getY());
            boxRight = Math.max(boxRight, box.getX() + box.getWidth());
            boxBottom = Math.max(boxBottom, box.getY() + box.getHeight());
        }
        int boxWidth = boxRight - boxLeft;
        int boxHeight = boxBottom - boxTop;
        // Box units are taken as dp where a side is left open, and converted to px here.
        float density = widget.getResources().getDisplayMetrics().density;
        int width = sideSize(widthMeasureSpec, boxWidth * density);
        int height = sideSize(heightMeasureSpec, boxHeight * density);
        boolean widthSet = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY;
        boolean heightSet = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY;
        // Example: box 200x50, width exactly 400, height open: height = 400 * 50 / 200 = 100.
        if (widthSet && !heightSet) {
            height = Math.round(width * boxHeight / (float) boxWidth);
        } else if (heightSet && !widthSet) {
            width = Math.round(height * boxWidth / (float) boxHeight);
        }
        // The smaller factor keeps the whole box inside, and the extra space on the other axis is
        // split evenly. Example: 400x150 for a 200x50 box gives scale 2, left 0, top 25.
        float scale = Math.min(width / (float) boxWidth, height / (float) boxHeight);
        float left = (width - boxWidth * scale) / 2;
        float top = (height - boxHeight * scale) / 2;
        for (Appearance appearance : getElementAppearances()) {
            ViewAppearance box = (ViewAppearance) appearance;
            View view = widget.findViewById(box.getResId());
            // An element that is not in the inflated layout is skipped, not an error.
            if (view == null) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = Math.round(box.getWidth() * scale);
            params.height = Math.round(box.getHeight() * scale);
            // Offsets run from the widget box's corner, which can lie left of or above the main
            // box.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = Math.round(left + (box.getX() - boxLeft) * scale);
                ((ViewGroup.MarginLayoutParams) params).topMargin = Math.round(top + (box.getY() - boxTop) * scale);
            }
            if (box instanceof TextAppearance && view instanceof TextView) {
                fitText((TextView) view, ((TextAppearance) box).getSampleText(), params.width, params.height);
            }
        }
        // Exact specs, so the caller's super.onMeasure keeps this size.
        return new int[] {View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }

    private static int sideSize(int measureSpec, float boxSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                return Math.min(size, Math.round(boxSize));
            default:
                return Math.round(boxSize);
        }
    }

    /**
     * Sets the largest text size at which the sample text fits the box.
     */
    private static void fitText(TextView view, String sampleText, int width, int height) {
        // A copy, so measuring at trial sizes leaves the view's own paint alone.
        Paint paint = new Paint(view.getPaint());
        float size = height;
        paint.setTextSize(size);
        float sampleWidth = paint.measureText(sampleText == null ? "" : sampleText);
        if (sampleWidth > width && sampleWidth > 0) {
            // Shrinks in proportion to the overflow. Example: height 40 px, sample 300 px wide at
            // that size, box 150 px wide: size 20.
            size = size * width / sampleWidth;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
