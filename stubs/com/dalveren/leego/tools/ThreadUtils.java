// Stand-in for the DRE (leego) renderer's thread helper: runs a task on the UI thread, at once when
// already there (hands on to the renderer's view helper).
package com.dalveren.leego.tools;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils.runOnUiThread(runnable);
    }
}
