/*
 * Draws a white outline mark at the view's centre, chosen by the CenterPointType last posted on
 * UXSDKEventBus. The view subscribes on attach and unsubscribes on detach. Each posted type is
 * handled on the main thread, where it is stored, sets visibility and triggers a redraw. onDraw
 * turns the type into a circle, cross, frame or square sized from a 40 dp box. The view starts
 * hidden with type NONE.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import dji.common.bus.UXSDKEventBus;
import dji.thirdparty.rx.Subscription;
import dji.thirdparty.rx.android.schedulers.AndroidSchedulers;
import dji.thirdparty.rx.functions.Action1;
import dji.ux.widget.FPVOverlayWidget;

/**
 * The mark at the centre of the video, of the type last posted on the bus; NONE and UNKNOWN hide it.
 */
public class CenterPoint extends View {

    private static final int SIZE_DP = 40;
    private final float size;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FPVOverlayWidget.CenterPointType type = FPVOverlayWidget.CenterPointType.NONE;
    private Subscription subscription;

    public CenterPoint(Context context) {
        super(context);
        // 40 dp in pixels, for example 120 px at density 3.
        size = SIZE_DP * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke scales with the mark, 6 px at density 3.
        paint.setStrokeWidth(size / 20);
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeOn moves handling to the main thread, where setVisibility and invalidate are
        // called.
        subscription = UXSDKEventBus.getInstance().register(FPVOverlayWidget.CenterPointType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FPVOverlayWidget.CenterPointType>() {
                    @Override
                    public void call(FPVOverlayWidget.CenterPointType centerPointType) {
                        type = centerPointType;
                        setVisibility(type == FPVOverlayWidget.CenterPointType.NONE
                                || type == FPVOverlayWidget.CenterPointType.UNKNOWN ? GONE : VISIBLE);
                        invalidate();
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the subscription made on attach; each attach makes a new one.
        subscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // With a size of 120 px, r is 60: STANDARD draws a circle of radius 15, CROSS has arms of
        // 60 px each way, and NARROW_CROSS has arms of 30 px.
        float r = size / 2;
        switch (type) {
            case STANDARD:
                canvas.drawCircle(x, y, r / 4, paint);
                break;
            case NARROW_CROSS:
                r /= 2;
                // fall through: a shorter cross
            case CROSS:
                drawCross(canvas, x, y, r);
                break;
            case FRAME_AND_CROSS:
                // Draws a cross at half r, then falls into FRAME for the 2r box around it; r = 60
                // gives 30 px arms inside a 120 px square.
                drawCross(canvas, x, y, r / 2);
                // fall through
            case FRAME:
                canvas.drawRect(x - r, y - r, x + r, y + r, paint);
                break;
            case SQUARE_AND_CROSS:
                // Draws a full cross and then falls into SQUARE, whose side is 2r/3, which is 40
                // px for r = 60.
                drawCross(canvas, x, y, r);
                // fall through
            case SQUARE:
                canvas.drawRect(x - r / 3, y - r / 3, x + r / 3, y + r / 3, paint);
                break;
            default:
                // NONE and UNKNOWN draw nothing, and the view is hidden for them anyway.
                break;
        }
    }

    private void drawCross(Canvas canvas, float x, float y, float r) {
        // Two lines of length 2r through the centre, one horizontal and one vertical.
        canvas.drawLine(x - r, y, x + r, y, paint);
        canvas.drawLine(x, y - r, x, y + r, paint);
    }
}
