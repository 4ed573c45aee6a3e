/*
 * Draws rule-of-thirds lines, and optionally both diagonals, over a video area centred in the
 * view; other grid types draw nothing. adjustAspectRatio supplies the video size, which is clamped
 * to the view's size, and setType picks the pattern. Both trigger a redraw.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import dji.ux.widget.FPVOverlayWidget;

/**
 * Grid lines over the video: thirds across and down (PARALLEL), plus the two diagonals
 * (PARALLEL_DIAGONAL), within the video area centred in the view.
 */
public class GridLine extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FPVOverlayWidget.GridOverlayType type = FPVOverlayWidget.GridOverlayType.NONE;
    private int videoWidth;
    private int videoHeight;

    public GridLine(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public FPVOverlayWidget.GridOverlayType getType() {
        return type;
    }

    public void setType(FPVOverlayWidget.GridOverlayType type) {
        this.type = type;
        invalidate();
    }

    public void adjustAspectRatio(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (type != FPVOverlayWidget.GridOverlayType.PARALLEL && type != FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL) {
            return;
        }
        // Until a video size is known, the whole view is taken as the video area.
        float w = videoWidth > 0 ? Math.min(videoWidth, getWidth()) : getWidth();
        float h = videoHeight > 0 ? Math.min(videoHeight, getHeight()) : getHeight();
        // Centres the video area: a 1000x600 view with 800x450 video gives left 100 and top 75, so
        // the vertical lines fall at about 366.7 and 633.3.
        float left = (getWidth() - w) / 2;
        float top = (getHeight() - h) / 2;
        // Only the two inner lines in each direction are drawn, at one and two thirds; the edges
        // of the area get no line.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(left + w * i / 3, top, left + w * i / 3, top + h, paint);
            canvas.drawLine(left, top + h * i / 3, left + w, top + h * i / 3, paint);
        }
        // The diagonals join opposite corners of the video area, not of the view.
        if (type == FPVOverlayWidget.GridOverlayType.PARALLEL_DIAGONAL) {
            canvas.drawLine(left, top, left + w, top + h, paint);
            canvas.drawLine(left + w, top, left, top + h, paint);
        }
    }
}
