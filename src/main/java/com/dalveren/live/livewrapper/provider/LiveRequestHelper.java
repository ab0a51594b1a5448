package com.dalveren.live.livewrapper.provider;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.live.livewrapper.LiveWrapperConfig;
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabHelper;
import com.dalveren.live.livewrapper.mixtab.data.BizType;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2;
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItemV2;
import com.dalveren.live.livewrapper.network.preload.LiveSessionItem;
import com.dalveren.live.livewrapper.network.preload.SessionListEntity;
import com.dalveren.live.livewrapper.utils.CollectionUtils;
import com.dalveren.live.livewrapper.utils.ResponseBodyParser;
import com.dalveren.sdk.util.json.JsonParser;
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouItem;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LiveRequestHelper {

    /**
     * An empty message means success. Depending on the constructor, data holds a cover URL or
     * cover data.
     */
    public static class ParseResult {

        public final String data;

        public int bizType;

        public final String message;
        public ParseResult(String message, String data, LiveSessionItem sessionEntity) {
            this.message = message;
            this.data = data;
            this.sessionEntity = sessionEntity;
        }

        public LiveSessionItem sessionEntity;
        public ParseResult(String message, String data) {
            this.message = message;
            this.data = data;
        }

        public ParseResult(String message, int bizType, String data) {
            this.message = message;
            this.bizType = bizType;
            this.data = data;
        }
    }

    public static class RequestHeaders {

        public String cookie;

        public String clientInfo;

        public String url;

        public String deviceId;
    }

    /**
     * urlType follows resolveUrlType. Type 0, the mix tab, asks for 2 items and sends live_req_biz
     * as a JSON string, not a nested object. Every other type uses offset paging with the device
     * id.
     */
    public static RequestBody buildRequestBody(String ctxId, String deviceId, int urlType, JsonElement cachedSession) {
        JsonObject body = new JsonObject();

        if (urlType == 0) {
            body.addProperty("scene_type", (Number) 1);
            body.addProperty("ctx_id", ctxId);
            body.addProperty("page_no", (Number) 1);
            body.addProperty("source", "app_auto_streaming");
            body.addProperty("limit", (Number) 2);

            JsonObject liveReqBiz = new JsonObject();
            liveReqBiz.addProperty("need_play_param", true);
            liveReqBiz.addProperty("need_cover_data", true);

            body.addProperty("live_req_biz", liveReqBiz.toString());

            if (cachedSession != null) {
                body.add("cached_session", cachedSession);
            }
        } else {
            body.addProperty("ctx_id", ctxId);
            body.addProperty("device_id", deviceId);
            body.addProperty("page_no", (Number) 1);
            body.addProperty("source", "app_auto_streaming");
            body.addProperty("need_play_param", true);
            body.addProperty("offset", (Number) 0);
            body.addProperty("need_cover_data", true);
        }

        final String bodyString = body.toString();

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyString);
    }

    /**
     * Only the first list item is used. A mix-tab LIVE item whose bizData does not parse will
     * throw here, because only the video branch catches errors.
     */
    public static ParseResult parseResponse(NetworkResponse response) {
        if (response == null) {
            return new ParseResult("response is null or cast error", "");
        }

        if (response.data instanceof MixTabForYouResponseEntity) {
            MixTabForYouResponseEntity mixTabEntity = (MixTabForYouResponseEntity) response.data;

            if (CollectionUtils.isEmpty(mixTabEntity.getList())) {
                return new ParseResult("get empty list from request", "");
            }


            MixTabForYouItem item = (MixTabForYouItem) mixTabEntity.getList().get(0);

            if (item.getBizType() == BizType.VIDEO.getCode()) {
                String coverData = "";

                try {
                    JsonObject bizData = JsonParser.fromJson(item.getBizData(), JsonObject.class);

                    if (bizData.has("cover_data_webp")) {
                        coverData = bizData.get("cover_data_webp").getAsString();
                    }
                } catch (Throwable throwable) {
                    throwable.toString();
                }

                // Even when bizData fails to parse, a video item still succeeds, with empty cover
                // data.
                return new ParseResult("", BizType.VIDEO.getCode(), coverData);

            } else {
                LiveSessionItem sessionItem = (LiveSessionItem) JsonParser.fromJson(item.getBizData(), LiveSessionItem.class);
                return new ParseResult("", sessionItem.getCoverUrl(), sessionItem);
            }

        } else if (response.data instanceof FullScreenPlayListEntityV2) {
            FullScreenPlayListEntityV2 preloadResponse = (FullScreenPlayListEntityV2) response.data;

            if (CollectionUtils.isEmpty(preloadResponse.getList())) {
                return new ParseResult("get empty list from request", "");
            }

            FullScreenPreloadTabItemV2 preloadTabItem = (FullScreenPreloadTabItemV2) preloadResponse.getList().get(0);

            return new ParseResult("", preloadTabItem.getCoverDataWebp());
        } else if (response.data instanceof SessionListEntity) {
            SessionListEntity sessionListResponse = (SessionListEntity) response.data;

            if (CollectionUtils.isEmpty(sessionListResponse.getSessionList())) {
                return new ParseResult("get empty list from request", "");
            }

            LiveSessionItem sessionItem = (LiveSessionItem) sessionListResponse.getSessionList().get(0);

            return new ParseResult("", sessionItem.getCoverUrl());
        } else {
            return new ParseResult("invalid response type", "");
        }
    }

    // 0: mix tab for-you feed, 1: full screen playlist, 2: any other url
    public static int resolveUrlType(@NonNull String url) {
        if (url.contains("api/v2/mix/unify/autolanding/foryou")) {
            return 0;
        }

        if (url.contains("api/v1/full_screen/default_tab_playlist") || url.contains("api/v1/full_screen/playlist")) {
            return 1;
        }

        return 2;
    }

    /**
     * The type number picks the TypeToken, so it must come from resolveUrlType on the same URL.
     * Any type other than 0 or 1 is parsed as a session list.
     */
    public static NetworkResponse parseResponseByType(Response response, int urlType) {
        if (urlType == 0) {
            return (NetworkResponse) ResponseBodyParser.parse(response.body(), new MixTabResponseTypeToken().getType());
        } else if (urlType == 1) {
            return (NetworkResponse) ResponseBodyParser.parse(response.body(), new FullScreenPlayListTypeToken().getType());
        } else {
            return (NetworkResponse) ResponseBodyParser.parse(response.body(), new PreloadResponseTypeToken().getType());
        }
    }

    /**
     * Returns an error message with null headers at the first failing check, or an empty message
     * with complete headers. The checks run in this order: AB switch, device id, client info,
     * cookie, URL.
     */
    public static Pair<String, RequestHeaders> buildRequestHeaders() {
        RequestHeaders headers = new RequestHeaders();

        LiveWrapperConfig abConfig = DefaultLiveTabHelper.getConfig();
        boolean enableMixTabDefaultLive = false;

        if (abConfig != null) {
            try {
                enableMixTabDefaultLive = abConfig.defaultLiveTabEnabled.get();
            } catch (Throwable unused) {
            }
        }


        if (!enableMixTabDefaultLive) {
            return new Pair<>("ab not open or not default live tab user", null);
        }

        LiveWrapperConfig deviceIdConfig = DefaultLiveTabHelper.getConfig();
        String deviceId = "";
        if (deviceIdConfig != null) {
            try {
                deviceId = deviceIdConfig.deviceId.get();
            } catch (Throwable unused) {
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            return new Pair<>("empty request header:deviceId", null);
        }

        headers.deviceId = deviceId;

        LiveWrapperConfig clientInfoConfig = DefaultLiveTabHelper.getConfig();
        String clientInfo = "";
        if (clientInfoConfig != null) {
            try {
                clientInfo = clientInfoConfig.clientInfo.get();
            } catch (Throwable unused) {
            }
        }

        if (TextUtils.isEmpty(clientInfo)) {
            return new Pair<>("empty request header:clientInfo", null);
        }

        headers.clientInfo = clientInfo;

        LiveWrapperConfig cookieConfig = DefaultLiveTabHelper.getConfig();
        String cookie = "";
        if (cookieConfig != null) {
            try {
                cookie = cookieConfig.cookie.get();
            } catch (Throwable unused) {
            }
        }

        if (TextUtils.isEmpty(cookie)) {
            return new Pair<>("empty request header:cookie", null);
        }

        headers.cookie = cookie;

        LiveWrapperConfig urlConfig = DefaultLiveTabHelper.getConfig();
        String url = "";
        if (urlConfig != null) {
            try {
                url = urlConfig.preRequestUrl.get();
            } catch (Throwable unused) {
            }
        }

        if (TextUtils.isEmpty(url)) {
            return new Pair<>("empty pre request url", null);
        }

        headers.url = url;

        // The URL must agree with the mix-tab toggle: the for-you endpoint only when the toggle is
        // open, any other URL only when it is closed.
        if (MixTabUtils.isMixTabOpen() && (!url.contains("api/v2/mix/unify/autolanding/foryou"))) {
            return new Pair<>("not match request url for mix tab toggle open", null);
        }

        if (!MixTabUtils.isMixTabOpen() && (url.contains("api/v2/mix/unify/autolanding/foryou"))) {
            return new Pair<>("not match request url for mix tab toggle close", null);
        }

        return new Pair<>("", headers);
    }
}
