/*
 * Tests the live info interceptor by running requests through an OkHttp client whose last
 * interceptor captures the outgoing request and answers 200 without any network. Headers are
 * checked first with no live service and then with a fake whose host id and new-user flag are set.
 * The checks cover stripping the internal headers, the source, token, new-user and moderator
 * headers, and the client-info string.
 */
package com.dalveren.live.livewrapper.network.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.live.livewrapper.TestLiveService;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The live requests' headers as the interceptor stamps them on their way out. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LiveInfoInterceptorTest {
    /**
     * The request as it left LiveInfoInterceptor, overwritten on every send.
     */
    private Request sent;

    @After
    public void dropLiveService() {
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
    }

    private Request send(String path, String... headers) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LiveInfoInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create("{}", null)).build();
                })
                .build();
        Request.Builder request = new Request.Builder().url("http://live.invalid" + path);
        // Headers come in name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        // Closing the response releases its body.
        client.newCall(request.build()).execute().close();
        return sent;
    }

    @Test
    public void requestsCarryTheClientInfoSourceAndModeratorAndLoseTheInternalHeaders() throws Exception {
        // The device and app values come from the application module of the SDK module the launch
        // built (read again here: the interceptor keeps the first it read, maybe in an earlier test).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Clearing the cached app info makes the interceptor rebuild client-info with the device
        // id set just above.
        LiveInfoInterceptor.appInfo = null;
        // Without the live service the launch loaded.
        ServiceRouter.getServices().remove(LiveServiceRouter.class);
        // The two internal headers steer the interceptor and must not go out with the request.
        Request plain = send("/api/v1/play_param", "INTERNAL_LS_USER_PATH_SOURCE", "feed", "WITHOUT_MODERATOR_HEADER", "true");
        assertNull(plain.header("INTERNAL_LS_USER_PATH_SOURCE"));
        assertNull(plain.header("WITHOUT_MODERATOR_HEADER"));
        assertEquals("shopee", plain.header("X-Livestreaming-Source"));
        // With no service, the token is sent empty and the new-user flag as "false", and no
        // moderator header is sent.
        assertEquals("", plain.header("X-LS-SZ-TOKEN"));
        assertEquals("false", plain.header("X-LS-IS-NEW-USER"));
        assertNull(plain.header("X-Livestreaming-Moderator"));
        // network=\d accepts any single digit, since the test does not control connectivity, and
        // the message argument prints the actual header on failure.
        assertTrue(plain.header("client-info"), plain.header("client-info").matches(
                "device_id=device-1;device_model=.*;os=0;os_version=" + Build.VERSION.RELEASE
                + ";client_version=3.86.40;network=\\d;platform=1;language=;cpu_model=" + Build.HARDWARE));

        TestLiveService service = new TestLiveService();
        service.hostId = 42;
        service.newUser = true;
        ServiceRouter.register(LiveServiceRouter.class, service);
        Request host = send("/api/v1/push_param");
        assertEquals("live", host.header("X-Livestreaming-Source"));
        assertEquals("42", host.header("X-Livestreaming-Moderator"));
        // With the new-user flag set, this header is absent on the push path, yet it appears as
        // "true" on the play URL list request below.
        assertNull(host.header("X-LS-IS-NEW-USER"));
        assertTrue(host.header("client-info"), host.header("client-info").endsWith(";language=en;cpu_model=" + Build.HARDWARE + ";ability_score=0"));
        // WITHOUT_MODERATOR_HEADER suppresses the moderator header even with host id 42, and sent
        // still holds this request for the next assertion.
        assertNull(send("/api/v1/play_url_list", "WITHOUT_MODERATOR_HEADER", "true").header("X-Livestreaming-Moderator"));
        assertEquals("true", sent.header("X-LS-IS-NEW-USER"));
    }
}
