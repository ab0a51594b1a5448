/*
 * Gets the React Native player view manager and RnMmsPlayerViewModuleV2 from the packages that the
 * RN package provider service returns after the mmsplayer plugin is loaded, then drives
 * RnMmsPlayerViewWrapper views through them. HostContext is a bridgeless context whose UI manager
 * resolves view tags from its map, which is how the module finds the view a call names. Each
 * module call answers through a proxy Promise that records the method name and first argument, so
 * tests compare the exact order of resolves and rejects after idling the main looper. The
 * PlayerManager pool is released and emptied before and after each test.
 */
package com.dalveren.sz.rnUpgrade;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.dalveren.app.application.launch.framework.ValveStrategy;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.app.plugin.LaunchLogger;
import com.dalveren.app.plugin.PluginInitHelper;
import com.dalveren.app.plugin.ScanSourceUtil;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper;
import com.facebook.react.bridge.JSIModule;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.UIManager;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player view module as the fork's host gets it from the bridge registry, where the app's media listener puts it
 * once the plugin loader has started the media player plugin of the app's plugin list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RnMmsPlayerViewModuleV2Test {
    /**
     * Only the first argument of each answer is recorded, so a reject shows its code and not any
     * later argument.
     */
    private final List<String> answers = new ArrayList<>();
    private final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
            new Class<?>[]{Promise.class}, (proxy, method, args) -> {
                // Each entry is the method name, a space and the first argument, for example
                // resolve followed by the JSON answer.
                answers.add(method.getName() + " " + args[0]);
                return null;
            });

    /** A host whose UI manager resolves the views it holds by tag. */
    private static final class HostContext extends ReactApplicationContext {
        /**
         * Views that a test registers by tag; when a call names a tag not in this map, the module
         * answers with an error.
         */
        final Map<Integer, View> views = new HashMap<>();

        HostContext(Context context) {
            super(context);
        }

        @Override
        public boolean isBridgeless() {
            return true;
        }

        @Override
        public JSIModule getJSIModule(JSIModuleType type) {
            // Every JSIModule type gets a UIManager proxy; only resolveView answers, by looking up
            // the map, and all other calls return null.
            return (UIManager) Proxy.newProxyInstance(UIManager.class.getClassLoader(), new Class<?>[]{UIManager.class},
                    (proxy, method, args) -> method.getName().equals("resolveView") ? views.get(args[0]) : null);
        }
    }

    @Before
    public void startTheMediaPlugin() {
        // The loader's state outlives one test's application, and other tests empty the registry.
        PluginInitHelper.initedPlugins.remove("mmsplayer");
        // Initializes only the mmsplayer loader from the scanned plugin list, with
        // ValveStrategy.SKIP, so that the module and view manager the tests look up are
        // registered.
        for (LaunchLogger loader : ScanSourceUtil.INSTANCE.getPlugins()) {
            if (loader.getPluginId().equals("mmsplayer")) PluginInitHelper.initLazyPlugin(loader, ValveStrategy.SKIP);
        }
    }

    @Before
    @After
    public void emptyThePlayerPool() {
        // Every pooled player is cast to LivePlayer and has its resources freed before the list
        // and the recycle listeners are cleared, so no test starts with players still lent out.
        for (PlayerModel model : PlayerManager.getInstance().playerList) {
            ((LivePlayer) model.player).releaseResources();
        }
        PlayerManager.getInstance().playerList.clear();
        PlayerManager.getInstance().recycleListeners.clear();
    }

    @SuppressWarnings("unchecked")
    private static ViewManager<RnMmsPlayerViewWrapper, ?> hostViewManager(ReactApplicationContext context) {
        // Returns the first view manager named SSZMMSPlayerView across all provided packages, or
        // null if no package supplies one.
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                if (candidate.getName().equals("SSZMMSPlayerView")) {
                    return (ViewManager<RnMmsPlayerViewWrapper, ?>) candidate;
                }
            }
        }
        return null;
    }

    private static RnMmsPlayerViewModuleV2 hostModule(ReactApplicationContext context) {
        List<NativeModule> modules = new ArrayList<>();
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        // Collects the native modules of every package and picks the one registered under the
        // module's NAME through the shared test helper.
        return module(modules, RnMmsPlayerViewModuleV2.NAME);
    }

    @Test
    public void drivesThePlayerViewOfTheTagAndAnswersErrorsWithoutOne() {
        HostContext host = new HostContext(RuntimeEnvironment.getApplication());
        // A wrapper built directly with SDK type 2 and a 60000 ms duration, the values that
        // getSdkType and getDuration answer below.
        RnMmsPlayerViewWrapper player = new RnMmsPlayerViewWrapper(host, 2, 60_000);
        host.views.put(11, player);
        RnMmsPlayerViewModuleV2 module = hostModule(host);
        assertEquals("55.0", module.getConstants().get("version"));

        // Eleven calls record eight answers. Of play, the 1500 seek and the 1.5 speed, only one
        // error 0 comes before the position. pause adds nothing. Tag 12 is rejected for the speed
        // call but answered with error 1 for the SDK type, and a speed call without a speed is
        // rejected as invalid.
        module.play(1, 11, "{}", promise);
        module.seekTo(1, 11, "{\"seekTime\":1500}", promise);
        module.setPlaybackSpeed(1, 11, "{\"speed\":1.5}", promise);
        module.getCurrentPosition(1, 11, "", promise);
        module.getSdkType(1, 11, "", promise);
        module.getVideoInfo(1, 11, "{\"infoKeys\":[\"state\",\"speed\"]}", promise);
        module.pause(1, 11, "", promise);
        module.getDuration(1, 11, "", promise);
        module.setPlaybackSpeed(1, 12, "{\"speed\":2}", promise);
        module.setPlaybackSpeed(1, 11, "{}", promise);
        module.getSdkType(1, 12, "", promise);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(
                "resolve {\"error\":0}",
                "resolve {\"currentPosition\":1500}",
                "resolve {\"error\":0,\"data\":{\"sdkType\":2}}",
                "resolve {\"error\":0,\"data\":{\"state\":\"playing\",\"speed\":\"1.5\"}}",
                "resolve {\"duration\":60000}",
                "reject E_PLAYER_NOT_FOUND",
                "reject E_INVALID_PLAYBACK_SPEED",
                "resolve {\"error\":1}"), answers);
        // pause took effect even though it recorded no answer.
        assertEquals("paused", player.getVideoInfo(List.of("state")).get("state"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theHostsPlayerViewPlaysItsSourceWhenTheModuleSaysPlay() throws Exception {
        HostContext host = new HostContext(RuntimeEnvironment.getApplication());
        ViewManager<RnMmsPlayerViewWrapper, ?> manager = hostViewManager(host);
        // The manager builds the view for tag 21, and the source prop gives it the URI of a
        // temporary local file.
        RnMmsPlayerViewWrapper view = manager.createView(21, new ThemedReactContext(host, host), null, null, null);
        String clip = File.createTempFile("clip", ".mp4").toURI().toString();
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("source", clip)));
        host.views.put(21, view);
        RnMmsPlayerViewModuleV2 module = hostModule(host);

        // play gives the view an ExoPlayer that loads that URI, starts playing and is attached to
        // the view's PlayerView, which uses a surface view.
        module.play(1, 21, "{}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        Player player = view.player;
        assertEquals(clip, player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(player.getPlayWhenReady());
        assertSame(player, view.playerView.getPlayer());
        assertEquals("surface_view", view.playerView.getSurfaceType());

        // destroy takes the player off the view and stops it, so the old instance ends up idle.
        module.destroy(1, 21, "{}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.player);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void thePoolLendsTheLeastRecentlyUsedIdlePlayerOnceItsFiveAreTaken() throws Exception {
        HostContext host = new HostContext(RuntimeEnvironment.getApplication());
        ViewManager<RnMmsPlayerViewWrapper, ?> manager = hostViewManager(host);
        RnMmsPlayerViewModuleV2 module = hostModule(host);
        List<RnMmsPlayerViewWrapper> views = new ArrayList<>();
        // Six views with tags 31 to 36; the first five get sources, and all of them except tag 32
        // are played.
        for (int tag = 31; tag <= 36; tag++) {
            RnMmsPlayerViewWrapper view = manager.createView(tag, new ThemedReactContext(host, host), null, null, null);
            host.views.put(tag, view);
            views.add(view);
        }
        for (int i = 0; i < 5; i++) {
            String clip = File.createTempFile("clip" + i, ".mp4").toURI().toString();
            manager.updateProperties(views.get(i), new ReactStylesDiffMap(JavaOnlyMap.of("source", clip)));
            // Setting a source alone still gives tag 32 a player, which stays idle because it is
            // never played.
            if (i != 1) {
                module.play(1, 31 + i, "{}", promise);
            }
            // The 2 ms sleeps give each player a distinct last-use time, so the least recently
            // used one is well defined.
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Player idle = views.get(1).player;
        assertNotSame(views.get(0).player, idle);

        String clip = File.createTempFile("clip5", ".mp4").toURI().toString();
        manager.updateProperties(views.get(5), new ReactStylesDiffMap(JavaOnlyMap.of("source", clip)));
        // The pool already holds five players, so playing tag 36 takes the least recently used
        // idle player, tag 32's, and unbinds it from that view and its PlayerView, while played
        // players such as tag 31's keep playing.
        module.play(1, 36, "{}", promise);
        shadowOf(Looper.getMainLooper()).idle();

        // The pool stays at five: the player is lent to the new view instead of a sixth one being
        // created.
        assertEquals(5, PlayerManager.getInstance().playerList.size());
        assertSame(idle, views.get(5).player);
        assertNull(views.get(1).player);
        assertNull(views.get(1).playerView.getPlayer());
        assertEquals(clip, idle.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(idle.getPlayWhenReady());
        assertTrue(views.get(0).player.getPlayWhenReady());
    }

    @Test
    public void getSpeedAnswersTheNetworksDownstreamBandwidth() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Robolectric's shadows give the active network a downstream bandwidth of 800 kbps.
        shadowOf(capabilities).setLinkDownstreamBandwidthKbps(800);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);

        // The module reports the bandwidth in bits per second, 800 × 1000 = 800000, as the
        // average, maximum and minimum alike.
        hostModule(new HostContext(RuntimeEnvironment.getApplication())).getSpeed(1, 11, promise);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("resolve {\"error\":0,\"data\":{\"avg_speed\":800000,\"max_speed\":800000,\"min_speed\":800000}}"),
                answers);
    }
}
