// Stand-in for the aircraft SDK: an aircraft with its accessories and its access locker.
package dji.sdk.products;

import dji.common.product.Model;
import dji.sdk.accessory.AccessoryAggregation;
import dji.sdk.base.BaseProduct;
import dji.sdk.flightcontroller.AccessLocker;

public class Aircraft extends BaseProduct {
    private final AccessoryAggregation accessoryAggregation = new AccessoryAggregation();
    private final AccessLocker accessLocker = new AccessLocker();

    public Aircraft(Model model) {
        super(model);
    }

    public AccessoryAggregation getAccessoryAggregation() {
        return accessoryAggregation;
    }

    /** Stand-in: the access locker behind the flight controller's access-locker actions. */
    public AccessLocker getAccessLocker() {
        return accessLocker;
    }
}
