/*
 * Checks that the manifest declares the payload service, then builds it under Robolectric and
 * binds it. It calls getPayload through the stub's client-side interface and expects the bridge's
 * missing-library answer.
 */
package com.dalveren.shpssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The security SDK's payload service as the manifest declares it and a client binds it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DataServiceTest {

    @Test
    public void aBoundClientGetsThePayloadOfTheNativeBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws instead of returning when the component is not declared, so this
        // line fails the test for a missing declaration.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, DataService.class), 0));

        IBinder binder = Robolectric.buildService(DataService.class).create().get()
                .onBind(new Intent(app, DataService.class));
        // asInterface wraps the raw binder for the call.
        ParcelResult result = IShpssService.ShpssServiceStub.asInterface(binder).getPayload(20480);
        // The native library is not here: the bridge answers as with a missing library.
        assertEquals(-1, result.resultCode);
    }
}
