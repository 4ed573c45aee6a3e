/*
 * Shows a ring centred on a touch point. show records the start position and places the ring
 * there, and onMove keeps it centred under the finger. onMoveEnd puts it back at the recorded
 * start and leaves it visible, and hide removes it.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The point shown where a long press on the video started, which follows the drag and goes back
 * to where it started when the drag ends.
 */
public class GimbalControlPoint extends View {

    private static final int SIZE_DP = 40;
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;

    public GimbalControlPoint(Context context) {
        super(context);
        size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        setVisibility(GONE);
    }

    public void show(float x, float y) {
        startX = x;
        startY = y;
        onMove(x, y);
        setVisibility(VISIBLE);
    }

    public void onMove(float x, float y) {
        // Centres the view on the point with no clamping, so near an edge part of the ring can lie
        // outside its parent.
        setX(x - size / 2f);
        setY(y - size / 2f);
    }

    public void onMoveEnd() {
        onMove(startX, startY);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius takes off half the stroke width so the outline fits inside the view.
        canvas.drawCircle(size / 2f, size / 2f, (size - paint.getStrokeWidth()) / 2f, paint);
    }
}
