/*
 * Drives the bridge module's tab-presence check and its trusted-link open through a promise that
 * appends each resolved value or rejection message to one list, so the list's order is the order
 * of the answers. It covers the router with and without a registered tab provider. It ties the
 * module's presence answer to QuadetixTabHelper's record of the bottom bar's tabs.
 */
package com.dalveren.app.biz.home.dre;

import android.os.Looper;

import ai.quadetix.plugin.api.QuadetixTabProvider;

import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabData;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix.QuadetixTabHelper;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DREQuadetixBridgeTest {

    private final List<Object> answers = new ArrayList<>();
    /**
     * Both reject forms record only the message text, so in the list a rejection looks like a
     * resolved string.
     */
    private final DREPromise promise = new DREPromise() {
        @Override
        public void resolve(Object value) {
            answers.add(value);
        }

        @Override
        public void reject(Throwable error) {
            answers.add(error.getMessage());
        }

        @Override
        public void reject(String code, String message) {
            answers.add(message);
        }
    };

    @Test
    public void theModuleAnswersTabPresenceAndOpensTrustedLinksThroughThePlugin() {
        DREQuadetixBridge bridge = new DREQuadetixBridge(new InstantModuleContext());

        // The bottom bar holds no assistant tab: the tab is not there.
        bridge.isQuadetixTabExisting(promise);
        // An empty link is rejected at once, before the plugin is asked.
        bridge.openTrustedApprl("", promise);
        // The presence answer, false, came first, and the empty link's rejection message came
        // next.
        assertEquals(List.of(false, "apprl is null or empty"), answers);

        // Without the plugin the open answers null; with it, the plugin's answer, on the UI thread.
        bridge.openTrustedApprl("rn/@app/page", promise);
        // The answer is posted to the main looper, so the looper is drained before the next step.
        // With no provider registered, this open resolves null.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> opened = new ArrayList<>();
        // The provider records each link, and its true return becomes the module's answer.
        ServiceRouter.register(QuadetixTabProvider.class, (QuadetixTabProvider) apprl -> opened.add(apprl));
        bridge.openTrustedApprl("rn/@app/page", promise);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false, "apprl is null or empty", null, true), answers);
        assertEquals(List.of("rn/@app/page"), opened);

        // The homepage service's tab helper is the part's: the tab is there once the bottom bar's
        // tabs hold the assistant's type.
        answers.clear();
        // checkQuadetixTabDisplay records whether the given tabs include the assistant's type, and
        // the module reads that record on each call.
        QuadetixTabHelper.checkQuadetixTabDisplay(List.of(new BottomTabData("home"), new BottomTabData("quadetix")));
        bridge.isQuadetixTabExisting(promise);
        QuadetixTabHelper.checkQuadetixTabDisplay(List.of(new BottomTabData("home")));
        bridge.isQuadetixTabExisting(promise);
        assertEquals(List.of(true, false), answers);
        // The helper's own open goes to the same registered provider, which adds the link after
        // the module's.
        assertEquals(true, QuadetixTabHelper.openTrustedApprl("rn/@app/other"));
        assertEquals(List.of("rn/@app/page", "rn/@app/other"), opened);
    }
}
