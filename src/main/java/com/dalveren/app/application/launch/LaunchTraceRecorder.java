package com.dalveren.app.application.launch;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Collects main thread and worker thread launch events until the stopped flag is set, then they
 * are exported once.
 */
public final class LaunchTraceRecorder {

    @NotNull
    public static final LaunchTraceRecorder INSTANCE = new LaunchTraceRecorder();

    /**
     * LinkedList is not thread safe, so main events are expected to be recorded from one thread;
     * worker events use a concurrent queue.
     */
    @NotNull
    public static final LinkedList<LaunchTraceRecorder.TraceEvent> mainEvents = new LinkedList<>();

    @NotNull
    public static final ConcurrentLinkedQueue<LaunchTraceRecorder.TraceEvent> threadEvents =
            new ConcurrentLinkedQueue<>();

    // once set, no further events are recorded
    public static volatile boolean stopped;

    public static final class TraceEvent {

        public final long waitTime;

        public final long duration;

        public final long threadId;

        @NotNull
        public final String name;

        public final long startTs;

        public TraceEvent(long startTs, long duration, long waitTime, long threadId, @NotNull String name) {
            this.startTs = startTs;
            this.duration = duration;
            this.waitTime = waitTime;
            this.threadId = threadId;
            this.name = name;
        }
    }

    /**
     * Records an event with the calling thread's id; ignored once the stopped flag is set.
     */
    public final void recordThreadEvent(long startTs, long duration, long waitTime, @NotNull String name) {
        if (stopped) {
            return;
        }
        long tid = Thread.currentThread().getId();
        threadEvents.add(
                new TraceEvent(startTs, duration, waitTime, tid, name));
    }

    /**
     * Main thread events carry zero wait time and thread id.
     */
    public final void recordMainEvent(long startTs, long duration, @NotNull String name) {
        if (stopped) {
            return;
        }
        mainEvents.add(new TraceEvent(startTs, duration, 0L, 0L,
                name));
    }

    /**
     * Adds each event under its own name with times multiplied by 1000, for example a 12 duration
     * becomes dur 12000. Events with the same name overwrite one another, and the lists are copied
     * first so iteration sees a fixed snapshot.
     */
    public final void appendEventsTo(JsonObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        for (TraceEvent mainEvent : new ArrayList<>(mainEvents)) {
            try {
                Result.Companion companion = Result.Companion;
                JsonObject eventObject = new JsonObject();
                eventObject.addProperty("type", "main");
                eventObject.addProperty("name", mainEvent.name);
                eventObject.addProperty("ts", 1000L * mainEvent.startTs);
                eventObject.addProperty("dur", 1000L * mainEvent.duration);
                jsonObject.add(mainEvent.name, eventObject);
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
        for (TraceEvent threadEvent : new ArrayList<>(threadEvents)) {
            try {
                Result.Companion companion3 = Result.Companion;
                JsonObject eventObject2 = new JsonObject();
                eventObject2.addProperty("name", threadEvent.name);
                eventObject2.addProperty("wait", 1000L * threadEvent.waitTime);
                eventObject2.addProperty("ts", 1000L * threadEvent.startTs);
                eventObject2.addProperty("dur", 1000L * threadEvent.duration);
                eventObject2.addProperty("tid", threadEvent.threadId);
                jsonObject.add(threadEvent.name, eventObject2);
                Unit unit2 = Unit.INSTANCE;
            } catch (Throwable th) {
                Result.Companion companion4 = Result.Companion;
                ResultKt.createFailure(th);
            }
        }
    }

}
