package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.InvitationBubbleInfo;
import com.dalveren.app.infra.utils.ext.DimenExt;
import com.dalveren.design.tooltip.Tooltip;
import com.dalveren.design.tooltip.TooltipOptions;
import com.dalveren.design.tooltip.TooltipPosition;
import com.dalveren.design.tooltip.TooltipView;
import com.dalveren.vn.R;

/**
 * Shows the invitation tooltip under the primary action box button and stores it on the view.
 */
public final class InvitationBubbleTooltipRunnable implements Runnable {
    public final InvitationBubbleInfo bubbleInfo;
    public final NotificationTabView view;

    public InvitationBubbleTooltipRunnable(NotificationTabView notificationTabView, InvitationBubbleInfo invitationBubbleInfo) {
        this.view = notificationTabView;
        this.bubbleInfo = invitationBubbleInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str;
        // If the button with this tag is not in the action bar, no tooltip is shown and nothing is
        // stored.
        View anchor = (ImageButton) this.view.getActionBar().findViewWithTag("ACTION_BAR_ACTION_BOX_PRIMARY");
        if (anchor != null) {
            TooltipOptions options = new TooltipOptions(anchor);
            String text = this.bubbleInfo.getBubbleInfo().getText();
            // A null bubble text becomes an empty string so the tooltip always has a text.
            if (text != null) {
                str = text;
            } else {
                str = "";
            }
            options.text = str;
            options.type = 1;
            // The tooltip is at most 65% of the width.
            options.maxWidthRatio = 0.65f;
            options.backgroundColor = ContextCompat.getColor(anchor.getContext(), R.color.black);
            options.textAppearance = R.style.RobotoR14;
            options.paddingVertical = 6;
            options.paddingHorizontal = 8;
            options.elevation = 0;
            // Shown after 900 ms, then kept for 3200 ms unless cancelled or clicked.
            options.durationMillis = 3200L;
            options.cancelable = true;
            options.showOverlay = false;
            options.delayMillis = 900L;
            options.position = TooltipPosition.BELOW_TARGET;
            // The arrow is 8 dp wide and 4 dp high, with a 4 dp margin to the anchor.
            options.arrowHeight = DimenExt.dpToPx(4);
            options.cornerRadius = 4;
            options.arrowWidth = DimenExt.dpToPx(8);
            options.margin = DimenExt.dpToPx(4);
            options.showArrow = true;
            options.dismissOnClick = true;
            // The listener marks the bubble read and handles clicks.
            options.listener = new InvitationBubbleTooltipListener(this.view, this.bubbleInfo);
            options.avatarUrl = this.bubbleInfo.getAvatar();
            (this.view.invitationTooltip = new Tooltip(new TooltipView(options))).show(true);
        }
    }
}
