package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.HomeActivityView;
import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler;
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference;
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeController;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.biz.home.ui.home.tracking.HomeTrackingHelper;
import com.dalveren.app.biz.home.ui.home.tracking.SwipeUpHintTrackingRunnable;
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper;
import com.dalveren.leego.vlayout.VirtualLayoutManager;
import com.dalveren.vn.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Switches the home tab icon depending on whether the daily discover
 * section has been scrolled over already.
 */
public final class NativeHomeTabIconController implements NativeHomeScrollListener {
    /**
     * Component context
     */
    @NotNull
    public final Context context;

    /**
     * Native Home engine
     */
    @NotNull
    public final NativeHomeEngine engine;

    /**
     * Contains screen location that is reused
     * so we don't constantly keep allocating new
     * arrays
     */
    @NotNull
    public final int[] locationOnScreen = new int[2];

    /**
     * Lazily resolved home tab handler
     */
    @NotNull
    public final Lazy homeTabHandler = LazyKt.lazy(new HomeTabHandlerProvider());

    /**
     * State tracks whether or not the swipe up tab
     * icon is currently shown.
     */
    public boolean swipeUpIconShown;

    /**
     * State tracks whether the delayed swipe up hint
     * has already been triggered.
     */
    public boolean swipeUpIconPending;

    public NativeHomeTabIconController(@NotNull Context context, @NotNull NativeHomeEngine engine) {
        this.context = context;
        this.engine = engine;
    }

    @Override
    public void scrollHomeToTop() {
        // Only scroll back to the top once the swipe up icon is shown.
        if (!swipeUpIconShown) return;

        // Only a VirtualLayoutManager is scrolled; other layout managers leave the list where it
        // is.
        RecyclerView recyclerView = engine.getRecyclerView();
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        VirtualLayoutManager virtualLayoutManager =
                layoutManager instanceof VirtualLayoutManager ? (VirtualLayoutManager) layoutManager : null;
        if (virtualLayoutManager != null) {
            virtualLayoutManager.scrollToPositionWithOffset(0, 0);
        }

        NativeHomeController homeController = engine.homeController;
        if (homeController != null) {
            homeController.onScrolledToTop();
        }

        // The icon reset is posted so it runs after the jump to position 0 has been laid out;
        // otherwise the scroll callbacks could switch it back to the swipe up icon.
        View listView = engine.getRecyclerView();
        if (listView != null) {
            listView.post(new ShowHomeIconRunnable(this));
        }
    }

    @Override
    public boolean canScrollUp() {
        // NativeHome is always false for canScrollUp.
        return false;
    }

    @Override
    public void showSwipeUpHintDelayed() {
        // The hint only fires while the swipe up icon is visible, and waits 1000 ms before posting
        // the tracking runnable.
        if (!swipeUpIconShown) return;
        HomeActivity activity = HomeActivityWeakReference.INSTANCE.getActivity();
        if (activity != null) {
            HomeActivityView view = activity.getView();
            if (view != null) {
                HomeTrackingHelper trackingHelper = view.trackingHelper;
                if (trackingHelper != null) {
                    trackingHelper.view.postDelayed(new SwipeUpHintTrackingRunnable(), 1000L);
                }
            }
        }
    }

    @Override
    public void onScrollStarted() {
        // no-op
    }

    @Override
    public void onScrollStopped() {
        // no-op
    }

    @Override
    public void onScrollIdle() {
        // no-op
    }

    @Override
    public void handleHomeTabIconChange() {
        // The position comes from the DSL loader; if the cell is absent, the holder lookup below
        // returns null and the fallback path is used.
        int dailyDiscoveryId = DSLDataLoader.INSTANCE.getCellPositionById("daily_discover");
        RecyclerView recyclerView = engine.getRecyclerView();

        RecyclerView.ViewHolder vh = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(dailyDiscoveryId) : null;

        View dailyDahseView = vh == null ? null : vh.itemView;

        if (dailyDahseView != null) {
            dailyDahseView.getLocationOnScreen(locationOnScreen);

            final int statusBarHeight = ThemeHelper.getInstance()
                    .getStatusBarHeight(context);

            int actionBarOffset = statusBarHeight + context.getResources()
                    .getDimensionPixelOffset(R.dimen.action_bar_height);

            // Screen Y is compared with the status bar plus action bar height. For example, a 24px
            // status bar and a 56px bar give 80: a top at 81 keeps the home icon, while a top at
            // 80 or above the screen shows the swipe up icon.
            if (locationOnScreen[1] > actionBarOffset) {
                AppLogger.log("NativeHomeView handleHomeTabIconChange show home icon, " + locationOnScreen[1]);
                HomeTabHandler tabHandler = (HomeTabHandler) homeTabHandler.getValue();
                if (tabHandler != null) {
                    tabHandler.setHomeIconState(0);
                }

                // Hiding the icon does not reset swipeUpIconPending, so the delayed hint is only
                // requested once for the controller's life.
                swipeUpIconShown = false;
            } else {
                AppLogger.log("NativeHomeView handleHomeTabIconChange show swipe up icon, " + locationOnScreen[1]);
                HomeTabHandler tabHandler = (HomeTabHandler) homeTabHandler.getValue();
                if (tabHandler != null) {
                    tabHandler.setHomeIconState(1);
                }

                swipeUpIconShown = true;
                // The pending flag is set after the call, so the first switch to the swipe up icon
                // schedules the hint and later ones skip it.
                if (!swipeUpIconPending) {
                    showSwipeUpHintDelayed();
                }

                swipeUpIconPending = true;
            }
        } else {
            // When the daily discover holder is not bound, it is either off-screen below or
            // already scrolled past. Only a last visible position beyond it counts as scrolled
            // past.
            RecyclerView.LayoutManager layoutManager = recyclerView != null ? recyclerView.getLayoutManager() : null;
            LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;

            if (lm != null) {
                final int lastVisibleItemPos = lm.findLastVisibleItemPosition();

                AppLogger.log("NativeHomeView handleHomeTabIconChange show swipe up icon");

                // This branch never restores the home icon; that is left to the bound-holder
                // branch above.
                if (lastVisibleItemPos > dailyDiscoveryId) {

                    HomeTabHandler tabHandler = (HomeTabHandler) homeTabHandler.getValue();

                    if (tabHandler != null) {
                        tabHandler.setHomeIconState(1);
                    }

                    swipeUpIconShown = true;

                    if (!swipeUpIconPending) {
                        showSwipeUpHintDelayed();
                    }

                    swipeUpIconPending = true;
                }
            }
        }
    }
}
