/*
 * Initialises MmsRegistry with the test application, constructs an Endpoint, and checks its domain
 * and the country it stored in shared preferences.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.application.launch.mainthread.work.RegionHelper;
import com.dalveren.sz.endpoint.endpointservice.utils.SpUtils;
import com.dalveren.sz.mmsregistry.MmsRegistry;
import com.dalveren.sz.mmsregistry.utils.MmsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointTest {

    @Test
    public void domainFollowsTheAppCountryWhichIsKeptForLaterStarts() throws Exception {
        MmsRegistry.init(RuntimeEnvironment.getApplication());
        String country = RegionHelper.getCountryCode();

        Endpoint endpoint = new Endpoint();
        // Submits an empty task to MmsUtils' executor and blocks until it has run; the checks
        // below expect the endpoint's values to be in place by then.
        MmsUtils.getExecutor().submit(() -> { }).get();

        // A country of "SG" would give "down-sg.img.cdn.example", with the code lower-cased into
        // the host.
        assertArrayEquals(new String[]{"down-" + country.toLowerCase() + ".img.cdn.example"}, endpoint.domains);
        assertEquals(country, SpUtils.getString("sp_mms_image_schedule", "sp_app_country_key"));
    }
}
