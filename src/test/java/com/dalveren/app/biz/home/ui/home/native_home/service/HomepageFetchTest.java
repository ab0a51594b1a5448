/*
 * Drives NativeHomePageApiService against a StubServer. For the whole class, AppConfig.baseUrl
 * points at the stub and is put back afterwards. Each test sets the stub's status and body, fires
 * a request and waits for the asynchronous callback. json() turns requestJson's (data, error)
 * callback into a blocking result, and errorOf() asserts the error branch. The last test goes
 * through the started JS bridge's NativeUtil.requestAPIFromJs and through requestRaw, and checks
 * the raw status, headers, body and transport data.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.js.HomeJsBridgeTest;
import com.dalveren.app.biz.home.ui.home.native_home.service.data.EndpointRequest;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The homepage data fetch over the home component's HTTP API (the app's Retrofit client, pointed by
 * the URL setting at a stub back end), from the service and from the scripts of the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomepageFetchTest {
    // One server for the class.
    private static StubServer server;
    /**
     * Holds the URL that was in force before the stub replaced it, so stopServer can restore it
     * for later test classes.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // The old value is saved before it is overwritten; swapping these two lines would save the
        // stub's own URL.
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    private static Object[] json(EndpointRequest request) throws InterruptedException {
        // The callback may run on another thread, so its result goes through a blocking queue.
        // poll waits up to five seconds and gives null on timeout, and the assert below turns that
        // into a "no answer" failure.
        BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(2);
        NativeHomePageApiService.INSTANCE.requestJson(request, (data, error) -> results.add(new Object[]{data, error}));
        Object[] result = results.poll(5, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result;
    }

    private static String errorOf(Object[] result) {
        // An error result must carry no data. Tests compare the message of the Throwable in slot
        // 1.
        assertNull(result[0]);
        return ((Throwable) result[1]).getMessage();
    }

    @Test
    public void aComponentRequestGetsTheDataOfTheBackEndsAnswer() throws Exception {
        // The server is shared by the class, so its request log is cleared before counting. Status
        // 200 with error 0 makes the service hand back only the inner data object.
        server.requests.clear();
        server.status = 200;
        server.body = "{\"error\":0,\"data\":{\"banners\":[1,2]}}";
        Object[] result = json(new EndpointRequest("api/v4/native/homepage", "GET", "", "home"));
        assertEquals("{\"banners\":[1,2]}", result[0].toString());
        assertNull(result[1]);
        // The endpoint is sent as a path under the stub's root, so the log holds it with a leading
        // slash.
        assertEquals(Collections.singletonList("/api/v4/native/homepage"), server.requests);
    }

    @Test
    public void badRequestsAndAnswersEndInTheCallbacksError() throws Exception {
        server.requests.clear();
        server.status = 200;
        // Rejected before any request is sent.
        assertEquals("endpoint is empty", errorOf(json(new EndpointRequest("", "GET", "", ""))));
        // PUT is refused before sending, just like the empty endpoint. GET and POST pass this
        // check in the calls below.
        assertEquals("endpoint request method error", errorOf(json(new EndpointRequest("api/x", "PUT", "", ""))));
        // Neither rejected call reached the stub.
        assertEquals(0, server.requests.size());

        // A "data" array comes wrapped in an object.
        server.body = "{\"data\":[3]}";
        // Here data is an array, so the callback gets the whole answer object rather than the
        // array itself.
        assertEquals("{\"data\":[3]}", json(new EndpointRequest("api/x", "POST", "{}", "")) [0].toString());
        server.body = "{\"error\":4}";
        // An answer with no data field fails as "No data", even with status 200.
        assertEquals("No data", errorOf(json(new EndpointRequest("api/x", "GET", "", ""))));
        server.body = "<html>";
        // A body that is not JSON fails as a parse error.
        assertEquals("Data parse error", errorOf(json(new EndpointRequest("api/x", "GET", "", ""))));
        server.status = 500;
        server.body = "{}";
        // With HTTP 500, the error message contains the status code.
        assertTrue(errorOf(json(new EndpointRequest("api/x", "GET", "", ""))).contains("500"));
        // Four calls reached the stub: the POST, the GET with no data, the HTML GET and the GET
        // that got 500.
        assertEquals(4, server.requests.size());
    }

    @Test
    public void aScriptsRawRequestGetsStatusHeadersBodyAndItsTransportData() throws Exception {
        // Reuses the bridge that HomeJsBridgeTest starts, so this call takes the path a script
        // would take.
        JSCContext context = HomeJsBridgeTest.startedBridgeContext();
        server.requests.clear();
        server.status = 201;
        server.body = "{\"ok\":true}";
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        // The fifth string, {"id":7}, comes back unchanged as transportData below, and the last
        // argument is the script function that receives the answer. The call returns true as soon
        // as the request has started, before any answer exists.
        Object started = context.getCallback("NativeUtil.requestAPIFromJs").call((Object) new Object[]{
                "api/v4/raw", "POST", "{\"x-test\":\"1\"}", "{\"q\":1}", "{\"id\":7}",
                HomeJsBridgeTest.function(answers, "answer")});
        assertEquals(true, started);
        String answer = answers.poll(5, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        // "answer:<result JSON>@JSBinder": the script's function runs on the JS thread.
        assertTrue(answer.endsWith("@JSBinder"));
        // Cuts off the "answer:" prefix and the "@JSBinder" suffix, leaving the result JSON.
        JSONObject result = new JSONObject(answer.substring("answer:".length(), answer.length() - "@JSBinder".length()));
        assertEquals(201, result.getInt("status"));
        assertTrue(result.getJSONObject("body").getBoolean("ok"));
        assertEquals(7, result.getJSONObject("transportData").getInt("id"));
        // Response headers are passed on under lowercase names, as the content-length key shows.
        assertTrue(result.getJSONObject("headers").has("content-length"));
        assertEquals(Collections.singletonList("/api/v4/raw"), server.requests);

        // A body that is no JSON is handed on as text; an empty one is left out.
        server.body = "plain";
        BlockingQueue<JSONObject> raw = new ArrayBlockingQueue<>(2);
        // requestRaw still answers when headers, body and transport data are all null. Only the
        // result object is kept here.
        NativeHomePageApiService.INSTANCE.requestRaw("api/v4/raw", "GET", null, null, null, (r, e) -> raw.add(r));
        assertEquals("plain", raw.poll(5, TimeUnit.SECONDS).get("body"));
        server.body = "";
        NativeHomePageApiService.INSTANCE.requestRaw("api/v4/raw", "GET", null, null, null, (r, e) -> raw.add(r));
        assertFalse(raw.poll(5, TimeUnit.SECONDS).has("body"));
    }
}
