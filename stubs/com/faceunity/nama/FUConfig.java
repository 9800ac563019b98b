// Stand-in for FaceUnity (not served): device settings of the beauty module.
package com.faceunity.nama;

public class FUConfig {
    /** Performance level of the device (1 low, 2 mid, 3 high). */
    public static int DEVICE_LEVEL = 2;
}
