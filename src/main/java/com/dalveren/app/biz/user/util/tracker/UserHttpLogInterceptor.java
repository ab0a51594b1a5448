package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.api.service.UserNetworkLogService;
import com.dalveren.app.biz.user.api.service.UserService;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.biz.user.user.helper.NetworkBodyHelper;
import com.dalveren.app.biz.user.util.tracker.userengine.RequestTrace;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;
import com.dalveren.app.splogger.api.entity.HRSData;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Logs responses for user and account endpoints and forwards every request to the network log
 * service.
 */
public final class UserHttpLogInterceptor implements Interceptor {

    /**
     * Matching is by substring anywhere in the full URL, so query strings can match as well.
     */
    @NotNull
    public final List<String> monitoredPaths = CollectionsKt.listOf(new String[]{"v2/user", "v4/account", "v4/otp", "v4/kyc", "v4/friends", "client/refresh"});

    /**
     * Returns the numeric error field of a JSON body as a string, or null for non-JSON bodies, a
     * missing field, or any parse failure.
     */
    public final String parseErrorCode(Response response) {
        try {
            ResponseBody body = response.body();
            MediaType mediaType = body != null ? body.contentType() : null;
            if (!StringsKt.equals("json", mediaType != null ? mediaType.subtype() : null, true)) {
                return null;
            }
            okio.Buffer buffer = new okio.Buffer();
            // peekBody leaves the real response body unread for downstream consumers.
            buffer.write(response.peekBody(Long.MAX_VALUE).bytes());
            // Gzip bodies are unzipped before parsing. The source is closed on both the success
            // path and the failure path.
            if (StringsKt.equals("gzip", response.header("Content-Encoding"), true)) {
                okio.GzipSource gzipSource = new okio.GzipSource(buffer);
                okio.Buffer unzipped;
                try {
                    unzipped = new okio.Buffer();
                    unzipped.writeAll(gzipSource);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        kotlin.io.CloseableKt.closeFinally(gzipSource, error);
                        throw rethrown;
                    }
                }
                kotlin.io.CloseableKt.closeFinally(gzipSource, null);
                buffer = unzipped;
            }
            Charset charset = Charsets.UTF_8;
            if (mediaType != null) {
                // Without a declared charset the body is read as UTF-8.
                charset = mediaType.charset(Charsets.UTF_8);
                if (charset == null) {
                    charset = Charsets.UTF_8;
                }
            }
            com.google.gson.JsonElement errorElement = com.google.gson.JsonParser.parseString(buffer.readString(charset)).getAsJsonObject().get("error");
            if (errorElement != null) {
                // The error element is read as an int, so a non-numeric value throws and falls to
                // the catch, which returns null.
                return Integer.valueOf(errorElement.getAsInt()).toString();
            }
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Override
    @NotNull
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String httpUrl = request.url().toString();
        // The request proceeds first. All logging happens afterward inside the try, so logging
        // faults never change the returned response.
        Response response = chain.proceed(request);
        try {
            String requestId = request.header("Client-Request-Id");
            List<String> list = this.monitoredPaths;
            boolean matched = false;
            if (!(list instanceof Collection) || !((Collection) list).isEmpty()) {
                Iterator<String> it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (StringsKt.contains(httpUrl, (String) it.next(), false)) {
                            matched = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (matched) {
                int code = response.code();
                String errorCode = parseErrorCode(response);
                // For example, status 200 with error 4 gives "[200, 4] <url>".
                String message = "[" + code + ", " + errorCode + "] " + httpUrl;
                Map<String, Object> fields = new java.util.LinkedHashMap<>();
                fields.put("trace", new RequestTrace(requestId, httpUrl, 1));
                fields.put("status", Integer.valueOf(code));
                fields.put("errorCode", errorCode);
                // Request and response bodies are attached only in non-public builds.
                if (!BuildConfig2.FOR_PUBLIC) {
                    fields.put("requestBody", NetworkBodyHelper.INSTANCE.readRequestBody(request));
                }
                if (!BuildConfig2.FOR_PUBLIC) {
                    fields.put("responseBody", NetworkBodyHelper.INSTANCE.readResponseBody(response));
                }
                Map map = fields;
                boolean success = false;
                // Success needs a 2xx status and either no parsed error code or an error code of
                // 0. Anything else is logged at level 5.
                if (response.isSuccessful()) {
                    if (errorCode != null) {
                        Integer parsed = StringsKt.toIntOrNull(errorCode);
                        if (parsed != null && parsed.intValue() == 0) {
                            success = true;
                        }
                    } else {
                        success = true;
                    }
                }
                if (success) {
                    BindPhoneTracker.getUserEngineLogger().log(message, map);
                } else {
                    BindPhoneTracker.getUserEngineLogger().logWithLevel(5, null, message, null, map);
                }
            }
            // Recording runs for every request, matched or not, whenever the service exists.
            UserService orNull = UserServiceProvider.getOrNull();
            if (orNull != null) {
                UserNetworkLogService userNetworkLogService = orNull.getUserNetworkLogService();
                if (userNetworkLogService != null) {
                    userNetworkLogService.record(request, response);
                }
            }
        } catch (Exception e) {
            String errorMessage = e.getClass().getSimpleName() + ":" + e.getMessage();
            try {
                SpLogger spLogger = SpLoggerProvider.get();
                if (spLogger != null) {
                    spLogger.log("HRS", new HRSData(httpUrl, "0", null, errorMessage));
                }
            } catch (Throwable ignored) {
            }
        }
        return response;
    }

    @NotNull
    public String getName() {
        return "UserHttpLogInterceptor";
    }
}
