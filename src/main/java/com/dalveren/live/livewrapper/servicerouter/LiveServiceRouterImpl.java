/*
 * Keeps every live floating window in one of two concurrent maps and sends all view work to the
 * main thread, while plain map lookups run on the caller's thread. A window is built by open
 * (view, player, attach), then shown and hidden as its page comes and goes. closeWindow is the
 * single place where a window leaves both maps and releases its player. Alongside this, the class
 * records the user path from page changes, the source of the last live room entered and the
 * activity the host last attached, and answers the tab, result and mix tab calls with fixed or
 * pass-through values.
 */
package com.dalveren.live.livewrapper.servicerouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dalveren.app.commonbiz.baseui.activity.stack.ActivityStackRegistry;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.LiveWrapperManager;
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenConfig;
import com.dalveren.live.livewrapper.mixtab.LiveMixTabFeedView;
import com.dalveren.livechat.chatcore.window.BaseWindow;
import com.dalveren.livechat.chatcore.window.FloatingWindow;
import com.dalveren.livechat.chatcore.window.InlineWindow;
import com.dalveren.sdk.util.json.JsonParser;
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils;
import com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.ILiveFirstView;
import com.dalveren.sz.bizcommon.mixtab.in.ILiveFeedView;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper;
import com.dalveren.sz.serviceinterface.HostService;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.cell.TabCellView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live service the live plugin's loader registers in the service router. Its floating windows
 * are the live chat windows: over other apps a {@link FloatingWindow} where the app may draw
 * overlays, else an {@link InlineWindow} in the activity on top. A React or DRE page's window is
 * named by the page's task id, a native page's by its activity name and priority; it plays the
 * stream of its params' "play_url" on the app's player view, a tap enters the live room (the
 * page's listener hears it and the window goes), its close button closes it.
 */
public class LiveServiceRouterImpl implements LiveServiceRouter {

    /** A live floating window shown: its window, view, player, params and who hears it. */
    static final class LiveWindow {
        /**
         * host is the page host for React and DRE windows and the activity name for native ones;
         * enterLiveRoom copies it into fromSource.
         */
        final String host;
        final BaseWindow window;
        final View view;
        /**
         * Null until the params carry a play_url; updateParams can add a player later.
         */
        RnMmsPlayerViewWrapper player;
        String params;
        JsonObject trackParams;
        /**
         * listener and taskId are set after open returns. Native windows get no listener, and
         * their taskId holds the priority.
         */
        FloatingWindowListener listener;
        int taskId;

        LiveWindow(String host, BaseWindow window, View view) {
            this.host = host;
            this.window = window;
            this.view = view;
        }
    }

    /**
     * runOnMain posts here. The maps below are concurrent because the lookups in onPageWillAppear,
     * updateTrackParams and moveFloatingWindow run on the caller's thread while the main thread
     * adds and removes windows.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The React and DRE pages' windows by task id. */
    final Map<Integer, LiveWindow> pageWindows = new ConcurrentHashMap<>();
    /** The native pages' windows by activity name and priority. */
    final Map<String, LiveWindow> nativeWindows = new ConcurrentHashMap<>();
    /** The params given to native pages' windows, by activity name and priority. */
    private final Map<String, String> nativeParams = new ConcurrentHashMap<>();
    /**
     * A weak reference, so holding the host's activity does not keep it from being collected.
     * topActivity falls back when the reference is cleared.
     */
    private WeakReference<Activity> attached = new WeakReference<>(null);
    /**
     * Volatile because the main thread writes these on a tap or a page change while the getters
     * may run on any thread; all three start empty.
     */
    private volatile String fromSource = "";
    private volatile String userPath = "";
    private volatile String userPathPre = "";

    /**
     * For example, activity "Home" with priority 2 gives "Home#2". pageOnWillAppear and
     * pageOnDisappear rely on the "#" to match by prefix.
     */
    private static String nativeKey(String activityName, int priority) {
        return activityName + "#" + priority;
    }

    /**
     * On the main thread the work runs at once and in order. From any other thread it is posted,
     * so it runs later and the calling method returns first.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** The activity on top: the one the host handed over, else the app's newest alive one. */
    private Activity topActivity() {
        Activity activity = attached.get();
        // A finishing activity counts as gone, just like a cleared reference.
        if (activity == null || activity.isFinishing()) {
            activity = ActivityStackRegistry.INSTANCE.getCurrentActivity();
        }
        return activity;
    }

    /** Opens a window for the params over the app or the top activity; null when neither can hold one. */
    private LiveWindow open(String host, String params) {
        Context context = LiveServiceLocator.getContext();
        Activity activity = topActivity();
        BaseWindow window;
        // With overlay permission, the window is built on the app's context and can float over
        // other apps. Otherwise the top activity becomes the context, so the inline window's views
        // belong to that activity.
        if (Settings.canDrawOverlays(context)) {
            window = new FloatingWindow(context);
        } else if (activity != null) {
            window = new InlineWindow();
            context = activity;
        } else {
            // No permission and no activity means nothing is built, and each caller reports or
            // skips the failure.
            return null;
        }
        FrameLayout frame = new FrameLayout(context);
        LiveWindow shown = new LiveWindow(host, window, frame);
        shown.params = params;
        // Params without a usable play_url open a window with no player, only the close button.
        String url = stringOf(params, "play_url");
        if (url != null) {
            shown.player = new RnMmsPlayerViewWrapper(context, RnMmsPlayerViewWrapper.SCENE_ID, 0);
            frame.addView(shown.player);
            shown.player.setSource(url);
            shown.player.play();
        }
        // Added after the player, so the FrameLayout draws the close button on top of the video.
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(v -> closeWindow(shown, true));
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END | android.view.Gravity.TOP));
        // The close button takes its own clicks, so only taps elsewhere on the frame enter the
        // live room.
        frame.setOnClickListener(v -> enterLiveRoom(shown));
        window.setView(frame);
        window.attach(activity);
        return shown;
    }

    /**
     * Null for unparseable or null params, a missing key, or a non-primitive value such as an
     * object or JSON null. A number comes back as text: {"play_url": 5} gives "5".
     */
    private static String stringOf(String params, String key) {
        try {
            JsonElement value = JsonParser.fromJson(params, JsonObject.class).get(key);
            return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /** The window's params with its track params, as the listener hears them. */
    private static String messageOf(LiveWindow shown) {
        if (shown.trackParams == null) {
            return shown.params;
        }
        // Parses the params afresh each time, so the window's own params string never gains
        // track_params.
        JsonObject message = JsonParser.fromJson(shown.params, JsonObject.class);
        message.add("track_params", shown.trackParams);
        return message.toString();
    }

    private void enterLiveRoom(LiveWindow shown) {
        // Set first, from the window's host, so getFromSource names this page after the tap; for a
        // native window it names the activity.
        fromSource = shown.host;
        String message = messageOf(shown);
        // Closed without telling the listener, so the listener hears one onEnterLiveRoom and no
        // close.
        closeWindow(shown, false);
        if (shown.listener != null) {
            shown.listener.onEnterLiveRoom(shown.taskId, message);
        }
    }

    /** Takes the window off the screen and out of the service; the listener hears a close if told. */
    private void closeWindow(LiveWindow shown, boolean tellListener) {
        // Removal is by value and is tried in both maps, so one method serves page and native
        // windows; a window sits in at most one of them.
        pageWindows.values().remove(shown);
        nativeWindows.values().remove(shown);
        if (shown.player != null) {
            shown.player.destroy();
        }
        shown.window.detach();
        // A native window has no listener, so it never hears a close.
        if (tellListener && shown.listener != null) {
            shown.listener.onCloseFloatingWindow(shown.taskId, messageOf(shown));
        }
    }

    @Override
    public void showFloatingWindow(int taskId, String params, FloatingWindowListener listener, ResultCallback callback) {
        runOnMain(() -> {
            // Only one window per task id. An old window is closed silently, with no close call to
            // its listener, before the new one opens.
            LiveWindow before = pageWindows.get(taskId);
            if (before != null) {
                closeWindow(before, false);
            }
            String host = stringOf(params, "host");
            // Params without "host" give an empty host, which fromSource takes on a later tap.
            LiveWindow shown = open(host != null ? host : "", params);
            if (shown == null) {
                // The callback is called on every path, so it must not be null. This reason means
                // there is neither overlay permission nor an activity.
                callback.onResult("show: no window host");
                return;
            }
            // This runs on the main thread, so no tap can reach the new window before its task id
            // and listener are set.
            shown.taskId = taskId;
            shown.listener = listener;
            pageWindows.put(taskId, shown);
            callback.onResult("success");
        });
    }

    @Override
    public void closeFloatingWindow(int taskId, String params, ResultCallback callback) {
        runOnMain(() -> {
            LiveWindow shown = pageWindows.get(taskId);
            if (shown == null) {
                // The reason carries the task id; for example, task 7 gives "close: no window 7".
                callback.onResult("close: no window " + taskId);
                return;
            }
            // Unlike a replacing show, an explicit close tells the listener.
            closeWindow(shown, true);
            callback.onResult("success");
        });
    }

    @Override
    public void onPageWillAppear(int taskId, String host) {
        // The lookup runs on the caller's thread and only show itself is posted; host plays no
        // part.
        LiveWindow shown = pageWindows.get(taskId);
        if (shown != null) {
            runOnMain(shown.window::show);
        }
    }

    @Override
    public void onPageDisappear(int taskId, String host) {
        LiveWindow shown = pageWindows.get(taskId);
        if (shown != null) {
            runOnMain(shown.window::hide);
        }
    }

    /** The page's (task id) or native page's (priority, activity name) window keeps the track params. */
    @Override
    public void updateTrackParams(int taskId, String host, JsonObject trackParams) {
        // Page windows win. Task id 2 finds page window 2 if there is one; otherwise, with host
        // "Home", it finds native window "Home#2".
        LiveWindow shown = pageWindows.get(taskId);
        if (shown == null) {
            shown = nativeWindows.get(nativeKey(host, taskId));
        }
        if (shown != null) {
            shown.trackParams = trackParams;
        }
    }

    @Override
    public void onPageChanged(String activityName) {
        // Shifts the path by one: after "A" and then "B", the source is "B" and the previous
        // source is "A".
        userPathPre = userPath;
        userPath = activityName;
        LiveWrapperManager.topPageName = activityName;
    }

    /** Keeps the activity as the one on top; the live service has no activity of its own to take. */
    @Override
    public boolean handleActivity(Activity activity) {
        attachActivity(activity);
        return false;
    }

    @Override
    public boolean isLiveActive() {
        // Counts every registered window, hidden ones included; isShowingPopup counts only those
        // on screen.
        return !pageWindows.isEmpty() || !nativeWindows.isEmpty();
    }

    @Override
    public boolean isLiveReady() {
        // Always true, because isServiceReady always is.
        return isServiceReady();
    }

    /** Whether a live floating window is on the screen. */
    @Override
    public boolean isShowingPopup() {
        // isShown needs the view and all its ancestors to be visible and attached to a window, so
        // a hidden or detached window does not count.
        for (LiveWindow shown : pageWindows.values()) {
            if (shown.view.isShown()) {
                return true;
            }
        }
        for (LiveWindow shown : nativeWindows.values()) {
            if (shown.view.isShown()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTabClick(String activityName) {
        return false;
    }

    @Override
    public TabCellView createLiveStreamingNativeTabView(Activity context, boolean prepared, boolean show) {
        // prepared plays no part; the result is the same as createLiveTabView's.
        return createLiveTabView(context, show);
    }

    @Override
    public TabCellView createLiveTabView(Activity context, boolean show) {
        TabCellView view = new TabCellView(context);
        // Hidden means GONE rather than INVISIBLE, so the cell takes no room in its parent.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void prepareLiveTab(Context context) {
    }

    @Override
    public void notifyRefreshLiveTab(View rootView) {
        // Only asks for a redraw of the root view; nothing is measured or laid out again.
        rootView.invalidate();
    }

    /** The full screen entry's data, as the host gives it. */
    @Override
    public void initEnterFullScreeData(Activity context) {
        HostService service = ServiceRouter.get(HostService.class);
        // With no HostService registered, the previous enterFullScreenData stays in place.
        if (service != null) {
            LiveWrapperManager.enterFullScreenData = service.getEnterFullScreenData(context);
        }
    }

    @Override
    public boolean isFullScreenEnabled() {
        return AutoFullScreenConfig.enableAutoFullScreen;
    }

    @Override
    public boolean isLiveRoomInVideoFeedEnabled() {
        return MixTabUtils.isLiveRoomEnabled();
    }

    @Override
    public boolean isMixTabLiveFeedItemEnabled() {
        return MixTabUtils.isMixTabEnabled();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResultInVideo(Context context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityResultInMixTab(Context context, int requestCode, int resultCode, Intent data) {
    }

    /** The native page's windows show again. */
    @Override
    public void pageOnWillAppear(int activityId, String activityName) {
        for (Map.Entry<String, LiveWindow> entry : nativeWindows.entrySet()) {
            // The "#" keeps names that share a prefix apart: "Home" matches "Home#1" but not
            // "HomeTab#1". Each show is posted to the main thread separately.
            if (entry.getKey().startsWith(activityName + "#")) {
                runOnMain(entry.getValue().window::show);
            }
        }
    }

    @Override
    public void pageOnDisappear(int activityId, String activityName) {
        for (Map.Entry<String, LiveWindow> entry : nativeWindows.entrySet()) {
            // Uses the same matching as pageOnWillAppear. Matched windows are hidden, not closed,
            // so they stay in the map.
            if (entry.getKey().startsWith(activityName + "#")) {
                runOnMain(entry.getValue().window::hide);
            }
        }
    }

    @Override
    public boolean shouldBottomViewDarkColorMode(View rootView) {
        return false;
    }

    @Override
    public boolean shouldBottomViewTransparentMode(View rootView) {
        return false;
    }

    /** A text of the attributes' "text" in the host's context; a tap runs onClick. */
    @Override
    public View showAnimationText(View componentHost, Map<String, Object> textAttrs, Runnable onClick,
                                  Runnable onPlayStateChanged, Runnable configRetry, Runnable onPlayError) {
        TextView text = new TextView(componentHost.getContext());
        // Any value is shown through its toString, so an Integer 12 shows as "12". No attributes,
        // or no "text", gives an empty text.
        Object value = textAttrs != null ? textAttrs.get("text") : null;
        text.setText(value != null ? value.toString() : "");
        if (onClick != null) {
            text.setOnClickListener(v -> onClick.run());
        }
        return text;
    }

    @Override
    public void showHideLiveNativeTabView(View view, boolean isShow, long haloScheme) {
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHideLiveRoomInVideoTab(Context context, boolean isShow, long haloScheme) {
    }

    @Override
    public void showHideTabBarInMixTab(Context context, boolean isShow, long haloScheme) {
    }

    /** A native page's window, with the params last given for it (updateParams). */
    @Override
    public void showLiveFloatingWindow(int priority, String activityName, ILiveServiceListener.FloatingViewFactory factory,
                                       ILiveServiceListener.FloatingWindowCallback callback) {
        String key = nativeKey(activityName, priority);
        runOnMain(() -> {
            // Unlike page windows, a second show for a key already shown is ignored, keeping the
            // first window and its player.
            if (nativeWindows.containsKey(key)) {
                return;
            }
            String params = nativeParams.get(key);
            // Without an earlier updateParams, "{}" opens a window with no player until a later
            // updateParams brings a play_url.
            LiveWindow shown = open(activityName, params != null ? params : "{}");
            if (shown != null) {
                // The priority is kept as taskId. No listener is set, so taps and closes on this
                // window tell no one.
                shown.taskId = priority;
                nativeWindows.put(key, shown);
            }
        });
    }

    @Override
    public void closeLiveFloatingWindow(int priority, String activityName, ILiveServiceListener.FloatingWindowCallback callback) {
        runOnMain(() -> {
            LiveWindow shown = nativeWindows.get(nativeKey(activityName, priority));
            if (shown != null) {
                // Closed silently. nativeParams keeps the key's params, so a later show reopens
                // with them.
                closeWindow(shown, false);
            }
        });
    }

    @Override
    public void moveFloatingWindow(String activityName, int priority, int x, int y, int width, int height) {
        // The window is looked up on the caller's thread and changed later, on the main thread.
        LiveWindow shown = nativeWindows.get(nativeKey(activityName, priority));
        if (shown == null) {
            return;
        }
        runOnMain(() -> {
            // A floating window is sized through its own layout params and an inline one through
            // the frame's. When the frame has no layout params, only the position changes.
            if (shown.window instanceof FloatingWindow) {
                ((FloatingWindow) shown.window).layoutParams.width = width;
                ((FloatingWindow) shown.window).layoutParams.height = height;
            } else if (shown.view.getLayoutParams() != null) {
                shown.view.getLayoutParams().width = width;
                shown.view.getLayoutParams().height = height;
                shown.view.requestLayout();
            }
            shown.window.moveTo(x, y);
        });
    }

    /** The params of a native page's window; a window shown plays the new stream. */
    @Override
    public void updateParams(int priority, String activityName, String params) {
        String key = nativeKey(activityName, priority);
        // Stored even when no window exists, so a show that comes later opens with these params.
        nativeParams.put(key, params);
        LiveWindow shown = nativeWindows.get(key);
        // Params without a play_url still replace the window's params but leave its current stream
        // playing.
        String url = stringOf(params, "play_url");
        if (shown != null) {
            shown.params = params;
            if (url != null) {
                runOnMain(() -> {
                    // Between the post and the run, the window may have been closed or replaced;
                    // in that case nothing is touched.
                    if (nativeWindows.get(key) != shown) {
                        return;
                    }
                    if (shown.player == null) {
                        // A window opened without a stream gets its player now, at index 0, so the
                        // close button stays above it.
                        shown.player = new RnMmsPlayerViewWrapper(shown.view.getContext(), RnMmsPlayerViewWrapper.SCENE_ID, 0);
                        ((FrameLayout) shown.view).addView(shown.player, 0);
                    }
                    shown.player.setSource(url);
                    shown.player.play();
                });
            }
        }
    }

    @Override
    public int getInsertTypeHelp(int sessionMapSize) {
        return 0;
    }

    @Override
    public void initMixTabLiveFeedItems(FragmentManager manager, List<MixTabItem> items) {
    }

    @Override
    public ILiveFeedView createLiveFeedView(FragmentManager manager, MixTabItem item) {
        // Null without a fragment manager; otherwise the wrapper's own feed view for the item.
        return manager != null ? new LiveMixTabFeedView(manager, item) : null;
    }

    @Override
    public ILiveFirstView createLiveFirstView() {
        return null;
    }

    @Override
    public void clearInsertDataHelp() {
    }

    @Override
    public boolean isServiceReady() {
        return true;
    }

    @Override
    public String getLiveRequestParams(String pageSource, String parentSource, boolean noBackRecommend, String entrySource) {
        // For example, ("home", "", true, "tab") gives
        // {"page_source":"home","parent_source":"","no_back_recommend":true,"entry_source":"tab"}.
        JsonObject params = new JsonObject();
        params.addProperty("page_source", pageSource);
        params.addProperty("parent_source", parentSource);
        params.addProperty("no_back_recommend", noBackRecommend);
        params.addProperty("entry_source", entrySource);
        return params.toString();
    }

    /** Where the viewer last entered a live room from: the window's page host or native page. */
    @Override
    public String getFromSource() {
        // Empty until the first tap on a window enters a live room.
        return fromSource;
    }

    /** The moderator of the live room a window shows ("host_id" of its params), or -1 when none. */
    @Override
    public long getHostId() {
        // Only page windows are read. The first one whose params hold a host_id wins, in the map's
        // unordered iteration; {"host_id":"42"} and {"host_id":42} both give 42.
        for (LiveWindow shown : pageWindows.values()) {
            String hostId = stringOf(shown.params, "host_id");
            if (hostId != null) {
                return Long.parseLong(hostId);
            }
        }
        return -1;
    }

    @Override
    public boolean isNewUser() {
        return false;
    }

    @Override
    public String getLanguage() {
        // Reads the default locale at each call, so a locale change shows up at once.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getUserPathSource() {
        // Page names as onPageChanged last recorded them; both start empty.
        return userPath;
    }

    @Override
    public String getUserPathPreSource() {
        return userPathPre;
    }

    @Override
    public void attachActivity(Activity activity) {
        // Replaces any earlier activity. Null clears it, leaving topActivity to the app's activity
        // stack.
        attached = new WeakReference<>(activity);
    }
}
