/*
 * Draws an on/off pill-shaped switch whose knob sits at the right end when on and the left end
 * when off. Clicks go through setChecked, which is also the public way to change the state. As a
 * result, the listener hears every real change, whether it came from a tap or from code.
 */
package dji.ux.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a click toggles it, and a change of state is told to its listener.
 */
public class SwitchButton extends View implements View.OnClickListener {

    private static final int COLOR_ON = Color.rgb(46, 125, 50);
    private static final int COLOR_OFF = Color.GRAY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Tells the listener only when the state changes.
     */
    public void setChecked(boolean checked) {
        // Setting the same state again returns early, so the listener is not told of a repeated
        // value.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(checked);
        }
    }

    public void setOnCheckedListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // The corner radius of half the height rounds the ends into semicircles.
        canvas.drawRoundRect(0, 0, getWidth(), height, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob is a circle inset 2 px from the track. In an 80x40 view its centre is at x 60
        // when on and at x 20 when off, with radius 18.
        canvas.drawCircle(checked ? getWidth() - height / 2 : height / 2, height / 2, height / 2 - 2, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }
}
