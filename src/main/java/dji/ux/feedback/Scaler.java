package dji.ux.feedback;

/**
 * Maps widths and heights from one size to another.
 */
public abstract class Scaler {

    protected abstract float scaleWidth(float x);

    /**
     * Heights scale independently of widths, so proportions may change.
     */
    protected abstract float scaleHeight(float y);
}
