/*
 * Groups the host's calls by what they name. React and DRE pages pass a task id and host, native
 * pages pass an activity name and priority, and the tab, activity-result and mix tab calls pass
 * Android objects straight through. LiveServiceRouterImpl implements it and answers most tab and
 * mix tab calls with fixed values.
 */
package com.dalveren.live.livewrapper.servicerouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalveren.sz.serviceinterface.ILiveServiceListener;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.google.gson.JsonObject;

/**
 * The live service as the host reaches it through the service router: the live plugin registers
 * its implementation there once it is loaded. A page is named by its task id and its host ("rn").
 * It is the service the live wrapper's requests read ({@link ILiveService}) too, and the one the
 * host listener (provider/AutoLandingListener) hands the host's tab, page and window calls to.
 */
public interface LiveServiceRouter extends ILiveService {
    /**
     * The callback gets "success" or a reason string. In LiveServiceRouterImpl, a second show for
     * the same task id replaces that task's window.
     */
    void showFloatingWindow(int taskId, String params, FloatingWindowListener listener, ResultCallback callback);

    void closeFloatingWindow(int taskId, String params, ResultCallback callback);

    void onPageWillAppear(int taskId, String host);

    void onPageDisappear(int taskId, String host);

    /**
     * When no page window has this task id, taskId is read as a native window's priority and host
     * as its activity name.
     */
    void updateTrackParams(int taskId, String host, JsonObject trackParams);

    /**
     * Called with the new top page's name; the implementation keeps it and the name before it as
     * the user path.
     */
    void onPageChanged(String activityName);

    boolean handleActivity(Activity activity);

    boolean isLiveActive();

    boolean isLiveReady();

    boolean isShowingPopup();

    boolean onTabClick(String activityName);

    com.ixtefen.android.uikit.tab.cell.TabCellView createLiveStreamingNativeTabView(Activity context, boolean prepared, boolean show);

    com.ixtefen.android.uikit.tab.cell.TabCellView createLiveTabView(Activity context, boolean show);

    void prepareLiveTab(Context context);

    void notifyRefreshLiveTab(View rootView);

    void initEnterFullScreeData(Activity context);

    boolean isFullScreenEnabled();

    boolean isLiveRoomInVideoFeedEnabled();

    boolean isMixTabLiveFeedItemEnabled();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onActivityResultInVideo(Context context, int requestCode, int resultCode, Intent data);

    void onActivityResultInMixTab(Context context, int requestCode, int resultCode, Intent data);

    /**
     * The native pages' counterparts of onPageWillAppear and onPageDisappear. The implementation
     * matches windows by activity name only, not by activityId.
     */
    void pageOnWillAppear(int activityId, String activityName);

    void pageOnDisappear(int activityId, String activityName);

    boolean shouldBottomViewDarkColorMode(View rootView);

    boolean shouldBottomViewTransparentMode(View rootView);

    View showAnimationText(View componentHost, java.util.Map<String, Object> textAttrs, Runnable onClick,
                           Runnable onPlayStateChanged, Runnable configRetry, Runnable onPlayError);

    void showHideLiveNativeTabView(View view, boolean isShow, long haloScheme);

    void showHideLiveRoomInVideoTab(Context context, boolean isShow, long haloScheme);

    void showHideTabBarInMixTab(Context context, boolean isShow, long haloScheme);

    /**
     * Native windows are keyed by activity name and priority. Params for that key may arrive
     * before or after the show, through updateParams.
     */
    void showLiveFloatingWindow(int priority, String activityName, ILiveServiceListener.FloatingViewFactory factory,
                                ILiveServiceListener.FloatingWindowCallback callback);

    void closeLiveFloatingWindow(int priority, String activityName, ILiveServiceListener.FloatingWindowCallback callback);

    /**
     * The width and height go straight into layout params, so -1 and -2 keep Android's
     * MATCH_PARENT and WRAP_CONTENT meanings.
     */
    void moveFloatingWindow(String activityName, int priority, int x, int y, int width, int height);

    void updateParams(int priority, String activityName, String params);

    /** The mix tab's live items: where the service inserts them, their items, views and request. */
    int getInsertTypeHelp(int sessionMapSize);

    void initMixTabLiveFeedItems(androidx.fragment.app.FragmentManager manager,
                                 java.util.List<com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem> items);

    com.dalveren.sz.bizcommon.mixtab.in.ILiveFeedView createLiveFeedView(androidx.fragment.app.FragmentManager manager,
                                                                        com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem item);

    com.dalveren.sz.bizcommon.mixtab.firstscreen.ILiveFirstView createLiveFirstView();

    void clearInsertDataHelp();

    boolean isServiceReady();

    /**
     * Returns the four values as one JSON object string under page_source, parent_source,
     * no_back_recommend and entry_source.
     */
    String getLiveRequestParams(String pageSource, String parentSource, boolean noBackRecommend, String entrySource);
}
