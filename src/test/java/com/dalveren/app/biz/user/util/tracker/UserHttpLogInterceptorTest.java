/*
 * Sends real requests through the app's shared OkHttp client to a local StubServer and reads what
 * the user HTTP log wrote under the "UserEngine" and "UserEngineDebug" tags. call issues one
 * request and returns its body, and lines filters the captured log by tag and level. The first
 * test sorts responses into info and warning lines by status and JSON error code, and it shows
 * that other parts' paths are skipped. The second test checks that only a refresh request's device
 * cookie reaches the debug log.
 */
package com.dalveren.app.biz.user.util.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.dalveren.app.StubServer;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The user part's HTTP log on the app's shared client, as the application's start joins it. */
@RunWith(RobolectricTestRunner.class)
public class UserHttpLogInterceptorTest {

    private static String call(StubServer server, String path, String cookie) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + path);
        // A null cookie sends the request with no Cookie header.
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        // try-with-resources closes the response, which releases the connection even if reading
        // the body fails.
        try (Response response = AppContext.get().getOkHttpClient().newCall(request.build()).execute()) {
            // the log peeks at the body: the caller still reads it whole
            return response.body().string();
        }
    }

    /**
     * The level is an android.util.Log priority such as Log.WARN or Log.INFO; the result keeps the
     * capture order.
     */
    private static List<String> lines(String tag, int level) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.type == level)
                .map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void userEndpointsAreLoggedByTheirErrorCode() throws Exception {
        try (StubServer server = new StubServer()) {
            // This header applies to every stubbed path, including the one that is not logged.
            server.headers.put("Content-Type", "application/json; charset=utf-8");
            server.bodies.put("/api/v4/account/basic", "{\"error\":4}");
            server.bodies.put("/api/v4/otp/send", "{\"error\":0}");
            server.bodies.put("/api/v4/kyc/text", "{\"error\":\"x\"}");
            server.bodies.put("/api/v4/home/feed", "{\"error\":9}");

            assertEquals("{\"error\":4}", call(server, "api/v4/account/basic", null));
            call(server, "api/v4/otp/send", null);
            call(server, "api/v4/kyc/text", null);
            call(server, "api/v4/home/feed", null);
            // From here every response is a 500, and the profile path has no stubbed body.
            server.status = 500;
            call(server, "api/v2/user/profile", null);

            // Logged lines read "[status, code] url" with the full URL, so the expected prefixes
            // are built from the server's base URL.
            String base = server.url();
            List<String> warnings = lines("UserEngine", Log.WARN);
            List<String> infos = lines("UserEngine", Log.INFO);
            // a 2xx with an error code other than 0 is a failure
            assertTrue(warnings.stream().anyMatch(m -> m.startsWith("[200, 4] " + base + "api/v4/account/basic")));
            assertTrue(infos.stream().anyMatch(m -> m.startsWith("[200, 0] " + base + "api/v4/otp/send")));
            // an error field that is no number reads as no code: a 2xx without one passes
            assertTrue(infos.stream().anyMatch(m -> m.startsWith("[200, null] " + base + "api/v4/kyc/text")));
            // a failed status is a failure, with or without a code
            assertTrue(warnings.stream().anyMatch(m -> m.startsWith("[500, null] " + base + "api/v2/user/profile")));
            // paths of other parts are not logged
            assertFalse(ShadowLog.getLogsForTag("UserEngine").stream().anyMatch(i -> i.msg.contains("api/v4/home/feed")));
        }
    }

    @Test
    public void requestsReachTheSessionCookieLogOfTheUserService() throws Exception {
        try (StubServer server = new StubServer()) {
            // Of the three cookies, only SPC_DH should reach the debug line for the refresh path.
            call(server, "api/v4/client/refresh", "SPC_DH=dh1; SPC_ST=st1; other=o");
            call(server, "api/v4/home/feed", "SPC_DH=dh2");
            List<String> debug = lines("UserEngineDebug", Log.INFO);
            // the device cookies of a refresh request, and no others
            assertTrue(debug.contains("[cookie] /api/v4/client/refresh: [SPC_DH=dh1]"));
            // The home feed request carries a device cookie too, but its path is not a refresh, so
            // dh2 must not appear.
            assertFalse(debug.stream().anyMatch(m -> m.contains("dh2")));
        }
    }
}
