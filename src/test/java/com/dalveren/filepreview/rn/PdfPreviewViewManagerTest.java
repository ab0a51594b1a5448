/*
 * Registers the bridge addons into emptied registries, then collects every view manager the
 * container's React packages create, to check that the PDF preview view is provided exactly once
 * and by PdfPreviewViewManager.
 */
package com.dalveren.filepreview.rn;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.bridges.rn.register.BridgeRegistry;
import com.dalveren.app.bridges.rn.register.BridgesAddonRegistrarImpl;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The file preview's React view, as the host takes it from the bridge registry after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PdfPreviewViewManagerTest {
    @Test
    public void theHostHasOnePdfPreviewViewManager() {
        // Both static lists are emptied first, so earlier registrations cannot add a second
        // manager and the count reflects a single registerAddons run.
        BridgeRegistry.viewManagerInitializers.clear();
        BridgeRegistry.viewManagerProviders.clear();
        BridgesAddonRegistrarImpl.INSTANCE.registerAddons();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        List<ViewManager> managers = new ArrayList<>();
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            for (ViewManager manager : reactPackage.createViewManagers(context)) {
                // Matched on the name React uses for the view, not on class, so any other class
                // claiming that name would be counted too and fail the size check.
                if ("PdfPreviewView".equals(manager.getName())) {
                    managers.add(manager);
                }
            }
        }
        assertEquals(1, managers.size());
        assertEquals(PdfPreviewViewManager.class, managers.get(0).getClass());
    }
}
