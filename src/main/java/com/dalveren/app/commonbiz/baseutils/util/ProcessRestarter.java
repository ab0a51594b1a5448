/*
 * Relaunches the launcher activity in a new task, then kills the current process. restartApp
 * builds the intent, and doRestartInternal, which also accepts a caller's own intent, starts it
 * and kills the process.
 */
package com.dalveren.app.commonbiz.baseutils.util;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/** Restarts the app: starts a fresh task and ends this process. */
public final class ProcessRestarter {
    private ProcessRestarter() {
    }

    /** Restarts into the launcher activity; unless keepTask, the old task is cleared. */
    public static void restartApp(boolean keepTask) {
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch intent for the package there is no restart, and the process keeps
        // running.
        if (intent == null) {
            return;
        }
        if (!keepTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        doRestartInternal(intent);
    }

    public static void doRestartInternal(Intent intent) {
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // only takes effect together with it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getInstance().getContext().startActivity(intent);
        // The kill comes after startActivity so the start request is already sent; nothing after
        // this line runs.
        Process.killProcess(Process.myPid());
    }
}
