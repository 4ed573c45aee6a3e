package dji.ux.feedback;

import android.location.Location;

import java.util.Arrays;

/**
 * 计算经纬度、方位角、距离等信息的工具类
 */
public class GeoUtil {

    /**
     * These shared static buffers are reused on every call, so concurrent callers overwrite each
     * other's results.
     */
    private static final float[] distanceBuffer = new float[2];
    private static final float[] bearingBuffer = new float[2];

    /**
     * 根据经纬度计算两点之间的距离（米）
     * @param startLatitude 起点纬度
     * @param startLongitude 起点经度
     * @param endLatitude 终点纬度
     * @param endLongitude 终点经度
     * @return 两点之间的距离（米）
     */
    public static float distanceMeters( double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        Arrays.fill(distanceBuffer,0);
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, distanceBuffer);
        // Zero, negative and results over 100 km are all reported as 0. Callers therefore treat 0
        // as "no usable distance".
        if(distanceBuffer[0] <= 0 || distanceBuffer[0] > 100000f) {
            distanceBuffer[0] = 0;
        }
        return distanceBuffer[0];
    }

    /**
     * 是否有效的纬度表示
     * @param lat 纬度
     * @return 纬度值是否有效
     */
    public static boolean isValidLatitude(double lat) {
        double abs = Math.abs(lat);
        // Values within 1e-6 of zero are rejected, so exactly 0 counts as unset.
        return 0.000001d < abs && abs <= 90d;
    }

    /**
     * 是否有效的经度表示
     * @param lng 经度
     * @return 经度值是否有效
     */
    public static boolean isValidLongitude(double lng) {
        double abs = Math.abs(lng);
        return 0.000001d < abs && abs <= 180d;
    }

    /**
     * 根据经纬度坐标从起点到终点的方向及距离(米)
     * @param startLatitude 起点纬度
     * @param startLongitude 起点经度
     * @param endLatitude 终点纬度
     * @param endLongitude 终点经度
     * @param invertLatitude 未使用
     * @return 0 代表方向 ；1 代表距离
     */
    public static float[] bearingAndDistance( double startLatitude, double startLongitude, double endLatitude, double endLongitude, boolean invertLatitude) {
        bearingBuffer[0] = 0;
        bearingBuffer[1] = 0;
        float distance = distanceMeters(startLatitude, startLongitude, endLatitude, endLongitude);
        if(distance <= 0) {
            bearingBuffer[0] = 0;
        } else {

            // The angle comes from asin(north–south leg / total distance). The leg is measured
            // along the end longitude. Quadrant checks below then turn it into a 0–360 value,
            // counted anticlockwise from east.
            double orientation = Math.toDegrees(Math.asin( distanceMeters(startLatitude, endLongitude, endLatitude, endLongitude) / distance));

            if (endLatitude > startLatitude) {
                if (endLongitude > startLongitude) {
                    //do nothing
                } else {
                    orientation = 180 - orientation;
                }
            } else {
                if (endLongitude > startLongitude) {
                    orientation = 360 - orientation;
                } else {
                    orientation = 180 + orientation;
                }
            }

            // asin returns NaN when rounding pushes the ratio above 1, and this step replaces that
            // NaN with 0.
            if (Double.isNaN(orientation)) {
                orientation = 0;
            }

            bearingBuffer[0] = (float) orientation;
        }
        bearingBuffer[1] = distance;
        // The returned array is the shared buffer, so the next call overwrites it. Callers must
        // copy the values if they need to keep them.
        return bearingBuffer;
    }

    /**
     * 将 秒数 分割为 时：分：秒
     * @param seconds 秒数
     * @return 将 秒数 分割为 时：分：秒
     */
    public static int[] splitSeconds(int seconds) {
        int [] value = new int[3];
        // Order is seconds, minutes, hours. For example 3725 gives [5, 2, 1].
        value[0] = seconds % 60;
        int minutes = seconds / 60;
        value[1] = minutes % 60;
        value[2] = minutes / 60;

        return value;
    }
}
