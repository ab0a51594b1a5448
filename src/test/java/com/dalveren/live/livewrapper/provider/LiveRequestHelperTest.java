/*
 * Tests the two static paths of LiveRequestHelper. The first path takes an HTTP answer, parses it
 * into a typed NetworkResponse according to the type its URL resolves to, and then turns that into
 * a ParseResult. The ParseResult holds either the first item's webp cover or an error message. The
 * second path builds the request headers as a Pair. Its first element is an empty string on
 * success or a refusal message otherwise, and its second element holds the headers. Header
 * building reads the static DefaultLiveTabHelper.config and the MixTabConfig singleton, so the
 * after hook resets both.
 */
package com.dalveren.live.livewrapper.provider;

import android.util.Pair;

import com.dalveren.live.livewrapper.LiveWrapperConfig;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.sz.bizcommon.mixtab.MixTabConfig;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveRequestHelperTest {

    @After
    public void clear() {
        DefaultLiveTabHelper.config = null;
        MixTabConfig.getInstance().enabled = false;
    }

    /**
     * OkHttp's Response.Builder refuses to build without a request, a protocol and a message, so
     * each one is set around the JSON body.
     */
    private static Response answer(String json) {
        return new Response.Builder().request(new Request.Builder().url("https://live.test/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build();
    }

    @Test
    public void answersAreParsedByTheirUrlsTypeAndGiveTheFirstItemsCover() {
        String forYou = "https://live.test/api/v2/mix/unify/autolanding/foryou";
        int type = LiveRequestHelper.resolveUrlType(forYou);
        // In the for-you answer, each item's biz_data is itself a JSON string nested inside the
        // JSON, hence the doubled escapes. The cover is read from cover_data_webp inside that
        // inner string.
        NetworkResponse response = LiveRequestHelper.parseResponseByType(answer("{\"code\":0,\"data\":{\"list\":["
                + "{\"biz_type\":2,\"biz_data\":\"{\\\"cover_data_webp\\\":\\\"webp1\\\"}\"}]}}"), type);
        assertTrue(response.data instanceof MixTabForYouResponseEntity);
        LiveRequestHelper.ParseResult video = LiveRequestHelper.parseResponse(response);
        assertEquals("", video.message);
        assertEquals("webp1", video.data);

        // The full-screen playlist URL resolves to type 1, and its list items carry
        // cover_data_webp directly.
        int listType = LiveRequestHelper.resolveUrlType("https://live.test/api/v1/full_screen/playlist");
        assertEquals(1, listType);
        assertEquals("webp2", LiveRequestHelper.parseResponse(LiveRequestHelper.parseResponseByType(
                answer("{\"code\":0,\"data\":{\"list\":[{\"cover_data_webp\":\"webp2\"}]}}"), listType)).data);
        // Type 2 is passed in directly. Its answer keeps items under session_list, and an empty
        // list gives a message instead of a cover.
        LiveRequestHelper.ParseResult sessions = LiveRequestHelper.parseResponse(LiveRequestHelper.parseResponseByType(
                answer("{\"code\":0,\"data\":{\"session_list\":[]}}"), 2));
        assertEquals("get empty list from request", sessions.message);
    }

    @Test
    public void headersNeedEachSettingAndAUrlThatMatchesTheMixTab() {
        // With no config set, the header build stops at its first check.
        assertEquals("ab not open or not default live tab user", LiveRequestHelper.buildRequestHeaders().first);
        LiveWrapperConfig config = new LiveWrapperConfig();
        DefaultLiveTabHelper.config = config;
        config.defaultLiveTabEnabled.set(true);
        config.deviceId.set("device");
        config.clientInfo.set("client");
        // Device id and client info are present, so the refusal names the one header still
        // missing, the cookie.
        assertEquals("empty request header:cookie", LiveRequestHelper.buildRequestHeaders().first);
        config.cookie.set("SPC=1");
        config.preRequestUrl.set("https://live.test/api/v1/full_screen/playlist");
        // When the mix tab toggle is on, the pre-request URL must be the for-you URL. The playlist
        // URL is refused, and the second element of the Pair is null.
        MixTabConfig.getInstance().enabled = true;
        Pair<String, LiveRequestHelper.RequestHeaders> refused = LiveRequestHelper.buildRequestHeaders();
        assertEquals("not match request url for mix tab toggle open", refused.first);
        assertNull(refused.second);
        config.preRequestUrl.set("https://live.test/api/v2/mix/unify/autolanding/foryou");
        Pair<String, LiveRequestHelper.RequestHeaders> headers = LiveRequestHelper.buildRequestHeaders();
        // An empty first element means success, and the cookie passes through to the headers
        // unchanged.
        assertEquals("", headers.first);
        assertEquals("SPC=1", headers.second.cookie);
    }
}
