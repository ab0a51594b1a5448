package com.dalveren.app.apm;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class EglWarmup {
    public static volatile boolean warmupDone = false;
    @NotNull
    public static final EglWarmup INSTANCE = new EglWarmup();
    @NotNull
    public static final HandlerThread warmupThread = new HandlerThread("EGLWarmupThread");

    /**
     * Starts the warm-up thread only once the toggle is on and warmupDone is false. Nothing here
     * sets warmupDone, and calling start twice on a HandlerThread throws.
     */
    public final void warmup(@NotNull Application application) {
        ApmConfigStore taskManager = ApmConfigStore.getInstance(application);
        boolean enabled = true;
        if (!(taskManager.getBoolean(Boolean.FALSE, "render_warmup").booleanValue() || taskManager.getBoolean(Boolean.FALSE, "delay_init_homepage_render_warmup").booleanValue())) {
            enabled = false;
        }
        if (enabled && !warmupDone) {
            warmupThread.start();
            // getLooper blocks until the thread has started its looper.
            new Handler(warmupThread.getLooper()).post(new EglWarmupTask(application));
        }
    }

    // Creates a hidden ThreadedRenderer via reflection; returns null if unavailable
    public final Object createThreadedRenderer(Context context, String str) {
        Method method;
        Object obj = null;
        try {
            method = Class.forName("android.view.ThreadedRenderer").getDeclaredMethod("create", new Class[]{Context.class, Boolean.TYPE, String.class});
            method.setAccessible(true);
            obj = method.invoke((Object) null, new Object[]{context, Boolean.TRUE, str});
            return obj;
        } catch (Exception e) {
            return obj;
        }
    }
}
