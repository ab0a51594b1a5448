/*
 * Builds the host's React package list from ContainerReactPackages after one clean run of addon
 * registration, then drives single modules as JS would. Before each test the five static
 * BridgeRegistry collections are cleared and registerAddons runs once, so factories added by
 * earlier starts in the same JVM are not counted twice. hostModules creates every native module of
 * every package for a given context. Each test picks one module by name, calls it with a
 * TestPromise, and idles the main looper wherever the module posts UI work before checking.
 */
package com.dalveren.app.bridges.rn.register;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.commonerrorhandler.bridge.react.RNCommonErrorHandlerModule;
import com.dalveren.addon.cookies.impl.CookiesModule;
import com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule;
import com.dalveren.addon.imagepicker.ImagePickerDependencies;
import com.dalveren.addon.imagepicker.ImagePickerService;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule;
import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The host's package list after the app's start, as the host's React instance takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HostModuleListTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own created and
     * resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Earlier starts in this JVM have filled the registry too: keep one start's factories. */
    @Before
    public void oneStartsRegistry() {
        // These collections are static. Without clearing them, registerAddons would add its
        // factories on top of those already there.
        BridgeRegistry.nativeModuleInitializers.clear();
        BridgeRegistry.compatNativeModuleInitializers.clear();
        BridgeRegistry.nativeModuleProviders.clear();
        BridgeRegistry.viewManagerInitializers.clear();
        BridgeRegistry.viewManagerProviders.clear();
        // This runs after the clears, so the registry holds exactly one start's factories.
        BridgesAddonRegistrarImpl.INSTANCE.registerAddons();
    }

    /**
     * Modules are created anew on each call and bound to the given context, so each test works
     * with its own instances.
     */
    private static List<NativeModule> hostModules(ReactApplicationContext context) {
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        return modules;
    }

    @Test
    public void reactNativesRegistryTakesTheHostsPackages() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // React Native's own registry builder takes every package. It must build without throwing
        // for this list.
        NativeModuleRegistryBuilder builder = new NativeModuleRegistryBuilder(context, null);
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            builder.processPackage(reactPackage);
        }
        // Getting a non-null registry is the whole check; no module is called.
        assertNotNull(builder.build());
    }

    @Test
    public void imagePickerUsesTheRegisteredServiceAndOtherResultsPassBy() {
        // ImagePickerDependencies must hold the same service object the router returns, not a
        // second instance.
        assertSame(ServiceRouter.get(ImagePickerService.class), ServiceRouter.get(ImagePickerDependencies.class).service);
        ReactApplicationContext context = stockContext(activity);
        RNImagePickerModule picker = module(hostModules(context), "GAImagePicker");
        TestPromise promise = new TestPromise();
        picker.pickImages("{}", promise);
        // The picker resolves an error answer, with error 1 and a message, instead of rejecting.
        // The onActivityResult call that follows has no assertion: passing without an exception is
        // the check.
        assertEquals("{\"error\":1,\"errorMessage\":\"No device image picker in this build\"}", promise.resolved);
        // The print addon's request code: the picker lets it by.
        context.onActivityResult(activity, 4711, Activity.RESULT_OK, null);
    }

    @Test
    public void cookiesModuleAnswersTheCookiesSetInTheWebView() {
        // Both cookies are set through the platform CookieManager for the same origin with Path=/.
        // The URL asked for below is under that path.
        android.webkit.CookieManager.getInstance().setCookie("https://shop.example/", "SPC_U=42; Path=/");
        android.webkit.CookieManager.getInstance().setCookie("https://shop.example/", "SPC_T=t1; Path=/");
        CookiesModule cookies = module(hostModules(stockContext(activity)), "GACookies");
        TestPromise promise = new TestPromise();
        // The module reads the cookies back from the WebView's store for this URL.
        cookies.getCookies("https://shop.example/cart", promise);
        // The JSON keeps the order in which the cookies were set.
        assertEquals("{\"SPC_U\":\"42\",\"SPC_T\":\"t1\"}", promise.resolved);
    }

    @Test
    public void progressModuleShowsTheLoadingDialog() {
        ProgressModule progress = module(hostModules(stockContext(activity)), "GAProgress");
        TestPromise promise = new TestPromise();
        // show posts its work to the main thread.
        progress.show("{\"text\":\"Saving\"}", promise);
        // Idling the main looper runs the posted work, so both the promise and the dialog can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"error\":0}", promise.resolved);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void instanceIdAnswersWhatTheFirebaseLibrarySays() {
        RNFirebaseInstanceIdModule instanceId = module(hostModules(stockContext(activity)), "GAFirebaseInstanceID");
        TestPromise promise = new TestPromise();
        // The module resolves the library's error instead of rejecting, so the promise text can be
        // read.
        instanceId.getId(promise);
        // The library's own answer: no Firebase app is initialised here.
        assertTrue(String.valueOf(promise.resolved), String.valueOf(promise.resolved)
                .startsWith("{\"error\":1,\"errorMessage\":\"Default FirebaseApp is not initialized"));
    }

    @Test
    public void errorHandlerShowsTheCrashDialogAndTheToastAndGoesBack() {
        RNCommonErrorHandlerModule errors = module(hostModules(stockContext(activity)), "CommonErrorHandler");
        TestPromise promise = new TestPromise();
        // The promise of showDialog resolves only when the dialog's positive button is clicked,
        // not when the dialog is shown.
        errors.showDialog("{\"type\":2}", promise);
        errors.showToast("{\"duration\":1}", new TestPromise());
        errors.cleanActions("{\"key\":\"all\"}", new TestPromise());
        // One idle runs the posted dialog, toast and clean-up work before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second idle delivers the work queued by the click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"error\":0}", promise.resolved);
        // The toast shows the app's own exception message resource, not text passed in from JS.
        assertEquals(activity.getString(com.dalveren.vn.R.string.sp_rn_exception_msg), ShadowToast.getTextOfLatestToast());
        // Going back to "home" finishes the activity once the main looper is idled.
        errors.goBackToPreviousPage("{\"key\":\"home\"}", new TestPromise());
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing is true after finish() even though Robolectric does not destroy the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
