package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.google.gson.m;
import com.google.gson.s;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.util.FeedReportLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.f;

/**
 * Tracker for review event
 */

public class ReviewTracker {
    public final RnSelectParam selectParam;
    public final Context context;

    public ReviewTracker(RnSelectParam selectParam, Context context) {
        this.selectParam = selectParam;
        this.context = context;
    }

    public static void sendTrackingEvent(Context context, String eventName, s data) {
        FeedReportLogger.log("Rating", eventName);
        f.e(0)
            .f(new SendTrackingEventTask(context, eventName, data))
                .k(io.reactivex.schedulers.a.a(ThreadKit.getExecutor()))
                .h(new TrackingResultConsumer(), new TrackingErrorConsumer());
    }

    public final void addSelectParamData(s jsonObject) {
        if (selectParam == null || selectParam.trackingData == null) {
            return;
        }
        jsonObject.s("item_id", selectParam.itemid);
        jsonObject.s("orderid", selectParam.trackingData.orderid);
        jsonObject.s("cmtid", selectParam.trackingData.cmtid);
        jsonObject.q(selectParam.trackingData.is_new_review, "is_new_review");
        jsonObject.s("item_location", selectParam.trackingData.item_location);
        jsonObject.s("", selectParam.trackingData.item_cat_be_id);
        jsonObject.s("item_cat_level", selectParam.trackingData.item_cat_level);
    }

    public void trackReviewSampleClose(int errorCode, boolean isVideo, boolean isExposure, boolean isClick) {
        if (!isExposure) {
            return;
        }
        s jsonObject = new s();
        jsonObject.s("review_sample_id", errorCode);
        addSelectParamData(jsonObject);
        String eventName;
        if (isClick) {
            eventName = isVideo ? "click_of_review_create_video_close_review_sample" :
              "click_of_review_create_photo_close_review_sample";
        } else {
            eventName = isVideo ? "click_of_review_create_video_review_sample_small_window" :
              "click_of_review_create_photo_review_sample_small_window";
        }
        ReviewTracker.sendTrackingEvent(context, eventName, jsonObject);
    }

    public void trackHintImpression(boolean isHint, boolean isVideo, boolean hintImpression, boolean smallWindowImpression) {
        s jsonObject = new s();
        jsonObject.t("hint_text_type", isHint ? "has_human" : "no_human");
        if (hintImpression) {
            String eventName = isVideo ? "impression_of_review_create_video_hint" :
              "impression_of_review_create_photo_hint";

            m viewObjs = new m();

            addSelectParamData(jsonObject);
            viewObjs.p(jsonObject);

            s eventData = new s();
            eventData.p(viewObjs, "viewed_objects");
            ReviewTracker.sendTrackingEvent(context, eventName, eventData);
        }
        if (smallWindowImpression) {
            String eventName = isVideo ? "impression_of_review_create_video_review_sample_small_window" :
              "impression_of_review_create_photo_review_sample_small_window";

            m viewObjs = new m();
            addSelectParamData(jsonObject);
            viewObjs.p(jsonObject);

            s eventData = new s();
            eventData.p(viewObjs, "viewed_objects");
            ReviewTracker.sendTrackingEvent(context, eventName, eventData);
        }
    }

}
