/*
 * needsFix always answers false, and applyFix simply retries System.loadLibrary with the same
 * name, so it throws UnsatisfiedLinkError again if the library still cannot load.
 */
package com.dalveren.app.biz.stability.asm.fix.loadlibrary;

/**
 * The fall-back for a native library that System.loadLibrary could not load. This build has no
 * other place to load a library from, so no fix is needed and a failed load stands.
 */
public final class SoLoaderFixer {
    private SoLoaderFixer() {
    }

    public static boolean needsFix() {
        return false;
    }

    public static void applyFix(String libName) {
        System.loadLibrary(libName);
    }
}
