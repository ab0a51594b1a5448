package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper;
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.UserFeedbackMenuManager;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton handler for the organic item's feedback button; opens the feedback menu when it is
 * gone and closes it otherwise.
 */
public final class OrganicFeedbackHandler extends ClickHandlerBase
{
    @NotNull
    public static final OrganicFeedbackHandler INSTANCE = new OrganicFeedbackHandler();

    @Override
    public void handleClick(ViewBase viewBase, JSONObject componentData) {
        try {
            ViewBase organicViewBase = findViewBase(viewBase, "dd_item_organic");
            // All three views must be found, or the click is ignored.
            if (organicViewBase == null) return;

            ViewBase userFeedbackViewBase = findViewBase(viewBase, "dd_user_feedback");
            if (userFeedbackViewBase == null) return;

            ViewBase viewBaseItemParent = findViewBase(viewBase, DDViewType.ORGANIC.getViewName());
            if (viewBaseItemParent == null) return;

            // Invalid or empty click data throws JSONException, which is logged and leaves the
            // menu unchanged.
            JSONObject uiInfo = new JSONObject(viewBaseItemParent.getUbtClickData());

            // Virtual view visibility code 2 means gone
            if (userFeedbackViewBase.getVisibility() == 2) {
                DailyDiscoveryHelper helper = DailyDiscoveryHelper.INSTANCE;
                // Any menu already open on the list is dismissed first so only one shows at a
                // time.
                dismissFeedback(helper.getRecyclerView());
                UserFeedbackMenuManager.INSTANCE.showMenu(helper.getRecyclerView(), userFeedbackViewBase, uiInfo);
            } else {
                dismissFeedback(DailyDiscoveryHelper.INSTANCE.getRecyclerView());
            }
        } catch (JSONException e) {
            AppLogger.logError(e);
        }
    }
}
