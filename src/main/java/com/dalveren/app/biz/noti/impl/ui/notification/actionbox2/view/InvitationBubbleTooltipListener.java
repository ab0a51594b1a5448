package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view;

import android.util.SparseArray;

import com.google.gson.JsonObject;
import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.InvitationBubbleInfo;
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.BubbleReadInteractor;
import com.dalveren.app.biz.noti.impl.tracking.noti.actionbox.ActionBoxTrackingConstants;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.design.tooltip.TooltipListener;

/**
 * Handles the invitation tooltip lifecycle: marks the bubble read when shown, opens its link on
 * click.
 */
public final class InvitationBubbleTooltipListener implements TooltipListener {
    public final InvitationBubbleInfo bubbleInfo;
    public final NotificationTabView view;

    public InvitationBubbleTooltipListener(NotificationTabView notificationTabView, InvitationBubbleInfo invitationBubbleInfo) {
        this.view = notificationTabView;
        this.bubbleInfo = invitationBubbleInfo;
    }

    @Override // com.dalveren.design.tooltip.TooltipListener
    public void onCancel() {
    }

    @Override // com.dalveren.design.tooltip.TooltipListener
    public void onDisplayed() {
        // The bubble is marked read only when both id and biz type are present.
        String bubbleId = this.bubbleInfo.getBubbleInfo().getBubbleId();
        Integer bizType = this.bubbleInfo.getBubbleInfo().getBizType();
        if (!(bubbleId == null || bizType == null)) {
            this.view.getNotificationTabPresenter().interactor.execute(new BubbleReadInteractor.BubbleReadParams(bubbleId, bizType.intValue()));
        }
        // Removing first makes sure only one backButtonRunnable is pending; it runs 1000 ms after
        // display.
        this.view.getHandler().removeCallbacks(this.view.backButtonRunnable);
        this.view.getHandler().postDelayed(this.view.backButtonRunnable, 1000);
    }

    @Override // com.dalveren.design.tooltip.TooltipListener
    public void onDismiss() {
        // Dismissing before the 1000 ms pass cancels the pending backButtonRunnable.
        this.view.getHandler().removeCallbacks(this.view.backButtonRunnable);
    }

    @Override // com.dalveren.design.tooltip.TooltipListener
    public void onClick() {
        this.view.getNavigator().openUrl(this.bubbleInfo.getBubbleInfo().getUrl());
        BiTracker biTracker = this.view.getBiTrackerV3();
        // greyBubbleType is read at click time from the view.
        int greyBubbleType = this.view.greyBubbleType;
        // Touches the tracking names so they are loaded before tracking.
        SparseArray<String> trackingNames = ActionBoxTrackingConstants.TRACKING_NAMES;
        JsonObject params = new JsonObject();
        params.addProperty("bubble_type", greyBubbleType);
        // Uses the same section and page as the impression in BubbleImpressionTracker.
        biTracker.trackClick("chat_grey_bubble", "chat_grey_bubble", "notifications", params);
    }

    @Override // com.dalveren.design.tooltip.TooltipListener
    public void onShow() {
    }
}
