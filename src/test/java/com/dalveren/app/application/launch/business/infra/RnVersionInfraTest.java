/*
 * Checks that the React Native settings ask the service router for the RN version service on every
 * call. Before a service is registered they fall back to fixed defaults. While a stub is
 * registered they follow its values, and the stub is removed in finally. The last check runs after
 * removal and reads a toggle that is off by default.
 */
package com.dalveren.app.application.launch.business.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalveren.app.container.rn.api.RnVersionApi;
import com.dalveren.core.servicerouter.ServiceRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** React Native settings read the RN services registered at the moment of each call. */
@RunWith(RobolectricTestRunner.class)
public class RnVersionInfraTest {

    /**
     * A fixed stub: its version string is null while the other getters return set values.
     */
    static class Versions implements RnVersionApi {
        public String getRNVersion() { return null; }
        public String getRNVersionNew() { return "742"; }
        public Integer getRNVersionNewInteger() { return 742; }
        /**
         * Packs a version into one number: (0, 72, 6) gives 0 × 10000 + 72 × 100 + 6 = 7206.
         */
        public int getRNIntegerVersion(int major, int minor, int patch) { return major * 10000 + minor * 100 + patch; }
        public long getManifestVersion() { return 99L; }
    }

    @Test
    public void settingsFollowTheRegisteredServicesAndFallBackWithoutThem() {
        RnVersionInfra infra = RnVersionInfra.INSTANCE;
        // With no service registered: the token is "0", the build number is null, the packed
        // version is 0 and caching is off.
        assertEquals("0", infra.getToken());
        assertNull(infra.getBuildNumber());
        assertEquals(0, infra.getRNIntegerVersion(0, 72, 6));
        assertFalse(infra.isCacheEnabled());

        ServiceRouter.register(RnVersionApi.class, new Versions());
        try {
            assertEquals("742", infra.getToken());
            assertEquals(Integer.valueOf(742), infra.getBuildNumber());
            assertEquals(7206, infra.getRNIntegerVersion(0, 72, 6));
            // The last update time comes from the service's manifest version of 99.
            assertEquals(99L, infra.getLastUpdateTime());
            // A null version from the service reads as empty.
            assertEquals("", infra.getCacheKey());
        } finally {
            ServiceRouter.getServices().remove(RnVersionApi.class);
        }
        // The toggle behind isReactEnabled is read through the app context; it is off until the server turns it on.
        assertFalse(infra.isReactEnabled());
    }
}
