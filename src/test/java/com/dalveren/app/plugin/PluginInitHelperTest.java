/*
 * Exercises plugin start-up against a running app. Each chat test first waits for the launch
 * framework's preinstall step. It then checks what the chat plugin's initialisation left in the
 * SDK, the service router, the navigator and the activity-tracking notification service. A
 * repeated login must keep the chat user component, while a new login must swap it. The last test
 * skips the launch and builds a bare React context whose only native module is a UI manager,
 * showing that both view-manager registration paths end in that manager's registry.
 */
package com.dalveren.app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dalveren.android.pluginchat.ChatComponents;
import com.dalveren.android.pluginchat.ChatFeatureProvider;
import com.dalveren.android.pluginchat.dagger.user.UserComponent;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.navigator.routing.NavigatorRouting;
import com.dalveren.plugins.chatinterface.ChatModuleProvider;
import com.dalveren.plugins.inappnotificationinterface.InAppNotificationService;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.event.EventListener;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PluginInitHelperTest {

    /**
     * Waits for this test's own launch step (which sets the chat module's image URL provider and its link
     * handler) and the preinstall, which an earlier test's app may have done already.
     */
    public static void awaitPreinstall() throws InterruptedException {
        // The callback counts this latch down once the named task has run. The await gives up
        // after ten seconds without failing, so only the preinstall flag checked below decides the
        // outcome.
        CountDownLatch launched = new CountDownLatch(1);
        LaunchFramework.instance.runWhenInited("PluginPreinstallTask", 10000, false, context -> launched.countDown());
        launched.await(10, TimeUnit.SECONDS);
        // A second ten-second budget, polled every 20 ms, covers a preinstall that finishes after
        // the task's callback or was already done by an earlier test's app.
        long deadline = System.currentTimeMillis() + 10000;
        while (!PluginInitHelper.INSTANCE.isPreinstallDone() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Asserting after the loop turns a timed-out wait into a failure instead of a silent pass.
        assertTrue(PluginInitHelper.INSTANCE.isPreinstallDone());
    }

    @Test
    public void theStartsLaunchTaskInitialisesTheChatPlugin() throws Exception {
        awaitPreinstall();
        // A plugin missing from the map gives null, which fails against Boolean.TRUE just as false
        // would.
        assertEquals(Boolean.TRUE, PluginInitHelper.initedPlugins.get("pluginchat"));
        // The SDK's chat module turns the cards' image ids into the app's image server URLs.
        assertEquals(AppContextHolder.getInstance().getConfig().getImageServer() + "abc",
                ChatModule.getInstance().imageUrlProvider.getImageUrl("abc"));
        // The plugin-scoped context from the first init call, and the application from the second.
        assertEquals("pluginchat", ChatFeatureProvider.getChatContext().getId());
        ChatModuleProvider modules = ServiceRouter.get(ChatModuleProvider.class);
        // assertSame needs the router's provider to hand out the very offer module the current
        // user component holds, not an equal copy.
        assertSame(ChatComponents.INSTANCE.getUserComponent().offer(), modules.getOfferModule());
        // The SDK-init call added the chat event handler: chat events reach the SDK's observers.
        AtomicReference<JsonObject> heard = new AtomicReference<>();
        ShopeeSdk.getInstance().registerObserver("chatUnreadChanged", new EventListener() {
            @Override
            public void onEvent(JsonObject data) {
                heard.set(data);
            }
        });
        JsonObject data = new JsonObject();
        // The same JsonObject is expected back, so the handler must pass the event data through
        // without rebuilding it.
        ChatModule.getInstance().chatEvents.post("chatUnreadChanged", data);
        assertSame(data, heard.get());
        // Its (empty) route list went to the navigator as the first router.
        assertEquals("Native", NavigatorRouting.getInstance().getRouters().get(0).getName());
    }

    @Test
    public void onlyANewLoginGivesTheChatModulesOfANewSession() throws Exception {
        awaitPreinstall();
        ChatModuleProvider modules = ServiceRouter.get(ChatModuleProvider.class);
        // The component is captured before any login event, so the checks below compare against
        // the session that existed at start-up.
        UserComponent first = ChatComponents.INSTANCE.getUserComponent();
        JsonObject login = new JsonObject();
        login.addProperty("isLoggedIn", true);
        login.addProperty("isNewLogin", false);
        // A login that is not new must leave the user component in place, so its product module is
        // still the one the router returns.
        ShopeeSdk.getInstance().sendEvent("notifyLoginStatus", login);
        assertSame(first.product(), modules.getProductModule());
        // The same object is resent with only the new-login flag flipped, which isolates that flag
        // as the cause of the swap.
        login.addProperty("isNewLogin", true);
        ShopeeSdk.getInstance().sendEvent("notifyLoginStatus", login);
        // After a new login the old component's product module is no longer served, and the router
        // follows whatever component ChatComponents now holds.
        assertNotSame(first.product(), modules.getProductModule());
        assertSame(ChatComponents.INSTANCE.getUserComponent().product(), modules.getProductModule());
    }

    @Test
    public void theChatPluginsNotificationServiceFollowsTheActivities() throws Exception {
        awaitPreinstall();
        InAppNotificationService service = ServiceRouter.get(InAppNotificationService.class);
        // setup() drives the activity through create, start and resume, so the service has seen it
        // come to the foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(service.getForegroundFlow().getValue());
        assertSame(controller.get(), service.getCurrentActivity());
        // Once the only tracked activity is destroyed, the service holds no current activity.
        controller.pause().stop().destroy();
        assertNull(service.getCurrentActivity());
    }

    /** A running context of the fork's host, whose UI manager was built with the host's own managers. */
    private static final class RunningContext extends com.facebook.shopee.react.bridge.ReactApplicationContext {
        /**
         * The registry starts empty, so every manager found in it later was put there by the
         * plugin utilities.
         */
        final UIManagerModule uiManager = new UIManagerModule(this, new ArrayList<>(), -1);

        RunningContext(Context context) {
            super(context);
        }

        @Override
        public <T extends NativeModule> T getNativeModule(Class<T> type) {
            // Only the UI manager type is answered and any other module lookup gets null;
            // type.cast keeps the generic return type checked.
            return type == UIManagerModule.class ? type.cast(uiManager) : null;
        }
    }

    private static SimpleViewManager<View> viewManager(String name) {
        // The managers differ only by name, which is the key the registry stores them under, and
        // each creates a plain View.
        return new SimpleViewManager<View>() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            protected View createViewInstance(ThemedReactContext context) {
                return new View(context);
            }
        };
    }

    @Test
    public void aPluginsViewManagersReachTheRunningContextsUIManager() {
        RunningContext context = new RunningContext(RuntimeEnvironment.getApplication());
        SimpleViewManager<View> legacy = viewManager("PluginView");
        SimpleViewManager<View> fork = viewManager("PluginViewV2");
        // The legacy and the V2 registration paths get the same running context, so both must end
        // in its one UI manager.
        PluginUtils.INSTANCE.registerViewManagers(context, List.of(legacy));
        PluginUtils.INSTANCE.registerViewManagersV2(context, List.of(fork));
        assertSame(legacy, context.uiManager.getViewManagerRegistry_DO_NOT_USE().get("PluginView"));
        assertSame(fork, context.uiManager.getViewManagerRegistry_DO_NOT_USE().get("PluginViewV2"));
    }
}
