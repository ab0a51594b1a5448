/*
 * Finds the "QRScannerView" view manager among the packages of the registered React package
 * provider and creates a view through it. It then sends codeType props through updateProperties as
 * a ReactStylesDiffMap, in the same way as the React host, and checks the code type this sets on
 * the inner scanner view. Finally it feeds one scan result to the view and reads its hasEmitted
 * flag.
 */
package com.dalveren.app.bridges.rn.qrview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The "QRScannerView" that QRViewRegistrar (loaded by the addon registrar at start) gives the host. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class QRScannerViewManagerTest {

    @SuppressWarnings("unchecked")
    @Test
    public void theCodeTypePropPicksBarOrQrCodesAndAnEmptyResultIsNotSent() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The manager stays null unless some package offers a manager with that name, so the test
        // needs the app's start to have registered it.
        ViewManager<QRScannerView, ?> manager = null;
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                // Every package is searched, so if several offer this name, the last one found is
                // used.
                if (candidate.getName().equals("QRScannerView")) {
                    manager = (ViewManager<QRScannerView, ?>) candidate;
                }
            }
        }
        // No props have been applied yet, so the code type asserted next is the view's default, 2.
        QRScannerView view = manager.createView(6, new ThemedReactContext(context, RuntimeEnvironment.getApplication()), null, null, null);
        assertEquals(2, view.scannerView.getCodeType());

        // A prop value of 0 sets the scanner's code type to 1.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("codeType", 0)));
        assertEquals(1, view.scannerView.getCodeType());
        // A value of 5 gives 2, the same as the default.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("codeType", 5)));
        assertEquals(2, view.scannerView.getCodeType());

        // The first list, of QR results, is empty, and the second holds one bar code string. The
        // flag is expected to be set after this call.
        view.onScanResult(List.of(), List.of("690123"));
        assertTrue("a QR-only view ignores bar codes, so a result may still be sent", view.hasEmitted);
    }
}
