/*
 * Checks that the container processor registry finds processors provided by services registered in
 * the service router. A user-notify provider is registered before the registry's first use,
 * because the registry gathers processors at that point. The test then looks the processor up by
 * name, checks that null and unknown names find nothing, and removes the provider in finally so
 * that later tests see the router as it was.
 */
package com.dalveren.app.application.launch.business.container;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.biz.user.api.service.UserNotifyProcessorProvider;
import com.dalveren.app.container.api.ContainerProcessor;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The registry gathers the processors of the services registered when it is first used. */
@RunWith(RobolectricTestRunner.class)
public class ContainerProcessorRegistryTest {

    @Test
    public void processorsOfRegisteredServicesAreFoundByName() {
        ContainerProcessor notify = new ContainerProcessor() { };
        // The provider maps the name "userNotify" to one processor, so a lookup must return that
        // same instance.
        UserNotifyProcessorProvider provider = () -> Collections.singletonMap("userNotify", notify);
        ServiceRouter.register(UserNotifyProcessorProvider.class, provider);
        try {
            // The web page service registered at start has none; the absent RN and home services are skipped.
            assertSame(notify, ContainerProcessorRegistry.INSTANCE.getProcessor("userNotify"));
            assertTrue(ContainerProcessorRegistry.INSTANCE.hasProcessor("userNotify"));
            // A null name is answered with false rather than a failed lookup.
            assertFalse(ContainerProcessorRegistry.INSTANCE.hasProcessor(null));
            assertNull(ContainerProcessorRegistry.INSTANCE.getProcessor("missing"));
        } finally {
            // The service is taken straight out of the router's map, because later tests share the
            // same router.
            ServiceRouter.getServices().remove(UserNotifyProcessorProvider.class);
        }
    }
}
