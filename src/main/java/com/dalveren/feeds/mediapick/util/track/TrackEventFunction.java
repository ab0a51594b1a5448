/*
 * An RxJava mapping step that wraps the event id and the carrier object into a JSON event with
 * event_id and data, and logs it on the tracker's performance channel. Its input is ignored.
 */
package com.dalveren.feeds.mediapick.util.track;

import com.dalveren.shopeetracker.TrackerFactory;
import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/** Sends one upload tracking event (its id and data) as an SDK performance event. */
public class TrackEventFunction implements Function<Integer, Integer> {
    private final int eventId;
    private final JsonObject carrier;

    public TrackEventFunction(int eventId, JsonObject carrier) {
        this.eventId = eventId;
        this.carrier = carrier;
    }

    @Override
    public Integer apply(Integer ignored) {
        JsonObject event = new JsonObject();
        event.addProperty("event_id", eventId);
        event.add("data", carrier);
        TrackerFactory.getPerformance().log(event);
        // The id is emitted so the next step of the stream knows which event was sent.
        return eventId;
    }
}
