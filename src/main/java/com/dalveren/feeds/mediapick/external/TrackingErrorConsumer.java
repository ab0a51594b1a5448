package com.dalveren.feeds.mediapick.external;

import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter;

import io.reactivex.functions.Consumer;

/** Reports a review event that could not be sent. */
public class TrackingErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        RatingErrorReporter.reportError(error);
    }
}
