package dji.ux.model.base;

/**
 * A box of a widget's layout, in the coordinate space shared by all boxes of one appearance class.
 */
public abstract class Appearance {
}
