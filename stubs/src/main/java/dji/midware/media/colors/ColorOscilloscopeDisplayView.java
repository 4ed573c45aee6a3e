// Stand-in for the aircraft SDK: the view that renders the colour waveform of the video frames; it keeps its drawing state.
package dji.midware.media.colors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorOscilloscopeDisplayView extends View {
    private boolean updating;
    private boolean expOsci;

    public ColorOscilloscopeDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startUpdate() {
        updating = true;
    }

    public void stopUpdate() {
        updating = false;
    }

    public void setIsExpOsci(boolean expOsci) {
        this.expOsci = expOsci;
    }

    /** Stand-in: whether the view redraws. */
    public boolean isUpdating() {
        return updating;
    }

    /** Stand-in: the mode last given to setIsExpOsci. */
    public boolean isExpOsci() {
        return expOsci;
    }
}
