/*
 * Each call builds a new task object bound to the IO pool type and returns it as an Object.
 */
package com.dalveren.app.biz.home.virtualview;

import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

import kotlin.jvm.functions.Function0;

/** The task the preload work runs as on the shared pools (their IO pool) when the own thread is off. */
public final class VirtualViewTaskManagerGetter implements Function0<Object> {
    @Override
    public Object invoke() {
        return new ThreadPoolTask(ThreadPoolType.IO);
    }
}
