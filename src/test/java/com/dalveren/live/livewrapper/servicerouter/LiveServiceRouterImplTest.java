/*
 * Tests LiveServiceRouterImpl, the LiveServiceRouter the live launch registers, through three
 * entry points. These are the React Native module named LiveStreamingFloatingWindow, the static
 * LiveFloatingWindowService, and the ILiveServiceListener host for native pages. Windows from the
 * first two entry points go into the activity's content view and are tracked in pageWindows by
 * page id. Windows for native pages are tracked in nativeWindows under "activity#id" and become
 * FloatingWindow overlays when overlays are allowed. A proxy Promise and a listener record answers
 * and events in lists, so each test can assert their exact order.
 */
package com.dalveren.live.livewrapper.servicerouter;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.bridge.rn.LiveStreamingFloatingWindowV2;
import com.dalveren.livechat.chatcore.window.FloatingWindow;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;
import com.dalveren.sz.serviceinterface.LiveFloatingWindowService;
import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.bridge.Promise;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The live service the live launch loads into the service router, and its floating windows. */
@RunWith(RobolectricTestRunner.class)
public class LiveServiceRouterImplTest {
    /**
     * This list holds values resolved through both the proxy Promise and the ResultCallback, in
     * the order they arrive.
     */
    private final List<Object> answers = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    /**
     * A dynamic proxy implements Promise without a class of its own. Only resolve is recorded, so
     * a reject leaves no entry, and null is a valid return for the void methods.
     */
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[]{Promise.class}, (proxy, method, args) -> {
                if (method.getName().equals("resolve")) {
                    answers.add(args[0]);
                }
                return null;
            });
    /**
     * Only onClose and onEnterLiveRoom are recorded, as "close"/"enter" followed by the code and
     * the data.
     */
    private final ILiveServiceListener.FloatingWindowListener listener = new ILiveServiceListener.FloatingWindowListener() {
        @Override
        public void onClose(int code, String data) {
            heard.add("close " + code + " " + data);
        }

        @Override
        public void onInfo(String info) {
        }

        @Override
        public void onEnterLiveRoom(int code, String data) {
            heard.add("enter " + code + " " + data);
        }

        @Override
        public void onPlayEvent(int code, Bundle bundle) {
        }

        @Override
        public void onPlayException(int code, Bundle bundle) {
        }
    };

    @After
    public void putBack() {
        // The overlay permission is turned off again so the next test starts with it refused.
        ShadowSettings.setCanDrawOverlays(false);
        // The next app's launch loads a new one.
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
    }

    private static LiveServiceRouterImpl service() {
        return (LiveServiceRouterImpl) ServiceRouter.get(LiveServiceRouter.class);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void theReactModuleOpensAWindowInThePageAndClosesIt() {
        // The activity must be set up so that its content view exists for the window to go into.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LiveStreamingFloatingWindowV2 window = null;
        // Every RN package is scanned. The module is picked by its name from the modules each
        // package builds over a context forked from the activity.
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            List<NativeModule> modules = new ArrayList<>(reactPackage.createNativeModules(forkContext(activity)));
            if (modules.stream().anyMatch(m -> m.getName().equals("LiveStreamingFloatingWindow"))) {
                window = module(modules, "LiveStreamingFloatingWindow");
            }
        }
        // The child count before the show gives the index of the new window's view.
        int before = content(activity).getChildCount();
        window.show(3, "{\"roomId\":9}", promise);
        assertEquals(List.of("success"), answers);
        View shown = content(activity).getChildAt(before);
        // The host "rn" marks a window that came through the React module.
        assertSame(shown, service().pageWindows.get(3).view);
        assertEquals("rn", service().pageWindows.get(3).host);
        // Disappearing hides the view with GONE and appearing shows it again; the view stays in
        // the layout in between.
        window.pageOnDisappear(3);
        assertEquals(View.GONE, shown.getVisibility());
        window.pageOnWillAppear(3);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertTrue(service().isShowingPopup());
        window.close(3, "{}", promise);
        // The second close finds no window 3, yet it still resolves, with the message "close: no
        // window 3".
        window.close(3, "{}", promise);
        assertEquals(List.of("success", "success", "close: no window 3"), answers);
        assertNull(shown.getParent());
        // With the only window closed, the service no longer reports live activity.
        assertFalse(service().isLiveActive());
    }

    @Test
    public void aTapEntersTheLiveRoomWithTheTrackParamsAndTheCloseButtonClosesTheWindow() {
        // The show call takes no activity, so one is started for the window to appear in.
        Robolectric.buildActivity(Activity.class).setup().get();
        ILiveServiceListener.ResultCallback callback = answers::add;
        LiveFloatingWindowService.showLiveFloatingWindow(5, "{\"host_id\":42}", listener, callback);
        // host_id from the show params becomes the host id, 42.
        assertEquals(42, service().getHostId());
        com.google.gson.JsonObject track = new com.google.gson.JsonObject();
        track.addProperty("page", "home");
        // The track params stored for page 5 are added to the enter data as track_params.
        service().updateTrackParams(5, "dre", track);
        // A tap reports "enter" with the params plus track_params, closes the window and resets
        // the host id to -1.
        service().pageWindows.get(5).view.performClick();
        assertEquals(List.of("enter 5 {\"host_id\":42,\"track_params\":{\"page\":\"home\"}}"), heard);
        assertTrue(service().pageWindows.isEmpty());
        assertEquals(-1, service().getHostId());

        // A second show of one page replaces its window; the close button tells the page.
        LiveFloatingWindowService.showLiveFloatingWindow(6, "{}", listener, callback);
        View first = service().pageWindows.get(6).view;
        // Showing page 6 a second time removes the first view from its parent.
        LiveFloatingWindowService.showLiveFloatingWindow(6, "{}", listener, callback);
        assertNull(first.getParent());
        ((ViewGroup) service().pageWindows.get(6).view).getChildAt(0).performClick();
        assertEquals("close 6 {}", heard.get(1));
        // Each of the three shows (pages 5, 6 and 6) resolved "success" through the callback.
        assertEquals(List.of("success", "success", "success"), answers);
    }

    @Test
    public void whereTheAppMayDrawOverOthersTheWindowFloatsAndTheHostMovesANativePagesWindow() {
        ShadowSettings.setCanDrawOverlays(true);
        ILiveServiceListener host = ServiceRouter.get(ILiveServiceListener.class);
        // The play_url given before the show is stored under the page key and read once the window
        // exists.
        host.updateParams(1, "HomeActivity", "{\"play_url\":\"http://live.invalid/2.flv\"}");
        host.showLiveFloatingWindow(1, "HomeActivity", null, null);
        // The show does its work on the main looper, which is idled before nativeWindows is read.
        shadowOf(Looper.getMainLooper()).idle();
        LiveServiceRouterImpl.LiveWindow shown = service().nativeWindows.get("HomeActivity#1");
        assertTrue(shown.window instanceof FloatingWindow);
        assertTrue(((FloatingWindow) shown.window).attached);
        // The player's current media item is the play_url given in the params.
        assertEquals("http://live.invalid/2.flv", shown.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // The last four numbers land as x, y, width and height, as the checks of y 20 and width
        // 300 show.
        host.moveFloatingWindow("HomeActivity", 1, 10, 20, 300, 200);
        assertEquals(20, ((FloatingWindow) shown.window).layoutParams.y);
        assertEquals(300, ((FloatingWindow) shown.window).layoutParams.width);
        host.closeLiveFloatingWindow(1, "HomeActivity", new ILiveServiceListener.FloatingWindowCallback() {
        });
        // Closing detaches the overlay and removes its entry from nativeWindows.
        assertFalse(((FloatingWindow) shown.window).attached);
        assertTrue(service().nativeWindows.isEmpty());
    }

    @Test
    public void aNativePagesWindowShownWithoutAStreamPlaysTheOneItsParamsGiveLater() {
        ShadowSettings.setCanDrawOverlays(true);
        ILiveServiceListener host = ServiceRouter.get(ILiveServiceListener.class);
        // No params have been given for page 2, so the window opens without a stream.
        host.showLiveFloatingWindow(2, "HomeActivity", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        LiveServiceRouterImpl.LiveWindow shown = service().nativeWindows.get("HomeActivity#2");
        host.updateParams(2, "HomeActivity", "{\"play_url\":\"http://live.invalid/3.flv\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The later params give the URL to the same player, which loads it and is set to play when
        // ready.
        assertEquals("http://live.invalid/3.flv", shown.player.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(shown.player.player.getPlayWhenReady());
        host.closeLiveFloatingWindow(2, "HomeActivity", new ILiveServiceListener.FloatingWindowCallback() {
        });
    }
}
