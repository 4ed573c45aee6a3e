// Stand-in for the aircraft SDK: the physical video sources a link can carry.
package dji.common.airlink;

public enum PhysicalSource {
    MAIN_CAM, EXT, HDMI, AV, LEFT_CAM, RIGHT_CAM, FPV_CAM, TOP_CAM, UNKNOWN
}
