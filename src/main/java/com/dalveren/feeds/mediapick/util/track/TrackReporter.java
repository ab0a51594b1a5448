package com.dalveren.feeds.mediapick.util.track;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.s;
import com.dalveren.feeds.mediapick.external.TrackSuccessListener;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.f;

public class TrackReporter {
    public static void reportUploadResult(@NonNull UploadTrackEvent uploadTrackEvent) {
        s sVar = new s();
        if (!TextUtils.isEmpty(uploadTrackEvent.sessionId)) {
            sVar.t("", uploadTrackEvent.sessionId);
            sVar.q(uploadTrackEvent.isRetry, "is_retry");
        }
        sVar.s("code", uploadTrackEvent.code);
        sVar.s("code_from", uploadTrackEvent.codeFrom);
        sVar.t("err_msg", uploadTrackEvent.errMsg);
        sVar.s("upload_duration", uploadTrackEvent.uploadDuration);
        sVar.s("videoid_duration", 0);
        sVar.s("total_duration", uploadTrackEvent.totalDuration);
        sendEvent(10004, sVar);
    }

    public static void sendEvent(int eventId, s carrier) {
        f.e(0).f(new TrackEventFunction(eventId, carrier)).k(io.reactivex.schedulers.a.a(ThreadKit.getExecutor())).g(io.reactivex.android.schedulers.a.a()).h(new TrackSuccessListener(), new TrackErrorConsumer());
    }

    public static void reportStepOne(String pickSessionId, boolean isRetry) {
        s sVar = new s();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.t("", pickSessionId);
            sVar.q(isRetry, "is_retry");
        }
        sendEvent(10001, sVar);
    }

    public static void reportStepTwo(String pickSessionId, boolean isRetry) {
        s sVar = new s();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.t("", pickSessionId);
            sVar.q(isRetry, "is_retry");
        }
        sendEvent(10002, sVar);
    }

    public static void reportStepThree(String pickSessionId, boolean isRetry) {
        s sVar = new s();
        if (!TextUtils.isEmpty(pickSessionId)) {
            sVar.t("", pickSessionId);
            sVar.q(isRetry, "is_retry");
        }
        sendEvent(10003, sVar);
    }
}
