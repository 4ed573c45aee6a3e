package dji.ux.model.base;

/**
 * The box of an image element.
 */
public class ImageAppearance extends ViewAppearance {

    /**
     * Laid out like any element box, with no text fitting.
     */
    public ImageAppearance(int x, int y, int width, int height, int id) {
        super(x, y, width, height, id);
    }
}
