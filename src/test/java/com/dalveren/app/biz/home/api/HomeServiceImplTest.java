/*
 * Checks the homepage service the router hands out. It must be the HomeServiceImpl, and every
 * no-argument getter must be callable. Some getters yield null, one a navigator proxy, and one a
 * part service found by name. Its data store and bridge user service must share one tab config
 * store with the home components.
 */
package com.dalveren.app.biz.home.api;

import com.dalveren.app.biz.home.dagger.HomeComponents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeServiceImplTest {

    @Test
    public void theRoutersHomepageServiceAnswersNullForServicesThePartLacks() throws Exception {
        // The application's start put the homepage service in the router.
        HomepageService service = HomepageServiceProvider.get();
        assertTrue(service instanceof HomeServiceImpl);
        // getMethods includes inherited public methods, so every getter of the interface is
        // reached, and methods that take arguments are skipped.
        for (Method getter : HomepageService.class.getMethods()) {
            if (getter.getParameterCount() == 0) {
                getter.invoke(service); // no getter throws for a class the app does not have
            }
        }
        // The activity checker is one of the getters that answers null.
        assertNull(service.getActivityChecker());
        assertTrue(service.getNavigator() instanceof com.dalveren.app.biz.home.provider.HomeNavigatorProxy);
        // The part's own services are found by name.
        assertTrue(service.getComponentConfigure() instanceof com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure);
    }

    @Test
    public void theUsersStoresAreTheHomeComponentsOverTheAppsSettings() {
        HomepageService service = HomepageServiceProvider.get();
        // A primary tab set through the service's data store is read back from the home
        // component's store and from the bridge user service's field, so all three reach the same
        // stored value.
        service.getDataStore().setPrimaryTab("mall");
        assertEquals("mall", HomeComponents.getHomeComponent().getTabConfigStore().getPrimaryTab());
        assertEquals("mall", service.getHomepageBridgeUserService().tabConfigStore.getPrimaryTab());
    }
}
