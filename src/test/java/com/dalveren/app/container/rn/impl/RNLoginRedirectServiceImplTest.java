/*
 * Checks the login redirect service's one-shot rule: a path stored through the router's service
 * comes back from the first get-and-clear call, and the second call returns null.
 */
package com.dalveren.app.container.rn.impl;

import com.dalveren.app.container.rn.api.RNLoginRedirectService;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RNLoginRedirectServiceImplTest {

    @Test
    public void redirectPathStoredAtStartIsReadOnceThenCleared() {
        RNLoginRedirectService service = ServiceRouter.get(RNLoginRedirectService.class);
        service.setAfterLoginRedirectPath("rn/@shop/cart");
        assertEquals("rn/@shop/cart", service.getAndClearAfterLoginRedirectPath());
        assertNull(service.getAndClearAfterLoginRedirectPath());
    }
}
