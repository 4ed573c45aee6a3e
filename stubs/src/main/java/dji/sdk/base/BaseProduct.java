// Stand-in for the aircraft SDK: a connected product with its model, cameras by component index and air link.
package dji.sdk.base;

import java.util.HashMap;
import java.util.Map;

import dji.common.product.Model;
import dji.sdk.airlink.AirLink;
import dji.sdk.camera.Camera;

public class BaseProduct {
    private final Model model;
    private final Map<Integer, Camera> cameras = new HashMap<>();
    private final AirLink airLink = new AirLink();

    public BaseProduct(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }

    public Camera getCamera() {
        return cameras.get(0);
    }

    public Camera getCameraWithComponentIndex(int index) {
        return cameras.get(index);
    }

    public AirLink getAirLink() {
        return airLink;
    }

    /** Stand-in: mounts a camera at a component index (null removes it). */
    public void setCamera(int index, Camera camera) {
        cameras.put(index, camera);
    }
}
