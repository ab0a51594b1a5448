package com.dalveren.feeds.mediapick.external;

import com.dalveren.feeds.mediapick.util.FeedReportLogger;

import io.reactivex.functions.Consumer;

/** Logs an upload tracking event that was sent. */
public class TrackSuccessListener implements Consumer<Integer> {
    @Override
    public void accept(Integer eventId) {
        FeedReportLogger.debug("TrackReporter", "sent " + eventId);
    }
}
