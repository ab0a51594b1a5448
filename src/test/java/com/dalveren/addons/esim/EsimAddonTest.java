/*
 * Tests the eSIM add-on, built each time from EsimImplAddon's service over the Robolectric
 * application, through its React modules and web calls. Support checks come from the shadowed
 * EuiccManager. A service that answers EsimResult.Error shows how an error's code and message
 * reach the promise. The last test checks the comparator chain that ranks candidate set-up
 * activities: priority decides first, then match, then preferred order, with higher values ranking
 * first.
 */
package com.dalveren.addons.esim;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.telephony.euicc.EuiccManager;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addons.esim.bridge.react.RNEsimModule;
import com.dalveren.addons.esim.bridge.react.RNEsimModuleV2;
import com.dalveren.addons.esim.impl.EsimImplAddon;
import com.dalveren.addons.esim.impl.helper.ResolveInfoMatchComparator;
import com.dalveren.addons.esim.impl.helper.ResolveInfoPreferredOrderComparator;
import com.dalveren.addons.esim.impl.helper.ResolveInfoPriorityComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EsimAddonTest {
    /**
     * The shadowed EuiccManager belongs to this application, so enabling it here is what the
     * service reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private EsimAddon addon() {
        // Each call builds a fresh add-on over the same application context.
        return new EsimAddon(new EsimImplAddon(app).service);
    }

    @Test
    public void checkSupportResolvesFromTheDevice() {
        // Enabling the shadowed eUICC is what makes checkSupport answer isSupported true.
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(true);
        RNEsimModule esim = module(addon().getReactPackages().get(0).createNativeModules(stockContext(null)), "GAESIM");
        TestPromise promise = new TestPromise();
        esim.checkSupport(promise);
        assertEquals("{\"error\":0,\"data\":{\"isSupported\":true}}", promise.resolved);
    }

    @Test
    public void errorsResolveWithCodeAndMessage() {
        EsimService failing = new EsimService() {
            // All three methods return the same error, so whichever one the module calls, code 7
            // and its message come back as error and errorMessage.
            public EsimResult<Boolean> checkSupport() { return new EsimResult.Error<>(7, "no eUICC"); }
            public EsimResult<Boolean> checkDirectInstallSupport() { return checkSupport(); }
            public EsimResult<Boolean> startEsimSetup(Activity activity) { return checkSupport(); }
        };
        RNEsimModuleV2 esim = module(new EsimAddon(failing).getReactPackagesV2().get(0).createNativeModules(forkContext(null)), "GAESIM");
        TestPromise promise = new TestPromise();
        esim.checkDirectInstallSupport(promise);
        assertEquals("{\"error\":7,\"errorMessage\":\"no eUICC\"}", promise.resolved);
    }

    @Test
    public void directInstallNeedsASetUpScreenAndWebModulesAnswer() {
        shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With eUICC enabled but no set-up activity found, direct install reports false rather
        // than an error.
        assertEquals("{\"error\":0,\"data\":{\"isSupported\":false}}", webCall(addon(), activity, "checkESIMDirectInstallSupport", "{}"));
        // Starting set-up when no set-up activity is found resolves error 2.
        assertEquals("{\"error\":2,\"errorMessage\":\"No eSIM set-up activity\"}", webCall(addon(), activity, "startESIMSetup", "{}"));
    }

    @Test
    public void setUpScreenRanksByPriorityThenMatchThenPreferredOrder() {
        Comparator ranking = new ResolveInfoPreferredOrderComparator(new ResolveInfoMatchComparator(new ResolveInfoPriorityComparator()));
        ResolveInfo low = info(1, 9, 9), best = info(5, 2, 1), sameButBetterMatch = info(5, 3, 0), top = info(5, 3, 4);
        // Traced: top (5,3,4) beats low on priority 5 over 1, beats best on match 3 over 2, and
        // beats sameButBetterMatch on preferred order 4 over 0. Collections.min returns it, so the
        // comparator puts higher values first.
        assertSame(top, Collections.min(Arrays.asList(low, best, sameButBetterMatch, top), ranking));
        // Without top, match 3 over 2 decides before preferred order, so sameButBetterMatch wins
        // even though best has preferred order 1 over 0.
        assertSame(sameButBetterMatch, Collections.min(Arrays.asList(low, best, sameButBetterMatch), ranking));
    }

    private static ResolveInfo info(int priority, int match, int preferredOrder) {
        ResolveInfo info = new ResolveInfo();
        info.priority = priority;
        info.match = match;
        info.preferredOrder = preferredOrder;
        info.activityInfo = new ActivityInfo();
        return info;
    }
}
