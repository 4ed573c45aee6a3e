package dji.ux.model;

/**
 * A child of an {@link ExpandableGroup}: a text value (title and subtitle), an image, a button
 * (title) or a slider (value within min and max, shown with its unit when that is a String).
 */
public class ChildItem {
    public String title;
    public String subtitle;
    public int imageRes;
    public boolean selected;
    public int min;
    public int max;
    /**
     * Not clamped here; keeping it within min and max is up to whoever sets it.
     */
    public int value;
    public Object unit;
}
