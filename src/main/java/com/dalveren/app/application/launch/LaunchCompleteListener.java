package com.dalveren.app.application.launch;

import com.google.gson.JsonObject;
import com.dalveren.alpha.alphastart.task.AlphaTask;
import com.dalveren.app.application.shopeetask.ShopeeTaskDelegate;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Appends recorded launch trace events to the "store" object before handing the result on to the
 * wrapped delegate.
 */
public final class LaunchCompleteListener implements AlphaTask.OnCompleteListener {

    @NotNull
    public final ShopeeTaskDelegate delegate;

    public LaunchCompleteListener(@NotNull ShopeeTaskDelegate shopeeTaskDelegate) {
        this.delegate = shopeeTaskDelegate;
    }

    @Override
    public void onComplete(@NotNull JsonObject jsonObject, @NotNull JsonObject jsonObject2) {
        LaunchTraceRecorder launchTraceRecorder = LaunchTraceRecorder.INSTANCE;
        try {
            Result.Companion companion = Result.Companion;
            // stops any further event recording
            LaunchTraceRecorder.stopped = true;
            if (jsonObject != null && jsonObject.has("store")) {
                launchTraceRecorder.appendEventsTo(jsonObject.getAsJsonObject("store"));
            }
            LaunchTraceRecorder.mainEvents.clear();
            LaunchTraceRecorder.threadEvents.clear();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        // Always runs, even when appending the trace failed.
        this.delegate.onComplete(jsonObject, jsonObject2);
    }
}
