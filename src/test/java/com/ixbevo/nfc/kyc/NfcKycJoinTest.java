/*
 * Checks the NFC reader React module the start registers, and the NFC demo screen. The module test
 * takes detectNFCAvailable through three states: no activity, NFC off and NFC on. It then checks
 * that readICCardInfo rejects a tag the activity does not host, and finds the separate module the
 * fork's package list creates under the same name. The demo test loads a card file through the
 * mock button's content picker into NfcKycManager.lastRead and reads it back through the start
 * button. lastRead is static, which is why @After clears it.
 */
package com.ixbevo.nfc.kyc;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.widget.TextView;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.vn.R;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixbevo.nfc.kyc.addon.react.SSPRNNFCReaderModule;
import com.ixbevo.nfc.kyc.addon.react.SSPRNNFCReaderModule73;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The NFC reader module as the React hosts get it from the start's addons, and the NFC demo screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NfcKycJoinTest {

    @After
    public void forgetMockCard() {
        NfcKycManager.lastRead = null;
    }

    /**
     * Collects the native modules of every package ServiceRouter's provider returns, the same path
     * the React host uses.
     */
    private static List<NativeModule> hostModules(ReactApplicationContext context) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        return modules;
    }

    @Test
    public void theReaderModuleTellsTheNfcStateAndChecksTheCallersTag() {
        TestPromise noActivity = new TestPromise();
        // A stock context with no activity resolves error 2001, and NFC support has not been faked
        // at this point.
        SSPRNNFCReaderModule idle = module(hostModules(stockContext(null)), "SPPNFCReader");
        idle.detectNFCAvailable(noActivity);
        assertEquals("{\"error\":2001,\"errorMessage\":\"Activity is null\"}", noActivity.resolved);

        // Both the system feature and the adapter's hardware flag are set, so that
        // NfcAdapter.getDefaultAdapter returns an adapter for the activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SSPRNNFCReaderModule reader = module(hostModules(stockContext(activity)), "SPPNFCReader");
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        // With the adapter off the answer is error 11 with an empty message; once it is enabled
        // the answer is error 0 with detectNFCAvailable true.
        adapter.setEnabled(false);
        TestPromise off = new TestPromise();
        reader.detectNFCAvailable(off);
        assertEquals("{\"error\":11,\"errorMessage\":\"\"}", off.resolved);
        adapter.setEnabled(true);
        TestPromise on = new TestPromise();
        reader.detectNFCAvailable(on);
        assertEquals("{\"error\":0,\"data\":{\"detectNFCAvailable\":true}}", on.resolved);

        // A plain activity hosts no React root view, so no tag is its own.
        TestPromise read = new TestPromise();
        // 7 is an arbitrary reactTag.
        reader.readICCardInfo(7, "{\"cardID\":\"001\"}", read);
        assertEquals("{\"error\":2002,\"errorMessage\":\"reactTag not match\"}", read.resolved);

        // The fork's host gets its own module under the same name.
        List<NativeModule> forkModules = new ArrayList<>();
        // providePackagesV2 returns packages of another ReactPackage type, so their modules are
        // built with forkContext rather than stockContext.
        for (com.facebook.shopee.react.ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackagesV2()) {
            forkModules.addAll(reactPackage.createNativeModules(forkContext(activity)));
        }
        SSPRNNFCReaderModule73 forkReader = module(forkModules, "SPPNFCReader");
        // Non-null shows that the fork's list registers its own class under SPPNFCReader.
        assertNotNull(forkReader);
    }

    @Test
    public void theDemoScreenReadsTheCardDataLoadedByTheMockButton() throws Exception {
        // The picker result points at this temporary file; its content has two lines and no final
        // newline.
        File card = File.createTempFile("card", ".txt");
        Files.write(card.toPath(), "name=A\nid=001".getBytes());
        ActivityController<NfcKycDemoActivity> controller = Robolectric.buildActivity(NfcKycDemoActivity.class).setup();
        NfcKycDemoActivity screen = controller.get();

        screen.findViewById(R.id.bt_mock_NFC).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(card)));
        // The stored text ends with a newline the file lacks.
        assertEquals("name=A\nid=001\n", NfcKycManager.lastRead);

        screen.findViewById(R.id.bt_start_NFC).performClick();
        // Idling lets the start button's result reach the TextView, whose text holds lastRead
        // after a fixed prefix.
        ShadowLooper.idleMainLooper();
        String text = ((TextView) screen.findViewById(R.id.tv_result)).getText().toString();
        assertEquals("Start Reading NFC onSuccess, data:\n + name=A\nid=001\n\n", text);
    }
}
