// Stand-in for the aircraft SDK: holds the connected product, the mission control and the app context in memory.
package dji.sdk.sdkmanager;

import android.content.Context;

import dji.keysdk.KeyManager;
import dji.sdk.base.BaseProduct;
import dji.sdk.mission.MissionControl;
import dji.sdk.products.Aircraft;

public class DJISDKManager {
    private static final DJISDKManager instance = new DJISDKManager();
    private final MissionControl missionControl = new MissionControl();
    private BaseProduct product;
    private Context context;

    public static DJISDKManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public BaseProduct getProduct() {
        return product;
    }

    public MissionControl getMissionControl() {
        return missionControl;
    }

    /** Stand-in: the app context the SDK hands out. */
    public void setContext(Context context) {
        this.context = context;
    }

    /** Stand-in: connects a product (null = none); an aircraft's access locker then answers its actions on the started KeyManager. */
    public void setProduct(BaseProduct product) {
        this.product = product;
        if (product instanceof Aircraft && KeyManager.getInstance() != null) {
            ((Aircraft) product).getAccessLocker().attachTo(KeyManager.getInstance());
        }
    }
}
