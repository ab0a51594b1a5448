package com.dalveren.sz.mmsplayer.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;

public class PlayerHandlerThread {
    @SuppressLint("StaticFieldLeak")
    public static volatile PlayerHandlerThread instance;

    public final HandlerThread thread = new HandlerThread("MMSPlayerThread");
    public final Handler handler;

    public boolean priorityBoosted = false;

    public static PlayerHandlerThread getInstance() {
        if (null == instance) {
            // The lock is taken on PlayerManager's class instead of this class, so any code that
            // locks PlayerManager.class also blocks this first creation.
            synchronized (PlayerManager.class) {
                if (null == instance) {
                    instance = new PlayerHandlerThread();
                }
            }
        }
        return instance;
    }

    public PlayerHandlerThread() {
        // The thread must be started before getLooper, which waits until the looper exists.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable runnable) {
        // The priority is raised once, on the first post after the thread has an id. The flag is
        // not synchronized, so concurrent first posts may each try to raise it.
        if (!priorityBoosted && thread.getThreadId() > 0) {
            Process.getThreadPriority(thread.getThreadId());
            try {
                // -10 is a higher priority than the default 0. A failure is swallowed and the post
                // still goes ahead.
                Process.setThreadPriority(thread.getThreadId(), -10);
                priorityBoosted = true;
            } catch (Exception e) {
                e.toString();
            }
        }

        handler.post(runnable);
    }
}
