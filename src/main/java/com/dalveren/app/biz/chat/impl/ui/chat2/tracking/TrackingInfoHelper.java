/*
 * Starts a tracking Info builder with the page type and target type already set, for callers to
 * finish.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.tracking;

import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;

/** Starts the tracking info of an action on a page. */
public final class TrackingInfoHelper {

    private TrackingInfoHelper() {
    }

    /** A builder for the given page type and target type. */
    public static Info.InfoBuilder infoBuilder(Info.InfoBuilder.Companion companion, String pageType, String targetType) {
        // Fields other than these two stay as the companion's builder starts them.
        return companion.builder().withPageType(pageType).withTargetType(targetType);
    }
}
