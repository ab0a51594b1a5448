package com.dalveren.feeds.mediapick.external;

import com.dalveren.feeds.mediapick.util.FeedReportLogger;

import io.reactivex.functions.Consumer;

/** Logs a review event that was sent. */
public class TrackingResultConsumer implements Consumer<String> {
    @Override
    public void accept(String eventName) {
        FeedReportLogger.debug("ReviewTracker", "sent " + eventName);
    }
}
