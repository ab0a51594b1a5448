package com.otaliastudios.cameraview.internal;

import android.os.Handler;

/** Stand-in for the fork's named worker thread: {@code c_4} is the handler of the served library's worker of that name. */
public class h {
    public final Handler c_4;

    private h(Handler handler) {
        c_4 = handler;
    }

    public static h a(String name) {
        return new h(WorkerHandler.get(name).getHandler());
    }
}
