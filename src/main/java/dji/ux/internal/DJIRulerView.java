/*
 * Draws a vertical ruler of integer sizes from 0 to maxSize, with the current size on the centre
 * line, and turns vertical drags into size changes. Touch handling converts finger travel into
 * whole tick steps and clamps them through setCurSizeNow. It then reports the new size and its
 * percentage of the maximum to the listener. setCurSizeNow called on its own changes the size
 * silently.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical ruler from 0 to the max size, the current size at its middle: dragging up raises the
 * size a step per tick passed and tells the listener.
 */
public class DJIRulerView extends View {

    private final Paint paint = new Paint();
    private final float tickSpacing;
    private int maxSize;
    private int curSize;
    private float lastY;
    private OnRulerChangeListener listener;

    public DJIRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickSpacing = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        invalidate();
    }

    public int getCurSize() {
        return curSize;
    }

    /**
     * Moves the ruler to the size, kept within 0..max, without telling the listener.
     */
    public void setCurSizeNow(int size) {
        curSize = Math.max(0, Math.min(size, maxSize));
        invalidate();
    }

    public void setOnChangeListener(OnRulerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only whole ticks count, truncated toward zero, and lastY moves by the ticks used so
            // the remainder carries into the next move. With 12 px ticks, 30 px upward gives 2
            // steps and keeps 6 px; a downward drag gives negative steps.
            int steps = (int) ((lastY - event.getY()) / tickSpacing);
            if (steps != 0) {
                lastY -= steps * tickSpacing;
                setCurSizeNow(curSize + steps);
                if (listener != null) {
                    // Progress is a percentage: size 37 of 50 gives 74, and a max of 0 gives 0.
                    // The listener is called even when clamping kept the size the same.
                    listener.onChanged(this, curSize, maxSize > 0 ? curSize * 100 / maxSize : 0, true);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        int halfTicks = (int) (middle / tickSpacing);
        // Draws only the sizes that fit within half the height above and below the centre, with
        // larger sizes above it. Every tenth size gets a full-width tick; the others start at the
        // middle.
        for (int size = Math.max(0, curSize - halfTicks); size <= Math.min(maxSize, curSize + halfTicks); size++) {
            float y = middle + (curSize - size) * tickSpacing;
            canvas.drawLine(size % 10 == 0 ? 0 : getWidth() / 2f, y, getWidth(), y, paint);
        }
        canvas.drawRect(0, middle - 1, getWidth(), middle + 1, paint);
    }

    public interface OnRulerChangeListener {
        void onChanged(DJIRulerView ruler, int curSize, int progress, boolean fromUser);
    }
}
