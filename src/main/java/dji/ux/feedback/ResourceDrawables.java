package dji.ux.feedback;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Loads a drawable by its resource id, in the context's theme.
 */
public class ResourceDrawables {

    public static Drawable getDrawable(Context context, int resId) {
        // Throws Resources.NotFoundException for an unknown id.
        return context.getDrawable(resId);
    }
}
