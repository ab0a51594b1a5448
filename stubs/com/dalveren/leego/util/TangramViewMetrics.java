package com.dalveren.leego.util;

import android.content.res.Resources;

/** Stand-in for the leego (Tangram-style) engine's screen metrics (the engine is not in the tree). */
public final class TangramViewMetrics {
    private TangramViewMetrics() {
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
