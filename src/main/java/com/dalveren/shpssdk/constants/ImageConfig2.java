package com.dalveren.shpssdk.constants;

/**
 * Fixed image settings. modeOn and modeOff are the two values of a mode flag.
 */
public final class ImageConfig2 {

    /**
     * Colour temperature in kelvin.
     */
    public static final int whiteBalanceKelvin = 6500;
    /**
     * JPEG compression quality on the usual 0 to 100 scale.
     */
    public static final int jpegQuality = 75;
    public static final int modeOn = 1;
    public static final int modeOff = 0;
    /**
     * Upper bound for an image's width and height.
     */
    public static final int maxDimension = 400;

}
