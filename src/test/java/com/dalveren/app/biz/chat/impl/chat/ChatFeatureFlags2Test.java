/*
 * Checks the chat feature switches that the chat component registered in the service router at
 * start. The toggles helper replaces the static feature toggle manager with a dynamic proxy that
 * reports true only for the names it is given. The test shows that the switch keeps the value it
 * first read. The original manager is captured when the test instance is created and put back
 * afterwards.
 */
package com.dalveren.app.biz.chat.impl.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.chat.api.ChatFeatureApi;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** The chat's feature switches, registered by the chat component in the service router at the start. */
@RunWith(RobolectricTestRunner.class)
public class ChatFeatureFlags2Test {

    /**
     * JUnit creates a new instance for each test, so this captures the manager that was live
     * before the test changed it.
     */
    private final FeatureToggleManager before = FeatureToggleManager.instance;

    @After
    public void restore() {
        FeatureToggleManager.instance = before;
    }

    private static void toggles(String... on) {
        List<String> names = Arrays.asList(on);
        FeatureToggleManager.instance = new FeatureToggleManager((FeatureToggleManager.FeatureToggleStore) Proxy.newProxyInstance(
                FeatureToggleManager.class.getClassLoader(), new Class<?>[]{FeatureToggleManager.FeatureToggleStore.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class
                        ? args != null && args.length > 0 && names.contains(args[0]) : null));
    }

    @Test
    public void theServiceRouterGivesTheChatSwitchesReadOnceFromTheToggles() {
        toggles("chat_provider_enabled");
        ChatFeatureApi api = ServiceRouter.get(ChatFeatureApi.class);
        assertTrue(api.isChatProviderEnabled());
        toggles();
        // Every toggle is now off, but the switch still reports its first reading.
        assertTrue(api.isChatProviderEnabled());
        // the phase 2 experiment is not asked while chat is off
        assertFalse(((ChatFeatureFlags2) api).isChatRevampPhase2());
    }
}
