package com.dalveren.feeds.mediapick.rn;

import com.dalveren.feeds.mediapick.util.FeedReportLogger;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.app.react.ReactEvent;
import com.dalveren.sdk.modules.app.react.ReactHostDelegate;

public class RatingRnNotifier {

    public static void notifyEvent(String bridgeName, Object bridgeData) {
        try {
            ReactHostDelegate reactModule = ShopeeSdk.getInstance().reactHostDelegate;
            if (reactModule == null) {
                FeedReportLogger.logError("RatingRnNotifier", "reactModule is null for event = " + bridgeName);
                return;
            }

            if (reactModule.getReactInstanceManager() == null) {
                FeedReportLogger.logError("RatingRnNotifier", "manager is null for event = " + bridgeName);
            }

            reactModule.registerModule(new ReactEvent(bridgeName, bridgeData));

        } catch (Throwable e) {
            FeedReportLogger.logError("RatingRnNotifier", "Notify failed for event = " + bridgeName + " msg: " + e.getMessage());
        }
    }
}
