/*
 * Builds and shows SlidingDialog prompts, reads single styled attributes from XML, and offers
 * small view helpers for touch blocking, visibility and tinting. The typed-dialog path runs
 * showTypedDialog to showDialogWithTitleRes to showTypedDialogWithDesc, each resolving or fixing
 * one more argument. The yes/no path runs showTipDialog to showYesNoDialog, which returns the
 * dialog so the caller keeps a handle on it.
 */
package dji.ux.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import dji.ux.R;
import dji.ux.internal.SlidingDialog;

public class DialogUtils {

    /**
     * Resolves attrs against the context theme with no default style, then reads the entry at
     * index within attributeIds, giving defaultValue when it is absent; the finally block recycles
     * the TypedArray even if the read throws.
     */
    public static int getStyledInteger(Context context, AttributeSet attrs, int[] attributeIds,
                                       int index, int defaultValue) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, attributeIds, 0, 0);
        try {
            return typedArray.getInteger(index, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }

    public static boolean getStyledBoolean(Context context, AttributeSet attrs, int[] attributeIds,
                                           int index, boolean defaultValue) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, attributeIds, 0, 0);
        try {
            return typedArray.getBoolean(index, defaultValue);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Uses the app_tip string as the title, so callers supply only the message and listener.
     */
    public static SlidingDialog showTipDialog(Context context,
                                              String message,
                                              SlidingDialog.OnEventListener onEventListener) {
        return showYesNoDialog(context, context.getString(R.string.app_tip), message, onEventListener);
    }

    public static SlidingDialog showYesNoDialog(Context context,
                                                String title,
                                                String message,
                                                SlidingDialog.OnEventListener onEventListener) {
        SlidingDialog dialog = new SlidingDialog(context);
        // Type 1 is fixed here, unlike showTypedDialogWithDesc where the caller picks it; the same
        // type is handed back to the listener callbacks.
        dialog.setType(1);
        dialog.setOnEventListener(onEventListener);
        // Hides the edit field and check box; the chained call works because setEtVisibility
        // returns the dialog.
        dialog.setEtVisibility(View.GONE, 0).
                setCbVisibility(View.GONE);
        dialog.setLittleTitleStr(View.GONE, "");
        dialog.setTitleStr(title);
        dialog.setDesc(message);
        dialog.setButtonStyleYesNo();
        dialog.show();
        return dialog;
    }

    public static void showDialogWithTitleRes(Context context, int type, int title, String desc) {
        showTypedDialogWithDesc(context, type, context.getString(title), desc);
    }

    public static void showTypedDialog(Context context, int title, String desc) {
        showDialogWithTitleRes(context, 1, title, desc);
    }

    public static void showTypedDialogWithDesc(Context context, int type, String title, String desc) {
        SlidingDialog dialog = new SlidingDialog(context);
        dialog.setType(type);
        // Both buttons only dismiss, so these dialogs carry no follow-up action.
        dialog.setOnEventListener(new DismissDialogListener());
        dialog.setEtVisibility(View.GONE, 0).
                setCbVisibility(View.GONE);
        dialog.setLittleTitleStr(View.GONE, "");
        // The title is always app_tip and the caller's title is joined into the description, e.g.
        // title "Format failed" with desc "Busy" gives "Format failed. Busy", and an empty desc
        // gives "Format failed. ".
        dialog.setTitleStr(context.getString(R.string.app_tip));
        dialog.setDesc(title + ". " + desc);
        // Type 4 hides the left button; every other type hides the right one instead.
        if (type == 4) {
            dialog.setLeftBtnVisibility(View.GONE);
        } else {
            dialog.setRightBtnVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Making the view clickable and consuming every touch keeps touches landing on it from
     * reaching the views underneath.
     */
    public static void makeTouchBlocking(View view) {
        view.setClickable(true);
        view.setOnTouchListener(new TouchConsumer());
    }

    public static void setVisibleOrInvisible(View layer, boolean visible) {
        // INVISIBLE still keeps the view's layout space, unlike GONE.
        layer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public static void tintImage(ImageView image, int colorResourceId) {
        // A null view or a view with no drawable is left untouched.
        if (image != null && image.getDrawable() != null) {
            // The wrapped drawable is tinted and set back on the view; SRC_IN replaces the
            // drawable's colours with the tint while keeping its alpha.
            final Drawable drawable = DrawableCompat.wrap(image.getDrawable());
            DrawableCompat.setTintList(drawable,
                    image.getResources().getColorStateList(colorResourceId));
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_IN);
            image.setImageDrawable(drawable);
        }
    }
}
