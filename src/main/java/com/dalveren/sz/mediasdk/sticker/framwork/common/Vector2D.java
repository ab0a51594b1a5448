/*
 * Extends PointF with a static helper for the signed angle between two vectors.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.common;

import android.graphics.PointF;

/** A vector in the plane, such as the span between two fingers. */
public class Vector2D extends PointF {

    /** The degrees that turn from onto to, between -180 and 180. */
    public static float getAngle(Vector2D from, Vector2D to) {
        // The difference of the two atan2 values lies in (-360, 360) degrees, and one wrap brings
        // it into range. For example, from 170 to -170 is -340, wrapped to 20.
        double degrees = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        if (degrees > 180) {
            degrees -= 360;
        } else if (degrees < -180) {
            degrees += 360;
        }
        return (float) degrees;
    }
}
