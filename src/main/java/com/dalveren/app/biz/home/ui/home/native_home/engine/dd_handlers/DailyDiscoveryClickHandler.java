package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeNavigator;
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomepageErrorTracker;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryTracker;
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.UserFeedbackMenuManager;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.view.video.NVideo;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.navigator.options.PushOption;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Singleton handler for daily discovery cells; reports missing data, handles the feedback popup,
 * saves item data, tracks the click, then navigates.
 */
public final class DailyDiscoveryClickHandler extends ClickHandlerBase
{
    public static volatile boolean isClickInProgress = false;
    @NotNull
    public static final DailyDiscoveryClickHandler INSTANCE = new DailyDiscoveryClickHandler();

    @NotNull
    public static final Lazy itemDataStoreLazy = LazyKt.lazy(new HomeComponentProvider());

    @Override
    public void handleClick(ViewBase viewBase, JSONObject componentData)
    {
        if (componentData == null) {
            // Reported so a click that leads nowhere shows up as an error rather than failing
            // silently.
            HomepageErrorTracker.report(12, null, "dd_click_no_data", "click fired but componentData is null, navigation blocked", null, null);
            return;
        }
        try {
            // If the feedback popup is visible, dismiss it instead of navigating
            if (dismissFeedbackIfVisible(viewBase)) {
                return;
            }

            JSONObject data = componentData.optJSONObject("data");
            JSONObject product = null;

            if (data != null)
            {
                product = data.optJSONObject("product");
            }

            if (product == null) {

                LuBanSDK
                        .nonFatal()
                        .reportException(new Exception("DailyDiscoveryCell onClickEvent(), productData is null"));
                HomepageErrorTracker.report(12, null, "dd_click_no_product", "click fired but productData is null, navigation blocked", null, null);
                return;
            }

            String itemDataJson = componentData.optString("briefDataBridge");

            if (!itemDataJson.isEmpty()) {
                // Run as a task instead of inline, so saving item data does not hold up
                // navigation.
                NativeHomeNavigator.INSTANCE.execute(new ItemDataSaveTask(itemDataJson));
            }

            String landingPageRl = product.optString("actionUrl");

            // Built before tracking so the tracked data includes any video position added.
            JsonObject actionUrlData = buildActionData(viewBase, product);

            String retreatImageId = product.optString("retreatImageId");
            // An empty id becomes null so the tracker sees it as absent.
            retreatImageId = retreatImageId.length() > 0 ? retreatImageId : null;

            DailyDiscoveryTracker.INSTANCE.trackClick(actionUrlData, landingPageRl, retreatImageId, componentData);

            PushOption pushOption = buildPushOption(viewBase, componentData);
            String fallbackUrl = product.optString("fallbackUrl");
            if (fallbackUrl == null || fallbackUrl.length() == 0) {
                ComponentConfigure.openAppRL(landingPageRl, actionUrlData, pushOption);
            } else {
                ComponentConfigure.openAppRLWithFallback(landingPageRl, fallbackUrl, actionUrlData, pushOption);
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            LuBanSDK
                    .nonFatal()
                    .reportException(new Exception("DailyDiscoveryCell handleOrganicItemClick Exception: " + e));
        }
    }

    /**
     * Returns true only when an open feedback menu was closed; callers then skip navigation.
     */
    public final boolean dismissFeedbackIfVisible(ViewBase viewBase) {
        try {
            ViewBase parent = viewBase != null ? viewBase.getParent() : null;
            ViewBase userFeedbackViewBase = parent != null ? parent.findViewBaseByName("dd_user_feedback") : null;
            if (userFeedbackViewBase == null) return false;

            // Virtual view visibility codes: 1 is visible, 2 is gone
            if (userFeedbackViewBase.getVisibility() == 1) {
                if (UserFeedbackMenuManager.INSTANCE.isMenuShowing()) {
                    UserFeedbackMenuManager.INSTANCE.hideMenu();
                    dismissFeedback(DailyDiscoveryHelper.INSTANCE.getRecyclerView());
                    return true;
                } else {
                    // The feedback view reads as visible while the menu manager shows nothing, so
                    // the view is out of date; it is hidden and the click goes on to navigate.
                    LuBanSDK
                            .nonFatal()
                            .reportException(new Exception("DailyDiscoveryCell onClickEvent(), Stale Viewholder issue"));
                    // Both the virtual view and its native view are hidden so they stay in step.
                    userFeedbackViewBase.setVisibility(2);
                    View nativeView = userFeedbackViewBase.getNativeView();
                    if (nativeView != null) {
                        nativeView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return false;
    }

    /**
     * Parses the product's "actionUrlData" and, when it holds at least one entry, adds the video
     * playback position.
     */
    public final JsonObject buildActionData(ViewBase viewBase, JSONObject componentData) {
        String actionUrlDataStr = componentData.optString("actionUrlData", "{}");
        String actionUrlData = actionUrlDataStr != null ? actionUrlDataStr : "{}";
        JsonObject actionData = JsonParseUtil.toJsonObject(GsonProvider.getGson(), actionUrlData);
        if (actionData.size() > 0) {
            NVideo videoView = null;
            ViewBase videoViewBase = viewBase != null ? viewBase.findViewBaseByName("dd_video") : null;
            if (videoViewBase instanceof NVideo) {
                videoView = (NVideo) videoViewBase;
            }
            if (videoView != null) {
                // Position is divided by 1000 with integer division, e.g. 12750 becomes 12.
                actionData.addProperty("videoDuration", videoView.getCurrentPosition() / 1000);
            }
        }
        return actionData;
    }
}
