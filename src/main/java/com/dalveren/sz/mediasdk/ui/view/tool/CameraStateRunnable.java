package com.dalveren.sz.mediasdk.ui.view.tool;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.sz.mediasdk.ui.view.CameraStateView;

/**
 * Puts the camera view into state 2 and redraws it, wrapped in trace and CPU-timing hooks.
 */
public class CameraStateRunnable implements Runnable {

    public final CameraBtnHelper helper;

    public CameraStateRunnable(CameraBtnHelper cameraBtnHelper) {
        helper = cameraBtnHelper;
    }

    @Override
    public void run() {
        // Thread CPU time is sampled before any work so that CpuAsmEntry measures the whole run.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        // Only main-thread runs are traced
        if (isMainThread) {
            TraceMonitor.begin("run", "com/dalveren/sz/mediasdk/ui/view/tool/CameraBtnHelper$3", "runnable");
        }
        // The camera holder and view are used without null checks, so both must exist before this
        // runnable is posted.
        CameraStateView cameraView = helper.cameraHolder.cameraView;
        cameraView.setCameraState(2);
        cameraView.updateView();
        // Uses the flag computed at the start so that end is paired only with a matching begin.
        if (isMainThread) {
            TraceMonitor.end("run", "com/dalveren/sz/mediasdk/ui/view/tool/CameraBtnHelper$3", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                "java/lang/Object-com/dalveren/sz/mediasdk/ui/view/tool/CameraBtnHelper$3");
    }

}
