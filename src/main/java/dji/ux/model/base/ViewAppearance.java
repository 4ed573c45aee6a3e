package dji.ux.model.base;

/**
 * A box (x, y, width, height) with its resource: an R.layout for the main box, an R.id for an element.
 */
public class ViewAppearance extends Appearance {

    /**
     * In the shared space; one unit is one dp where the widget's size is left open, otherwise only
     * the ratios count.
     */
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int resId;

    public ViewAppearance(int x, int y, int width, int height, int resId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.resId = resId;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getResId() {
        return resId;
    }
}
