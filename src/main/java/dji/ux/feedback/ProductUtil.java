/*
 * Tells which product is connected, or whether a given model belongs to a family, and fetches the
 * aircraft's speaker accessory. The no-argument checks read the current product from the
 * DJISDKManager singleton and return false when the manager or product is missing. The
 * Model-argument checks test only the value passed in. Every comparison puts the Model constant on
 * the left of equals, so a null model never throws.
 */
package dji.ux.feedback;

import dji.common.product.Model;
import dji.sdk.accessory.speaker.Speaker;
import dji.sdk.base.BaseProduct;
import dji.sdk.products.Aircraft;
import dji.sdk.sdkmanager.DJISDKManager;

//产品型号工具类
public class ProductUtil {

    public static Speaker getSpeaker() {


        // A product that is not an Aircraft has no speaker, so it gives null.
        // getInstance() is not null-checked here, unlike the other methods.
        BaseProduct product = DJISDKManager.getInstance().getProduct();
        Aircraft aircraft = product instanceof Aircraft ? (Aircraft) product : null;

        // Aircraft, accessory aggregation and speaker are each checked for null before use. Any
        // missing link gives null.
        if (aircraft != null && aircraft.getAccessoryAggregation() != null &&  aircraft.getAccessoryAggregation().getSpeaker() != null) {
            return aircraft.getAccessoryAggregation().getSpeaker();
        }

        return null;
    }


    /**
     * 判断是否是M300或Air2
     *
     * @param modelName 型号名称
     */
    public static boolean isMatrice300OrMavicAir2(Model modelName) {
        // Tests only the given value, so it works before a product is connected. Null gives false.
        return(Model.MATRICE_300_RTK.equals(modelName) || Model.MAVIC_AIR_2.equals(modelName));
    }

    /**
     * 判断是否是Mavic 2 Pro
     *
     * @return true: 是Mavic 2 Pro false: 不是Mavic 2 Pro
     */
    public static boolean isMavic2Pro() {
        // getInstance() and getProduct() are called again to read the model, so the product is
        // fetched twice per call.
        return (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null ) &&
                (Model.MAVIC_2_PRO.equals(DJISDKManager.getInstance().getProduct().getModel()));
    }

    /**
     * Five Mavic 2 models count, including both Enterprise variants. isMavic2Enterprise tests
     * those two variants alone.
     */
    public static boolean isMavic2Family(Model model) {
        return (Model.MAVIC_2.equals(model))
                || (Model.MAVIC_2_PRO.equals(model))
                || (Model.MAVIC_2_ZOOM.equals(model))
                || (Model.MAVIC_2_ENTERPRISE.equals(model))
                || (Model.MAVIC_2_ENTERPRISE_DUAL.equals(model));
    }

    /**
     * 判断是否M100
     */
    public static boolean isMatrice100() {
        // Same guarded pattern as isMavic2Pro, for MATRICE_100.
        return (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null)
                && (Model.MATRICE_100.equals(DJISDKManager.getInstance().getProduct().getModel()));
    }

    /**
     * 是否不是老设备
     */
    public static boolean isNotLegacyModel(Model model) {
        // Ten models are listed as legacy. Every other value, including null, counts as not
        // legacy.
        if (Model.MATRICE_600.equals(model)
                || Model.MATRICE_600_PRO.equals(model)
                || Model.MATRICE_100.equals(model)
                || Model.PHANTOM_3_STANDARD.equals(model)
                || Model.PHANTOM_3_ADVANCED.equals(model)
                || Model.PHANTOM_3_PROFESSIONAL.equals(model)
                || Model.INSPIRE_1.equals(model)
                || Model.INSPIRE_1_PRO.equals(model)
                || Model.INSPIRE_1_RAW.equals(model)
                || Model.MAVIC_MINI.equals(model)) {
            return false;
        }

        return true;
    }

    public static boolean isMavic2Enterprise() {
        if ((DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null)) {
            // Reads the model once into a local, then compares it with both Enterprise variants.
            Model modelName = DJISDKManager.getInstance().getProduct().getModel();
            return (Model.MAVIC_2_ENTERPRISE.equals(modelName))
                    || (Model.MAVIC_2_ENTERPRISE_DUAL.equals(modelName));
        }
        return false;
    }

    public static boolean isMavicAir() {
        // Matches MAVIC_AIR only. MAVIC_AIR_2 is matched by isMatrice300OrMavicAir2 instead.
        return (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null)
                && (Model.MAVIC_AIR.equals(DJISDKManager.getInstance().getProduct().getModel()));
    }

    public static boolean isMavicMini() {
        if (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null) {
            Model modelName = DJISDKManager.getInstance().getProduct().getModel();
            return (Model.MAVIC_MINI.equals(modelName));
        }
        return false;
    }

    public static boolean isMavicPro() {
        return (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null)
                && (Model.MAVIC_PRO.equals(DJISDKManager.getInstance().getProduct().getModel()));
    }

    //判断是否是P4 4A P4P工程
    public static boolean isPhantom4Family() {
        // Six models count, from PHANTOM_4 to P_4_MULTISPECTRAL, including the RTK variant.
        if ((DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null)) {
            Model modelName = DJISDKManager.getInstance().getProduct().getModel();
            return (Model.PHANTOM_4.equals(modelName))
                    || (Model.PHANTOM_4_ADVANCED.equals(modelName))
                    || (Model.PHANTOM_4_PRO.equals(modelName))
                    || (Model.PHANTOM_4_PRO_V2.equals(modelName))
                    || (Model.PHANTOM_4_RTK.equals(modelName))
                    || (Model.P_4_MULTISPECTRAL.equals(modelName));
        }
        return false;
    }

    public static boolean isInspire2() {
        if (DJISDKManager.getInstance() != null && DJISDKManager.getInstance().getProduct() != null) {
            Model modelName = DJISDKManager.getInstance().getProduct().getModel();
            return (Model.INSPIRE_2.equals(modelName));
        }
        return false;
    }
}
