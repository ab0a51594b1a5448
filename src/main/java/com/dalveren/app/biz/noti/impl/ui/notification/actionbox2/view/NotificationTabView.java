/*
 * Builds the notification tab entirely in code: a 48dp action bar with a title and chat button,
 * above a scrolling column with one ActionFolderView per entry of FOLDERS. The constructor creates
 * the presenter and hands it this view, and attach and detach are forwarded to the presenter. The
 * event bus reaches showInvitationBubble through the presenter. showInvitationBubble replaces any
 * tooltip still shown and posts a runnable that builds the new one, and detaching dismisses it.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.app.biz.chat.impl.ui.chat.BiTrackerFactory;
import com.dalveren.app.biz.noti.api.ui.NotiBoxTab;
import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.InvitationBubbleInfo;
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.BubbleReadInteractor;
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.biz.noti.impl.network.http.api.NotiHttpApi;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.item.ActionFolderView;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.ActivityFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.DiscussFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.FinanceUpdatesV2Folder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.OrderUpdatesFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.PayLaterFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.PromotionsFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.RatingUpdatesFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.ShopeeExpressFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.ShopeeFoodFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.ShopeeUpdatesFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.SocialUpdatesFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.WalletUpdatesFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.presenter.NotificationTabPresenter;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.utils.ext.DimenExt;
import com.dalveren.design.tooltip.Tooltip;
import com.dalveren.vn.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen's notification tab: an action bar with the action box's primary button, and one
 * row per notification box folder, which opens that folder. Its presenter is attached with it and
 * shows the chat invitation bubbles it hears of under that button.
 */
public class NotificationTabView extends LinearLayout {
    /** The buyer folders the tab lists, in this order. */
    public static final List<NotiBoxTab> FOLDERS = Collections.unmodifiableList(Arrays.asList(
            OrderUpdatesFolder.INSTANCE, PromotionsFolder.INSTANCE, WalletUpdatesFolder.INSTANCE,
            FinanceUpdatesV2Folder.INSTANCE, PayLaterFolder.INSTANCE, ShopeeExpressFolder.INSTANCE,
            ShopeeFoodFolder.INSTANCE, ActivityFolder.INSTANCE, RatingUpdatesFolder.INSTANCE,
            SocialUpdatesFolder.INSTANCE, DiscussFolder.INSTANCE, ShopeeUpdatesFolder.INSTANCE));

    /** The grey bubble's type that the bubble's impression and click are tracked with. */
    public int greyBubbleType;
    /** Tracks the bubble's impression once it has been displayed for a second. */
    public final Runnable backButtonRunnable = new BubbleImpressionTracker(this);
    /**
     * The tooltip on screen, if any; it is dismissed before a new bubble is posted and when the
     * view leaves the window.
     */
    public Tooltip invitationTooltip;

    /**
     * The API supplier is a lambda, so NotiHttpApi is created from the app's Retrofit only when
     * the interactor calls it, not while the view is built.
     */
    private final NotificationTabPresenter presenter = new NotificationTabPresenter(new NotiInteractor(),
            new BubbleReadInteractor(() -> AppContext.getInstance().getRetrofit().create(NotiHttpApi.class)));
    private final BiTracker biTrackerV3 = BiTrackerFactory.create(null).get();
    private final LinearLayout actionBar;
    public final LinearLayout folderList;

    public NotificationTabView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        actionBar = new LinearLayout(context);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp16);
        actionBar.setPadding(padding, 0, padding, 0);
        TextView title = new TextView(context);
        title.setText(R.string.sp_notifications);
        // Width 0 with weight 1 gives the title all the space the button leaves, which keeps the
        // button at the bar's right end.
        actionBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageButton primary = new ImageButton(context);
        // No field keeps the button, so its tag is the handle for finding it with findViewWithTag.
        primary.setTag("ACTION_BAR_ACTION_BOX_PRIMARY");
        primary.setImageResource(android.R.drawable.sym_action_chat);
        primary.setContentDescription("Chat");
        actionBar.addView(primary);
        addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, DimenExt.dpToPx(48)));
        folderList = new LinearLayout(context);
        folderList.setOrientation(VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(folderList);
        // Height 0 with weight 1 lets the scroll area fill whatever height is left under the bar.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        for (NotiBoxTab folder : FOLDERS) {
            ActionFolderView row = new ActionFolderView(context);
            // The folder's getBadgeCount value is used as a string resource id here, so it must
            // name a string or getString throws.
            row.title = context.getString(folder.getBadgeCount());
            // The row is built in code rather than inflated, so onFinishInflate is called by hand
            // to run its setup; the image and count calls follow it.
            row.onFinishInflate();
            row.setFolderImage("");
            // Every row starts with an empty image and an unread count of 0.
            row.setUnreadCount(0);
            row.setOnClickListener(v -> openFolder(folder));
            folderList.addView(row);
        }
        // The presenter gets the view last, once the bar and all rows exist.
        presenter.takeView(this);
    }

    private void openFolder(NotiBoxTab folder) {
        Intent intent = folder.getIntent();
        // A folder intent with no explicit component is not started, so tapping that row does
        // nothing.
        if (intent.getComponent() != null) {
            getContext().startActivity(intent);
        }
    }

    /** Shows the invitation bubble under the action box's primary button. */
    public void showInvitationBubble(InvitationBubbleInfo info) {
        greyBubbleType = info.getBubbleType();
        if (invitationTooltip != null) {
            invitationTooltip.dismiss();
        }
        // Posting defers building the tooltip to a later pass of the main thread's queue instead
        // of doing it inside this call.
        post(new InvitationBubbleTooltipRunnable(this, info));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tooltip is dismissed and the presenter torn down before the platform's own detach
        // handling runs.
        if (invitationTooltip != null) {
            invitationTooltip.dismiss();
        }
        presenter.onDestroy();
        super.onDetachedFromWindow();
    }

    public NotificationTabPresenter getNotificationTabPresenter() {
        return presenter;
    }

    public BiTracker getBiTrackerV3() {
        return biTrackerV3;
    }

    public LinearLayout getActionBar() {
        return actionBar;
    }

    /**
     * Each call answers a new Navigator. A null or empty URL is ignored. Any other URL opens an
     * ACTION_VIEW intent limited to this app's package, so a URL that no activity of the app
     * handles makes startActivity throw ActivityNotFoundException.
     */
    public Navigator getNavigator() {
        return url -> {
            if (url != null && !url.isEmpty()) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(getContext().getPackageName()));
            }
        };
    }

    /** Opens a link in the app. */
    public interface Navigator {
        void openUrl(String url);
    }
}
