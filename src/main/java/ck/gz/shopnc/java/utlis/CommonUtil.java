package ck.gz.shopnc.java.utlis;

import android.hardware.Camera;

/**
 * Camera check for the scan buttons.
 */
public class CommonUtil {

    /** Whether the camera can be opened now (false without permission or with no camera). */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            return false;
        }
        if (camera == null) {
            return false;
        }
        camera.release();
        return true;
    }
}
