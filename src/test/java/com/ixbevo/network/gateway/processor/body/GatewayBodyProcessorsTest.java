/*
 * Runs the two body processors directly on hand-built contexts and results. GatewayV2BodyProcessor
 * wraps a request as meta and data, with meta filled from the GatewayConfig. On a response it
 * copies the gateway's code and unwraps data, and it leaves the HTTP status in place when the body
 * is not JSON. RnBodyProcessor keeps a meta the caller sent and adds the fields it lacks. It wraps
 * the body under data only when the caller sent no meta.
 */
package com.ixbevo.network.gateway.processor.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixbevo.network.gateway.api.AppTypeEnum;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.GatewayResult;
import com.ixbevo.network.gateway.internal.RequestContext;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** The gateway's body processors: the v2 meta/data wrapping and answer reading, the RN meta merge. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GatewayBodyProcessorsTest {
    /**
     * The remote reader returns every default; the assertions show this app type sent as app_type
     * 1, with locale en, appver 3.1 and RNBV 7 from the suppliers.
     */
    private final GatewayConfig config = new GatewayConfig((key, def) -> def, AppTypeEnum.SHOPEE, () -> "en", "3.1", () -> "7");

    /**
     * Decodes the bytes the processor left in the context's body as UTF-8 JSON.
     */
    private static JSONObject json(ContentBody body) throws Exception {
        return new JSONObject(new String(body.bytes, StandardCharsets.UTF_8));
    }

    /**
     * Only payload is set, and the processors here read the answer from that text.
     */
    private static ResponseBody2 answer(String text) {
        ResponseBody2 body = new ResponseBody2(null, null, null);
        body.payload = text;
        return body;
    }

    @Test
    public void v2WrapsTheRequestAndReadsTheGatewayAnswer() throws Exception {
        RequestContext context = new RequestContext(config, null);
        // The processor returns nothing and stores the wrapped request in context.body.
        new GatewayV2BodyProcessor().processRequestBody(context, new ContentBody("{\"a\":1}".getBytes(), "application/json"));
        JSONObject sent = json(context.body);
        assertEquals(1, sent.getJSONObject("meta").getInt("app_type"));
        assertEquals("3.1", sent.getJSONObject("meta").getString("appver"));
        assertEquals(1, sent.getJSONObject("data").getInt("a"));

        // The result starts with the HTTP status 200 as its code; a parsed answer replaces it with
        // the gateway's code.
        GatewayResult ok = new GatewayResult(200);
        new GatewayV2BodyProcessor().processResponseBody(ok, answer("{\"code\":0,\"msg\":\"ok\",\"data\":{\"x\":1}}"));
        assertEquals(0, ok.code);
        // On code 0 the data object is serialized again as the new response body.
        assertEquals("{\"x\":1}", ok.responseBody.string());

        GatewayResult failed = new GatewayResult(200);
        new GatewayV2BodyProcessor().processResponseBody(failed, answer("{\"code\":5,\"msg\":\"no\",\"data\":\"why\"}"));
        // A nonzero code puts the answer's data, here the string why, in result.data and sets no
        // response body.
        assertEquals(5, failed.code);
        assertEquals("why", failed.data);
        assertNull(failed.responseBody);

        GatewayResult broken = new GatewayResult(200);
        new GatewayV2BodyProcessor().processResponseBody(broken, answer("not json"));
        // Text that is not JSON leaves the code at the HTTP status and no body.
        assertEquals(200, broken.code);
        assertNull(broken.responseBody);
    }

    @Test
    public void rnKeepsTheCallersMetaAndAddsWhatItLacks() throws Exception {
        RequestContext context = new RequestContext(config, null);
        new RnBodyProcessor().processRequestBody(context, new ContentBody("{\"meta\":{\"locale\":\"th\"},\"q\":2}".getBytes(), "application/json"));
        JSONObject sent = json(context.body);
        // The caller's locale th wins over the config's en, while RNBV 7 is added because the
        // caller's meta lacked it.
        assertEquals("th", sent.getJSONObject("meta").getString("locale"));
        assertEquals("7", sent.getJSONObject("meta").getString("RNBV"));
        // When the caller sent meta, its other top-level fields stay beside meta instead of moving
        // under data.
        assertEquals(2, sent.getInt("q"));

        // The same context is reused, and this call overwrites context.body.
        new RnBodyProcessor().processRequestBody(context, new ContentBody("{\"q\":3}".getBytes(), "application/json"));
        sent = json(context.body);
        assertEquals("en", sent.getJSONObject("meta").getString("locale"));
        // With no caller meta the body is wrapped as v2 does: meta from the config and the
        // original fields under data.
        assertEquals(3, sent.getJSONObject("data").getInt("q"));
    }
}
