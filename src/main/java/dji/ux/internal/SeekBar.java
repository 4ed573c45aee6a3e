/*
 * Wraps a platform seek bar in an inflated layout with minus and plus buttons, range labels, a
 * baseline and a text label, and forwards all their events to one listener. The slider's own
 * callbacks arrive here and are passed on with this view in place of the inner seek bar. The
 * buttons notify the listener first and then change the slider's progress, which fires a progress
 * callback in turn. The enabling and visibility setters reach into the child views.
 */
package dji.ux.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dji.ux.R;

/**
 * A slider from 0 to its max, with minus and plus buttons, the range ends and a value label beside
 * it. A button click is told to the listener first, then moves the slider one step.
 */
public class SeekBar extends LinearLayout
        implements android.widget.SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private final android.widget.SeekBar slider;
    private final View minus;
    private final View plus;
    private final View minValue;
    private final TextView maxValue;
    private final View baseline;
    private final TextView text;
    private OnSeekBarChangeListener listener;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lookups below depend on the layout inflated here holding these ids; each result is
        // cast and kept in a final field.
        inflate(context, R.layout.internal_seek_bar, this);
        slider = (android.widget.SeekBar) findViewById(R.id.seek_bar_slider);
        minus = findViewById(R.id.seek_bar_minus);
        plus = findViewById(R.id.seek_bar_plus);
        minValue = findViewById(R.id.seek_bar_min_value);
        maxValue = (TextView) findViewById(R.id.seek_bar_max_value);
        baseline = findViewById(R.id.seek_bar_baseline);
        text = (TextView) findViewById(R.id.seek_bar_text);
        slider.setOnSeekBarChangeListener(this);
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
    }

    public int getProgress() {
        return slider.getProgress();
    }

    public void setProgress(int progress) {
        slider.setProgress(progress);
    }

    /**
     * Only the max label is written here; the min label keeps whatever the layout shows.
     */
    public void setMax(int max) {
        slider.setMax(max);
        maxValue.setText(String.valueOf(max));
    }

    public void setText(String value) {
        text.setText(value);
    }

    public void enable(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The slider, buttons and text label follow the enabled state; the range labels and the
        // baseline are left as they are.
        super.setEnabled(enabled);
        slider.setEnabled(enabled);
        minus.setEnabled(enabled);
        plus.setEnabled(enabled);
        text.setEnabled(enabled);
    }

    public void setMinusVisibility(boolean visible) {
        minus.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlusVisibility(boolean visible) {
        plus.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMinValueVisibility(boolean visible) {
        minValue.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaxValueVisibility(boolean visible) {
        maxValue.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBaselineVisibility(boolean visible) {
        // INVISIBLE keeps the baseline's space in the layout, unlike the other visibility setters,
        // which use GONE.
        baseline.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only minus and plus are registered for clicks, so any other view here is the plus
        // button. The listener hears the click before the step. The platform seek bar keeps
        // progress within 0..max, so a click at an end is still reported but progress stays where
        // it is.
        if (view == minus) {
            listener.onMinusClicked(this);
            slider.setProgress(slider.getProgress() - 1);
        } else {
            listener.onPlusClicked(this);
            slider.setProgress(slider.getProgress() + 1);
        }
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // Called for changes made from code too, including the button steps; the fromUser flag is
        // not passed on.
        listener.onProgressChanged(this, progress);
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        listener.onStartTrackingTouch(this, seekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        listener.onStopTrackingTouch(this, seekBar.getProgress());
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress);

        void onStartTrackingTouch(SeekBar seekBar, int progress);

        void onStopTrackingTouch(SeekBar seekBar, int progress);

        void onPlusClicked(SeekBar seekBar);

        void onMinusClicked(SeekBar seekBar);
    }
}
