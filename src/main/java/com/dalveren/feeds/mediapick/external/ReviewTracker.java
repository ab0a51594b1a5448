package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.feeds.mediapick.util.FeedReportLogger;
import com.dalveren.sz.szthreadkit.ThreadKit;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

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

    public static void sendTrackingEvent(Context context, String eventName, JsonObject data) {
        FeedReportLogger.log("Rating", eventName);
        Flowable.just(0)
            .map(new SendTrackingEventTask(context, eventName, data))
                .subscribeOn(Schedulers.from(ThreadKit.getExecutor()))
                .subscribe(new TrackingResultConsumer(), new TrackingErrorConsumer());
    }

    public final void addSelectParamData(JsonObject jsonObject) {
        if (selectParam == null || selectParam.trackingData == null) {
            return;
        }
        jsonObject.addProperty("item_id", selectParam.itemid);
        jsonObject.addProperty("orderid", selectParam.trackingData.orderid);
        jsonObject.addProperty("cmtid", selectParam.trackingData.cmtid);
        jsonObject.addProperty("is_new_review", selectParam.trackingData.is_new_review);
        jsonObject.addProperty("item_location", selectParam.trackingData.item_location);
        jsonObject.addProperty("item_cat_be_id", selectParam.trackingData.item_cat_be_id);
        jsonObject.addProperty("item_cat_level", selectParam.trackingData.item_cat_level);
    }

    public void trackReviewSampleClose(int errorCode, boolean isVideo, boolean isExposure, boolean isClick) {
        if (!isExposure) {
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("review_sample_id", errorCode);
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
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("hint_text_type", isHint ? "has_human" : "no_human");
        if (hintImpression) {
            String eventName = isVideo ? "impression_of_review_create_video_hint" :
              "impression_of_review_create_photo_hint";

            JsonArray viewObjs = new JsonArray();

            addSelectParamData(jsonObject);
            viewObjs.add(jsonObject);

            JsonObject eventData = new JsonObject();
            eventData.add("viewed_objects", viewObjs);
            ReviewTracker.sendTrackingEvent(context, eventName, eventData);
        }
        if (smallWindowImpression) {
            String eventName = isVideo ? "impression_of_review_create_video_review_sample_small_window" :
              "impression_of_review_create_photo_review_sample_small_window";

            JsonArray viewObjs = new JsonArray();
            addSelectParamData(jsonObject);
            viewObjs.add(jsonObject);

            JsonObject eventData = new JsonObject();
            eventData.add("viewed_objects", viewObjs);
            ReviewTracker.sendTrackingEvent(context, eventName, eventData);
        }
    }

}
