/*
 * A message dialog with its own layout, whose views are looked up once in the constructor. The
 * builder-style setters fill in text, visibility and input type and return this, so calls can be
 * chained. Both buttons and the check box report to one listener together with the integer type
 * set by setType, so one listener can tell dialogs apart. The click handlers here do not dismiss
 * the dialog, so the listener decides what happens next.
 */
package dji.ux.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import dji.ux.R;

/**
 * A message dialog: title, small title, description, an optional text entry and check box, and a
 * left and a right button whose clicks go to the listener with the dialog's type.
 */
public class SlidingDialog extends Dialog {

    private final TextView titleView;
    private final TextView littleTitleView;
    private final TextView descView;
    private final EditText editText;
    private final CheckBox checkBox;
    private final TextView leftButton;
    private final TextView rightButton;
    /**
     * Passed back unchanged with every event; it stays 0 unless setType is called.
     */
    private int type;
    private OnEventListener listener;

    public SlidingDialog(Context context) {
        super(context);
        // The layout set here must contain every id looked up below, since each view is cast and
        // kept in a final field.
        setContentView(R.layout.dialog_sliding);
        titleView = (TextView) findViewById(R.id.sliding_dialog_title);
        littleTitleView = (TextView) findViewById(R.id.sliding_dialog_little_title);
        descView = (TextView) findViewById(R.id.sliding_dialog_desc);
        editText = (EditText) findViewById(R.id.sliding_dialog_edit);
        checkBox = (CheckBox) findViewById(R.id.sliding_dialog_check);
        leftButton = (TextView) findViewById(R.id.sliding_dialog_left);
        rightButton = (TextView) findViewById(R.id.sliding_dialog_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that come before a listener is set are ignored; the same holds for the
                // right button and the check box.
                if (listener != null) {
                    listener.onLeftBtnClick(SlidingDialog.this, type);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRightBtnClick(SlidingDialog.this, type);
                }
            }
        });
        // The check box reports every change of state, including changes made from code, not only
        // taps.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (listener != null) {
                    listener.onCbChecked(SlidingDialog.this, isChecked, type);
                }
            }
        });
    }

    public SlidingDialog setType(int type) {
        this.type = type;
        return this;
    }

    public SlidingDialog setOnEventListener(OnEventListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Takes a View visibility constant and an android.text.InputType value for the entry field.
     */
    public SlidingDialog setEtVisibility(int visibility, int inputType) {
        editText.setVisibility(visibility);
        editText.setInputType(inputType);
        return this;
    }

    public SlidingDialog setCbVisibility(int visibility) {
        checkBox.setVisibility(visibility);
        return this;
    }

    /**
     * Visibility is set together with the text, so even hiding the small title replaces its text.
     */
    public SlidingDialog setLittleTitleStr(int visibility, String littleTitle) {
        littleTitleView.setVisibility(visibility);
        littleTitleView.setText(littleTitle);
        return this;
    }

    public SlidingDialog setTitleStr(String title) {
        titleView.setText(title);
        return this;
    }

    public SlidingDialog setDesc(String desc) {
        descView.setText(desc);
        return this;
    }

    /**
     * The left button says no, the right one yes.
     */
    public SlidingDialog setButtonStyleYesNo() {
        // Uses the platform's own cancel and ok strings, so the labels follow the device language.
        leftButton.setText(android.R.string.cancel);
        rightButton.setText(android.R.string.ok);
        return this;
    }

    /**
     * These take View visibility constants; hiding a button leaves its click handler in place.
     */
    public SlidingDialog setLeftBtnVisibility(int visibility) {
        leftButton.setVisibility(visibility);
        return this;
    }

    public SlidingDialog setRightBtnVisibility(int visibility) {
        rightButton.setVisibility(visibility);
        return this;
    }

    public interface OnEventListener {
        void onLeftBtnClick(DialogInterface dialog, int type);

        void onRightBtnClick(DialogInterface dialog, int type);

        void onCbChecked(DialogInterface dialog, boolean isChecked, int type);
    }
}
