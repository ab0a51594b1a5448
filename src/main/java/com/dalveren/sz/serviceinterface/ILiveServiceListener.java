/*
 * The host app calls this contract, and the nested interfaces are the handles passed into or out
 * of its calls. A floating window is named by a priority and an activity name, the same pair that
 * show, move, updateParams, updateTrackParams and close take. Page calls here take an activity id,
 * unlike the stream-based page calls of LiveFloatingWindowService, which go to the live service
 * router instead.
 */
package com.dalveren.sz.serviceinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.cell.TabCellView;
import com.dalveren.sdk.modules.SdkModule;

import java.util.Map;

/**
 * What the host app asks of the live-streaming service: its tab, auto landing, floating window and
 * page lifecycle. The live wrapper implements it and forwards to the live plugin once loaded.
 */
public interface ILiveServiceListener {

    /** Receives what a live player reports. */
    interface PlayListener {
        void onMessage(String message);

        void onError(int code, String message);

        void onWarning(int code, String message);

        void onPlayEvent(int code, Bundle bundle);

        void onPlayException(int code, Bundle bundle);
    }

    /** Receives the events of a live floating window shown for a stream. */
    interface FloatingWindowListener {
        /**
         * LiveFloatingWindowService forwards the router's onCloseFloatingWindow here, passing its
         * task id as code.
         */
        void onClose(int code, String data);

        void onInfo(String info);

        /**
         * Also forwarded by LiveFloatingWindowService, from the router's onEnterLiveRoom.
         */
        void onEnterLiveRoom(int code, String data);

        void onPlayEvent(int code, Bundle bundle);

        void onPlayException(int code, Bundle bundle);
    }

    /** Receives the answer of a floating window request. */
    interface ResultCallback {
        /**
         * LiveFloatingWindowService calls this both with the live service's answer and with its
         * own "liveService null" text.
         */
        void onResult(String data);
    }

    /** Handed to the live service with a floating window shown or closed for a page. */
    interface FloatingWindowCallback {
    }

    /** Handed to the live service to make the floating window's view. */
    interface FloatingViewFactory {
    }

    void onPageChanged(String activityName);

    boolean handleActivity(Activity activity);

    boolean isLiveActive();

    void closeLiveFloatingWindow(int priority, String activityName, FloatingWindowCallback callback);

    boolean isLiveReady();

    void onTabClick(String activityName);

    /** The SDK's modules are ready; the live service keeps them as its registry. */
    void onSDKRegistryReady(SdkModule module);

    boolean isIntentWithLastNavAndPushEnabled();

    /**
     * Returns its yes or no in first and a String in second of an android.util.Pair;
     * canAutoEnterLiveTab answers the same way.
     */
    Pair<Boolean, String> checkDeviceThreshold(Context context);

    TabCellView createLiveStreamingNativeTabView(Activity context);

    boolean isShowingPopup();

    Pair<Boolean, String> canAutoEnterLiveTab(Context context);

    boolean isLivePlugin(String pluginId);

    /**
     * The reason is a LaunchNoIntentReason, whose only value is ANDROID34_NULL_MESSAGE.
     */
    void requestPreInitLiveData(Context context, Intent launchIntent, LaunchNoIntentReason launchNoIntentReason);

    void prepareEnterFullScreen(Activity context, int lastPage, String activityName, boolean isTargetSwitched);

    void moveFloatingWindow(String activityName, int priority, int x, int y, int width, int height);

    int getLiveTabState(Activity context);

    void notifyRefreshLiveTab(View rootView);

    /**
     * Both result calls return a boolean and take the usual request code, result code and Intent.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onActivityResultInVideo(Context context, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    void pageOnDisappear(int activityId, String activityName);

    void pageOnWillAppear(int activityId, String activityName);

    boolean shouldBottomViewDarkColorMode(View rootView);

    boolean shouldBottomViewTransparentMode(View rootView);

    /**
     * Takes the host view, the text's attributes as a map and four Runnables as callbacks, and
     * returns a View.
     */
    View showAnimationText(View componentHost, Map<String, Object> textAttrs, Runnable onClick,
                           Runnable onPlayStateChanged, Runnable configRetry, Runnable onPlayError);

    /**
     * haloScheme is a long passed with the show flag in all three show and hide calls.
     */
    void showHideLiveNativeTabView(View view, boolean isShow, long haloScheme);

    void showHideLiveRoomInVideoTab(Context view, boolean isShow, long haloScheme);

    void showHideTabBarInMixTab(Context view, boolean isShow, long haloScheme);

    /**
     * FloatingViewFactory and FloatingWindowCallback declare no methods, so they only type what is
     * passed here.
     */
    void showLiveFloatingWindow(int priority, String activityName, FloatingViewFactory createFloatingView,
                                FloatingWindowCallback callback);

    /**
     * params is a String here but a JsonObject in updateTrackParams.
     */
    void updateParams(int priority, String activityName, String params);

    void updateTrackParams(int priority, String activityName, JsonObject params);
}
