package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view;

import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.dalveren.app.biz.noti.impl.tracking.noti.actionbox.ActionBoxTrackingConstants;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;

import java.util.ArrayList;

/**
 * Posted as a Runnable; sends one impression for the grey chat bubble, tagged with the view's
 * current greyBubbleType.
 */
public final class BubbleImpressionTracker implements Runnable {
    public final NotificationTabView view;

    public BubbleImpressionTracker(NotificationTabView notificationTabView) {
        this.view = notificationTabView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NotificationTabView view = this.view;
        BiTracker biTracker = view.getBiTrackerV3();
        // Touches the tracking names so they are loaded before tracking.
        SparseArray<String> trackingNames = ActionBoxTrackingConstants.TRACKING_NAMES;
        ArrayList<JsonObject> list = new ArrayList<>();
        JsonObject params = new JsonObject();
        // greyBubbleType is read when run() executes, not when the tracker is built.
        params.addProperty("bubble_type", view.greyBubbleType);
        list.add(params);
        // The page type, section and operation must match those used by the click event in
        // InvitationBubbleTooltipListener.
        biTracker.trackImpression(Info.InfoBuilder.builder().withPageType("notifications").withPageSection("chat_grey_bubble")
                .withOperation("impression"), list);
    }
}
