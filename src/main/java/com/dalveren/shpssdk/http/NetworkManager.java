package com.dalveren.shpssdk.http;

import android.content.Context;
import android.text.TextUtils;


import com.dalveren.shpssdk.SHPSSDK;
import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.io.file.DnsExecutor;
import com.dalveren.shpssdk.io.file.HttpResponse;
import com.dalveren.shpssdk.cursor.AbstractBodyWriter;
import com.dalveren.shpssdk.http.net.task.ResponseCallback;
import com.dalveren.shpssdk.net.ssl.HttpConnection;
import com.dalveren.shpssdk.http.request.Headers2;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;
import com.dalveren.shpssdk.utils.RiskTokenManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManager;

/**
 * Process-wide HTTP entry point. Its default headers are shared by every request built through
 * buildParams.
 */
public class NetworkManager {
    private static final String TAG = "vvvwvwvuu";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NetworkManager instance;

    public static final class HeaderKeys {
        public static final String KEY_PRIMARY  = StringCodec.decodeXorHex("59014659041D06051215580713071A0402", "vwuvwuvvw");
        public static final String KEY_SECONDARY = StringCodec.decodeXorHex("5A00455A161918131C12", "uvvuuvvuu");
        public static final String KEY_TERTIARY  = StringCodec.decodeXorHex("58181F191C5A0407", "wuvwuuvwu");
        private HeaderKeys() {}
    }

    public static final class RequestState {
        public static final int STATE_NONE      = 0;
        public static final int STATE_ACTIVE    = 1;
        public static final int STATE_PENDING   = 2;
        public static final int STATE_DONE      = 3;
        public static final int STATE_CANCELLED = 4;
        public static final int STATE_ERROR     = 5;
    }

    private String normalizedUrl;
    private String baseUrl;

    private final HttpClient httpClient;
    /**
     * A concurrent map, because addHeaders can run while buildParams is iterating the entries.
     */
    private final ConcurrentHashMap<String, String> defaultHeaders = new ConcurrentHashMap<>();

    private NetworkManager() {
        httpClient = new HttpClient();

        defaultHeaders.put(StringCodec.decodeXorHex("04121C231205051E1919", "wvwuwwvwv"), StringCodec.decodeXorHex("40424645", "vwvuwuuwv"));

        defaultHeaders.put(StringCodec.decodeXorHex("1904",  "vwwuwwvvu"), StringCodec.decodeXorHex("14191207181C13",  "uwvuwuwvw"));

        defaultHeaders.put(StringCodec.decodeXorHex("1A05031305", "uvuvwvvuv"), "" + DeviceInfoHelper.getSdkVersion());

        defaultHeaders.put(StringCodec.decodeXorHex("1A1913131A", "wvwvvvvvw"), DeviceInfoHelper.getDeviceModel());

        defaultHeaders.put( StringCodec.decodeXorHex("1504141911", "wvuwuuvvw"), DeviceInfoHelper.getDeviceBrand());
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Default headers are added first, then per-request headers computed from the URL and the body
     * text.
     */
    private Headers2.Builder buildParams(String url, AbstractBodyWriter body) {
        Headers2.Builder builder = new Headers2.Builder();

        for (Map.Entry<String,String> headerEntry : defaultHeaders.entrySet()) {
             builder.add2(headerEntry.getKey(), headerEntry.getValue());
        }
        String bodyText = body.asString();
        byte[] bodyBytes = (bodyText == null) ? new byte[0] : bodyText.getBytes();
        for (Map.Entry<String,String> secEntry : SHPSSDK.getInstance().requestDefense(url, bodyBytes).entrySet()) {
             builder.add2(secEntry.getKey(), secEntry.getValue());
        }
        return builder;
    }

    /**
     * Writes into the shared defaults, so the values persist for every later request. A fresh UUID
     * replaces the previous one on each call, and entries in extra override defaults with the same
     * key.
     */
    public void addHeaders(HashMap<String,String> extra) {
        String fixedHeader = StringCodec.decodeXorHex("361819021319025B220C0712",   "uwwvvwvvv");
        String fixedValue = StringCodec.decodeXorHex("01130E0159061B171C1B", "uvvuvvwvu");
        defaultHeaders.put(fixedHeader, fixedValue);

        String requestIdHeader = StringCodec.decodeXorHex("051E1A0612135B03041715101F13", "vvuvwvvwv");
        defaultHeaders.put(requestIdHeader, UUID.randomUUID().toString());

        String tokenStatusHeader = StringCodec.decodeXorHex("1607053F11", "wwuvuwuww");
        defaultHeaders.put(tokenStatusHeader, "" + RiskTokenManager.getInstance().getStatusCode());

        if (extra != null && !extra.isEmpty()) {
             defaultHeaders.putAll(extra);
        }
    }

    public void requestWithTimeout(String url, AbstractBodyWriter body, Callback2 cb) {
        String suffix = StringCodec.decodeXorHex("581A1F181C580505", "wwvvuwwuv");
        // Builds the URL on the given url, not on normalizedUrl, and uses a 5000 ms timeout.
        String fullUrl = new StringBuilder(url).append(suffix).toString();
        Headers2.Builder headers = buildParams(fullUrl, body);
        doRequest(fullUrl, headers, body, 5000, cb);
    }

    public void requestWithSuffix(AbstractBodyWriter body, Callback2 cb) {
        String urlBase = StringCodec.decodeXorHex("58004559161A19111C10", "wvvvuuwwu");
        StringBuilder sb = new StringBuilder();
        // A null base becomes an empty prefix, so a request path is still formed. doRequest only
        // rejects an empty URL.
        sb.append((this.normalizedUrl == null) ? "" : this.normalizedUrl).append(urlBase);
        String fullUrl = sb.toString();
        requestWithBody(fullUrl, body, cb);
    }

    public void init(Context ctx) {
    }

    public void requestWithBody(String url, AbstractBodyWriter writer, Callback2 cb) {
        sendRequest(url, buildParams(url, writer), writer, cb);
    }

    public void requestWithType(int reqType, AbstractBodyWriter body, Callback2 cb) {
        sendWithType(normalizedUrl, reqType, body, cb);
    }

    public void sendWithType(String baseUrl, int reqType, AbstractBodyWriter body, Callback2 cb) {
        String suffixPath = StringCodec.decodeXorHex("5901445A051E0705131558051006190502", "vwwuvvwvv");
        StringBuilder url = new StringBuilder();
        url.append((baseUrl == null) ? "" : baseUrl).append(suffixPath);
        String fullUrl = url.toString();
        Headers2.Builder headers = buildParams(fullUrl, body);

        String key1 = StringCodec.decodeXorHex("06180503230E0712", "vwvwwwwwv");
        headers.add2(key1, String.valueOf(reqType));

        String key2 = StringCodec.decodeXorHex("050C121202", "vvvwvwuwu");
        headers.add2(key2, String.valueOf(System.currentTimeMillis()));

        sendRequest(fullUrl, headers, body, cb);
    }

    public void sendRequest(String url, Headers2.Builder headers, AbstractBodyWriter body, Callback2 cb) {
        // Default timeout is 13000 ms.
        doRequest(url, headers, body, 13000, cb);
    }

    public void doRequest(String url, Headers2.Builder headers, AbstractBodyWriter body, int timeout, Callback2 callback) {
        if (callback != null) {
            callback.onStart();
        }
        // An empty URL fails at once with code -1 and never reaches the client.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure(-1, StringCodec.decodeXorHex("3F19040255331A06030E", "wvwvuvwvw"));
            }
            return;
        }

