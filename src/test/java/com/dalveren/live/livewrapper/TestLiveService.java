/*
 * A fake of the live service router that tests register in the service router in place of the real
 * one. Its getters return public fields that a test sets before registering. Window, page and tab
 * calls append a short text line to calls in the order they arrive. Floating-window callbacks are
 * answered at once on the calling thread, so a test can read results as soon as the call returns.
 * Most host-listener methods are no-ops with fixed answers, and only the ones that tests read are
 * recorded.
 */
package com.dalveren.live.livewrapper;

import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The live plugin's service, as a test registers it: it answers the values it is given and notes the window calls. */
public class TestLiveService implements LiveServiceRouter {
    /**
     * Each entry is a word followed by its arguments, separated by spaces, so show(3, "{}") gives
     * "show 3 {}". Tests compare whole lists, so an extra entry makes them fail.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Returned by getFromSource; the interceptor test expects "live" in the source header once
     * this fake is registered.
     */
    public String from = "live";
    /**
     * Returned by getHostId; -1 until a test sets it, and the interceptor test sets 42 and expects
     * it back as the moderator header.
     */
    public long hostId = -1;
    public boolean newUser;
    /**
     * Both user-path sources start as empty strings rather than null.
     */
    public String userPath = "";
    public String userPathPre = "";
    /** The listener of the last window shown. */
    public FloatingWindowListener listener;

    @Override
    public void showFloatingWindow(int taskId, String params, FloatingWindowListener listener, ResultCallback callback) {
        // The entry is recorded before the callback runs, and only the listener of the latest show
        // is kept.
        calls.add("show " + taskId + " " + params);
        this.listener = listener;
        // Answered synchronously with a fixed string, which the bridge test expects the promise to
        // resolve with.
        callback.onResult("shown");
    }

    @Override
    public void closeFloatingWindow(int taskId, String params, ResultCallback callback) {
        calls.add("close " + taskId + " " + params);
        // Answered synchronously, like show, with its own fixed string.
        callback.onResult("closed");
    }

    @Override
    public void onPageWillAppear(int taskId, String host) {
        calls.add("appear " + taskId + " " + host);
    }

    /**
     * Disappear and track-parameter updates are accepted and ignored, since no test reads them.
     */
    @Override
    public void onPageDisappear(int taskId, String host) {
    }

    @Override
    public void updateTrackParams(int taskId, String host, JsonObject trackParams) {
    }

    @Override
    public String getFromSource() {
        return from;
    }

    @Override
    public long getHostId() {
        return hostId;
    }

    @Override
    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String getLanguage() {
        // Fixed language; the interceptor test expects language=en in client-info once this fake
        // is registered.
        return "en";
    }

    @Override
    public String getUserPathSource() {
        return userPath;
    }

    @Override
    public String getUserPathPreSource() {
        return userPathPre;
    }

    @Override
    public void attachActivity(android.app.Activity activity) {
        // Only the simple class name is recorded, so a test can match the entry without holding
        // the activity.
        calls.add("attach " + activity.getClass().getSimpleName());
    }

    // The host listener's calls: noted where a test reads them, else nothing.
    public boolean tabClickHandled;

    @Override public void onPageChanged(String activityName) { calls.add("page " + activityName); }
    @Override public boolean handleActivity(android.app.Activity activity) { return false; }
    @Override public boolean isLiveActive() { return false; }
    /**
     * Ready but neither active nor showing a popup, so callers see an idle, usable service.
     */
    @Override public boolean isLiveReady() { return true; }
    @Override public boolean isShowingPopup() { return false; }
    /**
     * Records the click and returns tabClickHandled, which is false unless a test sets it, so the
     * test decides whether the click counts as handled.
     */
    @Override public boolean onTabClick(String activityName) { calls.add("tab " + activityName); return tabClickHandled; }
    /**
     * Tab and feed views come back null, so callers under test must cope without a real view.
     */
    @Override public com.ixtefen.android.uikit.tab.cell.TabCellView createLiveStreamingNativeTabView(android.app.Activity context, boolean prepared, boolean show) { return null; }
    @Override public com.ixtefen.android.uikit.tab.cell.TabCellView createLiveTabView(android.app.Activity context, boolean show) { return null; }
    @Override public void prepareLiveTab(android.content.Context context) { calls.add("prepare"); }
    @Override public void notifyRefreshLiveTab(android.view.View rootView) { }
    @Override public void initEnterFullScreeData(android.app.Activity context) { }
    @Override public boolean isFullScreenEnabled() { return false; }
    @Override public boolean isLiveRoomInVideoFeedEnabled() { return false; }
    @Override public boolean isMixTabLiveFeedItemEnabled() { return false; }
    @Override public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) { }
    @Override public void onActivityResultInVideo(android.content.Context context, int requestCode, int resultCode, android.content.Intent data) { }
    @Override public void onActivityResultInMixTab(android.content.Context context, int requestCode, int resultCode, android.content.Intent data) { }
    @Override public void pageOnWillAppear(int activityId, String activityName) { }
    @Override public void pageOnDisappear(int activityId, String activityName) { }
    @Override public boolean shouldBottomViewDarkColorMode(android.view.View rootView) { return false; }
    @Override public boolean shouldBottomViewTransparentMode(android.view.View rootView) { return false; }
    @Override public android.view.View showAnimationText(android.view.View componentHost, java.util.Map<String, Object> textAttrs, Runnable onClick, Runnable onPlayStateChanged, Runnable configRetry, Runnable onPlayError) { return null; }
    @Override public void showHideLiveNativeTabView(android.view.View view, boolean isShow, long haloScheme) { }
    @Override public void showHideLiveRoomInVideoTab(android.content.Context context, boolean isShow, long haloScheme) { }
    @Override public void showHideTabBarInMixTab(android.content.Context context, boolean isShow, long haloScheme) { }
    @Override public void showLiveFloatingWindow(int priority, String activityName, com.dalveren.sz.serviceinterface.ILiveServiceListener.FloatingViewFactory factory, com.dalveren.sz.serviceinterface.ILiveServiceListener.FloatingWindowCallback callback) { }
    @Override public void closeLiveFloatingWindow(int priority, String activityName, com.dalveren.sz.serviceinterface.ILiveServiceListener.FloatingWindowCallback callback) { }
    @Override public void moveFloatingWindow(String activityName, int priority, int x, int y, int width, int height) { }
    @Override public void updateParams(int priority, String activityName, String params) { }

    /**
     * Fixed insert type whatever the session map size.
     */
    @Override
    public int getInsertTypeHelp(int sessionMapSize) {
        return 1;
    }

    @Override
    public void initMixTabLiveFeedItems(androidx.fragment.app.FragmentManager manager,
                                        java.util.List<com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem> items) {
        calls.add("mix tab items");
    }

    @Override
    public com.dalveren.sz.bizcommon.mixtab.in.ILiveFeedView createLiveFeedView(androidx.fragment.app.FragmentManager manager,
                                                                               com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem item) {
        return null;
    }

    @Override
    public com.dalveren.sz.bizcommon.mixtab.firstscreen.ILiveFirstView createLiveFirstView() {
        return null;
    }

    @Override
    public void clearInsertDataHelp() {
        calls.add("clear insert data");
    }

    /**
     * Always ready, so code that checks readiness goes ahead at once.
     */
    @Override
    public boolean isServiceReady() {
        return true;
    }

    @Override
    public String getLiveRequestParams(String pageSource, String parentSource, boolean noBackRecommend, String entrySource) {
        // Echoes the page source after a fixed prefix, so a test can see which page source reached
        // the call.
        return "params " + pageSource;
    }
}
