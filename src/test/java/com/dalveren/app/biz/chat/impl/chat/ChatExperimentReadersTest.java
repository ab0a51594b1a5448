/*
 * Checks the chat experiment readers against a fake A/B configuration manager. The variant helper
 * puts in a dynamic proxy that answers getExperimentVariant only for one experiment name and
 * returns null for everything else. A reader is true only while its own experiment reports the
 * treatment group. The manager is a static singleton, so it is reset after each test, and the
 * first read shows what a reader gives with no configuration.
 */
package com.dalveren.app.biz.chat.impl.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat experiment readers: on only for the user's variant that is the reader's group. */
@RunWith(RobolectricTestRunner.class)
public class ChatExperimentReadersTest {

    private static void variant(final String experiment, final String variant) {
        ABTestingConfigManager.instance = new ABTestingConfigManager((RemoteConfigController) java.lang.reflect.Proxy.newProxyInstance(
                RemoteConfigController.class.getClassLoader(), new Class<?>[]{RemoteConfigController.class},
                (proxy, method, args) -> method.getName().equals("getExperimentVariant") && experiment.equals(args[0]) ? variant : null));
    }

    @After
    public void tearDown() {
        // The singleton is cleared so that the next test starts with no configuration.
        ABTestingConfigManager.instance = null;
    }

    @Test
    public void readerIsOnForItsGroupOnlyAndOffWithoutConfig() {
        // Without a configuration manager the reader reads as off.
        assertFalse(new ChatbotStreamingFlagReader().invoke());
        variant("chatbot_supports_streaming_answers_loading_status", "treatment");
        assertTrue(new ChatbotStreamingFlagReader().invoke());
        // This reader asks about another experiment, which the proxy does not answer, so it stays
        // off.
        assertFalse(new PlatformAiChatListFlagReader().invoke());
        variant("chatbot_supports_streaming_answers_loading_status", "control");
        assertFalse(new ChatbotStreamingFlagReader().invoke());
    }
}
