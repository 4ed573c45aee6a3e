package dji.ux.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import dji.keysdk.DJIKey;
import dji.thirdparty.rx.Observable;

/**
 * Base of the button widgets: a FrameLayoutWidget that also performs actions and takes the clicks
 * of the images the subclass finds.
 */
public abstract class WidgetBase extends FrameLayoutWidget implements View.OnClickListener {

    protected ImageView imageBackground;
    protected ImageView imageForeground;

    public WidgetBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected Observable<Boolean> performActionByKey(DJIKey key) {
        // Nothing happens until the result is subscribed. Each subscription performs the action
        // again.
        return WidgetKeyBinding.performAction(key);
    }
}