        Request2 request = new Request2.Builder().url(url).method(HttpConnection.Method2.POST).headers(headers).httpUrl(body).timeout(timeout).build();

        httpClient.newTask(request).enqueue(new ResponseCallback() {
            @Override
            public void onFailure(Exception e) {
                Callback2 cb = callback;
                if (cb != null) {
                     // -919 marks a transport failure, as distinct from an HTTP status code.
                     cb.onFailure(-919, e.toString());
                }
            }

            @Override
            public void onResponse(HttpResponse response) {
                if (callback == null) return;

                int code = response.getStatusCode();
                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // goes to onFailure.
                if(code == 200) {
                     callback.onSuccess(response);
                } else {
                     callback.onFailure(code, response.toString());
                }
            }
        });
    }

    public void setSslConfig(HashMap<String, String> pinsRaw, KeyManager[] km) {
        // A null or empty pin map leaves the SSL options untouched, so the key managers are
        // ignored too.
        if (pinsRaw != null && pinsRaw.size() > 0) {
             httpClient.setSslOptions(pinsRaw, km);
        }
    }

    public void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) return;

        // baseUrl keeps the caller's text. normalizedUrl is lower-cased and, when it lacks both
        // accepted prefixes, gets a default prefix put on the unlowered url.
        this.baseUrl = url;
        this.normalizedUrl = url.toLowerCase();
        String prefix = StringCodec.decodeXorHex("1F020207054D585A", "wvvwvwwuw");
        String altPrefix = StringCodec.decodeXorHex("1D0201064F5A59", "uvuvuuvuu");
        if (!normalizedUrl.startsWith(prefix) && !normalizedUrl.startsWith(altPrefix)) {
             normalizedUrl = StringCodec.decodeXorHex("1D020307054F5A58", "uvwwvuuwu") + url;
        }
    }

    public void setSslConfigDefault(HashMap<String, String> pinsRaw) {
        setSslConfig(pinsRaw, null);
    }

    public void runInBackground(Runnable task) {
        if (task != null) {
             DnsExecutor executor = httpClient.getDispatcher();
             if (executor != null) executor.execute(task);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
