package com.dalveren.feeds.mediapick.util.track;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.dalveren.feeds.mediapick.external.TrackSuccessListener;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class TrackReporter {
    public static void reportUploadResult(@NonNull UploadTrackEvent uploadTrackEvent) {
        JsonObject sVar = new JsonObject();
        if (!TextUtils.isEmpty(uploadTrackEvent.sessionId)) {
            sVar.addProperty("", uploadTrackEvent.sessionId);
            sVar.addProperty("is_retry", uploadTrackEvent.isRetry);
        }
        sVar.addProperty("code", uploadTrackEvent.code);
        sVar.addProperty("code_from", uploadTrackEvent.codeFrom);
        sVar.addProperty("err_msg", uploadTrackEvent.errMsg);
        sVar.addProperty("upload_duration", uploadTrackEvent.uploadDuration);
        sVar.addProperty("videoid_duration", 0);
        sVar.addProperty("total_duration", uploadTrackEvent.totalDuration);
        sendEvent(10004, sVar);
    }

    public static void sendEvent(int eventId, JsonObject carrier) {
        Flowable.just(0).map(new TrackEventFunction(eventId, carrier)).subscribeOn(Schedulers.from(ThreadKit.getExecutor())).observeOn(Schedulers.from(new android.os.Handler(android.os.Looper.getMainLooper())::post)).subscribe(new TrackSuccessListener(), new TrackErrorConsumer());
    }

    public static void reportStepOne(String pickSessionId, boolean isRetry) {
        JsonObject sVar = new JsonObject();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.addProperty("", pickSessionId);
            sVar.addProperty("is_retry", isRetry);
        }
        sendEvent(10001, sVar);
    }

    public static void reportStepTwo(String pickSessionId, boolean isRetry) {
        JsonObject sVar = new JsonObject();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.addProperty("", pickSessionId);
            sVar.addProperty("is_retry", isRetry);
        }
        sendEvent(10002, sVar);
    }

    public static void reportStepThree(String pickSessionId, boolean isRetry) {
        JsonObject sVar = new JsonObject();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.addProperty("", pickSessionId);
            sVar.addProperty("is_retry", isRetry);
        }
        sendEvent(10003, sVar);
    }
}
