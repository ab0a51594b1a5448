/*
 * Forwards each Throwable it receives to RatingErrorReporter.reportError and does not rethrow it.
 */
package com.dalveren.feeds.mediapick.util.track;

import com.dalveren.feeds.mediapick.util.reporter.RatingErrorReporter;

import io.reactivex.functions.Consumer;

/** Reports an upload tracking event that could not be sent. */
public class TrackErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        RatingErrorReporter.reportError(error);
    }
}
