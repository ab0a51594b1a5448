package com.dalveren.live.livewrapper.provider;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.modules.AppModuleProvider;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.datastore.DataStore;
import com.dalveren.sz.bizcommon.concurrent.ConcurrentUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.DeviceInfoUtils;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class MobileScoreReporter {
    @NotNull
    public static final MobileScoreReporter INSTANCE = new MobileScoreReporter();
    @NotNull
    public static final AtomicBoolean scoreReported = new AtomicBoolean(false);

    /**
     * Attempts stop once 10 s of elapsedRealtime have passed since startTime. If no DataStore is
     * available yet, it retries after 1.5 s through ScoreDelayTask.
     */
    public static final void reportScoreWithHandler(int score, long startTime) {
        if (SystemClock.elapsedRealtime() - startTime < 10000) {
            try {
                DataStore dataStore = null;
                SdkModule sdkModule = AppModuleProvider.getSdkModule();
                if (sdkModule != null) {
                    dataStore = sdkModule.dataStore;
                }
                if (dataStore != null) {
                    try {
                        // putString may fail independently, so saveString still runs after it.
                        dataStore.putString("ssz_livestreaming_mobile_score", String.valueOf(score));
                    } catch (Throwable unused) {
                    }
                    dataStore.saveString("ssz_livestreaming_mobile_score", String.valueOf(score));
                    return;
                }
            } catch (Throwable unused2) {
                return;
            }
            // The handler is created on demand. If init still leaves it null, this attempt is
            // dropped without retrying.
            if (ThreadKit.handler == null) {
                ThreadKit.init();
            }
            Handler handler = ThreadKit.handler;
            if (handler != null) {
                handler.postDelayed(new ScoreDelayTask(score, startTime), 1500);
            }
        }
    }

    /**
     * Retries every 1 s on the main handler until a DataStore exists or elapsed reaches 10000.
     * Despite the name, elapsed is passed on unchanged as the next task's start time.
     */
    public static final void reportScoreRetry(int score, long elapsed) {
        try {
            DataStore dataStore = null;
            SdkModule sdkModule = AppModuleProvider.getSdkModule();
            if (sdkModule != null) {
                dataStore = sdkModule.dataStore;
            }
            if (dataStore != null) {
                try {
                    dataStore.putString("ssz_livestreaming_mobile_score", String.valueOf(score));
                } catch (Throwable unused) {
                }
                dataStore.saveString("ssz_livestreaming_mobile_score", String.valueOf(score));
                return;
            }
            if (elapsed >= 10000) {
                return;
            }
        } catch (Throwable unused2) {
            return;
        }
        ConcurrentUtils.getMainHandler().postDelayed(new ScoreRetryTask(score, elapsed), 1000);
    }

    /**
     * Always returns the same params object and changes it in place. If viewed_objects is present
     * but is not an array, or its first element is not an object, nothing is added. An existing
     * mobile_score is never overwritten.
     */
    public static final JsonObject appendMobileScore(JsonObject params) {
        JsonObject target = null;
        try {
            JsonElement viewedObjects;
            if (params != null) {
                viewedObjects = params.get("viewed_objects");
            } else {
                viewedObjects = null;
            }
            if (viewedObjects != null) {
                // The score goes into the first viewed object, or a new one if the list is empty
                if (viewedObjects instanceof JsonArray) {
                    JsonArray viewedArray = viewedObjects.getAsJsonArray();
                    if (!viewedArray.isEmpty()) {
                        JsonElement firstObject = viewedArray.get(0);
                        if (firstObject instanceof JsonObject) {
                            target = firstObject.getAsJsonObject();
                        }
                    } else {
                        target = new JsonObject();
                        viewedArray.add(target);
                    }
                }
            } else {
                target = params;
            }
            if (target != null && !target.has("mobile_score")) {
                Integer mobileScore = getMobileScore(LiveServiceLocator.getContext());
                if (mobileScore != null) {
                    target.addProperty("mobile_score", mobileScore);
                }
            }
        } catch (Throwable unused) {
        }
        return params;
    }

    /**
     * Returns null when there is no context or the device score lookup throws.
     */
    public static final Integer getMobileScore(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return DeviceInfoUtils.getDeviceScore(context);
        } catch (Throwable unused) {
            return null;
        }
    }
}
