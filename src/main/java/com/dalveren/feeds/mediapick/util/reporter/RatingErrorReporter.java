package com.dalveren.feeds.mediapick.util.reporter;

import com.dalveren.commonbase.reporter.ErrorReporter;
import com.dalveren.commonbase.reporter.ErrorReporterProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

public final class RatingErrorReporter {

    public static void reportError(Throwable throwable) {
        ErrorReporterProvider errorReporterProvider = ServiceRouter.instance.get(ErrorReporterProvider.class);
        if (errorReporterProvider == null) {
            return;
        }
        ErrorReporter errorReporter = errorReporterProvider.getReporter();
        if (errorReporter == null) {
            return;
        }
        errorReporter.report("ratingsupport", throwable);
    }
}
