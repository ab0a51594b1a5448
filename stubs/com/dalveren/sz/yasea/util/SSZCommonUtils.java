package com.dalveren.sz.yasea.util;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Stand-in for the live-push engine's (yasea) common utilities: frame sizes of the resolution
 * indexes, the screen's rotation and the engine's version. The engine is native and not served.
 */
public final class SSZCommonUtils {

    private static final int[][] SIZES = {{360, 640}, {540, 960}, {720, 1280}, {1080, 1920}};

    private SSZCommonUtils() {
    }

    private static int[] size(int index) {
        return SIZES[Math.max(0, Math.min(SIZES.length - 1, index))];
    }

    public static int getWidthByResolutionIndex(int index) {
        return size(index)[0];
    }

    public static int getHeightByResolutionIndex(int index) {
        return size(index)[1];
    }

    /** The display's rotation in degrees (0, 90, 180, 270). */
    public static int getMobileRotation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        return rotation * 90;
    }

    public static String getSDKVersionName() {
        return "0.0.0";
    }
}
