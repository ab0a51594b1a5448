package com.dalveren.leego.js.core.util;

/**
 * Stand-in for the DRE (leego) renderer's debug utility, an outside rendering engine that is not
 * rebuilt here: whether this is a public build; JS heap dumps are off (no JS runtime here).
 */
public final class DebugUtil {
    private DebugUtil() {
    }

    public static boolean isForPublic() {
        return com.dalveren.app.infra.BuildConfig2.FOR_PUBLIC;
    }

    public static boolean shouldDumpJsMem() {
        return false;
    }
}
