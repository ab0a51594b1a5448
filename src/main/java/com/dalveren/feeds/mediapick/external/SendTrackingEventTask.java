package com.dalveren.feeds.mediapick.external;

import android.content.Context;

import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.shopeetracker.model.EventDataSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Function;

/** Sends one review event (its name as the operation, its data as the extra data) to the UBT tracker. */
public class SendTrackingEventTask implements Function<Integer, String> {
    private final Context context;
    private final String eventName;
    private final JsonObject data;

    public SendTrackingEventTask(Context context, String eventName, JsonObject data) {
        this.context = context;
        this.eventName = eventName;
        this.data = data;
    }

    @Override
    public String apply(Integer ignored) {
        Map<String, Object> extra = new HashMap<>();
        if (data != null) {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                extra.put(entry.getKey(), entry.getValue().toString());
            }
        }
        TrackerFactory.getUbtTracker().trackEvent(
                new EventDataSource("action", eventName, "rating", "", "", extra));
        return eventName;
    }
}
