// Stand-in for the aircraft SDK: keys of the connected product.
package dji.keysdk;

public class ProductKey extends DJIKey {
    private ProductKey(String name) {
        super("Product", null, 0, name);
    }

    public static ProductKey create(String name) {
        return new ProductKey(name);
    }
}
