/*
 * Draws the square or circle mark shown where the video was tapped. Its size comes from a fixed dp
 * value, and clickEvent places it so it stays inside the video view. clickEvent sets the mode,
 * position and background and makes the mark visible. removeCrossHairBackground later clears only
 * the translucent fill, and setControlMode changes the shape without moving the mark. onDraw picks
 * the shape from the current mode on each redraw.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import dji.ux.widget.FocusExposureSwitchWidget;

/**
 * The focus or exposure mark put where the video was tapped: a square for the focus modes, a
 * circle for the metering modes, over a translucent background until that is removed.
 */
public class CrossHair extends View {

    private static final int SIZE_DP = 60;
    /**
     * Side of the square view in pixels; at density 2.0 it is 120, which gives a stroke width of
     * 6.
     */
    private final int size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FocusExposureSwitchWidget.ControlMode controlMode = FocusExposureSwitchWidget.ControlMode.AUTO_FOCUS;
    private boolean hasBackground;

    public CrossHair(Context context) {
        super(context);
        size = (int) (SIZE_DP * getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(size / 20f);
        setVisibility(GONE);
    }

    public void setControlMode(FocusExposureSwitchWidget.ControlMode controlMode) {
        this.controlMode = controlMode;
        invalidate();
    }

    /**
     * Shows the mark centred on the tap, kept inside the view, and returns the mode to keep.
     */
    public FocusExposureSwitchWidget.ControlMode clickEvent(FocusExposureSwitchWidget.ControlMode controlMode,
                                                           float x, float y, int viewWidth, int viewHeight) {
        this.controlMode = controlMode;
        // Clamps the top-left corner so the whole mark stays inside the view. With size 120 and
        // width 1000, a tap at x 50 gives 0 and a tap at x 980 gives 880. A view narrower than the
        // mark puts it at 0.
        setX(Math.max(0, Math.min(x - size / 2f, viewWidth - size)));
        setY(Math.max(0, Math.min(y - size / 2f, viewHeight - size)));
        hasBackground = true;
        setVisibility(VISIBLE);
        invalidate();
        return controlMode;
    }

    public void removeCrossHairBackground() {
        hasBackground = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shapes are inset by the stroke width so their outline is not cut off at the view's
        // edges.
        float inset = paint.getStrokeWidth();
        if (hasBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x40000000);
            canvas.drawRect(0, 0, size, size, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Either metering mode gets the yellow circle; every other mode, auto focus included, gets
        // the green square.
        if (controlMode == FocusExposureSwitchWidget.ControlMode.SPOT_METER
                || controlMode == FocusExposureSwitchWidget.ControlMode.CENTER_METER) {
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - inset, paint);
        } else {
            paint.setColor(Color.GREEN);
            canvas.drawRect(inset, inset, size - inset, size - inset, paint);
        }
    }
}
