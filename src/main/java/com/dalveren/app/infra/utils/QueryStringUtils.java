package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.infra.GsonProvider;

import java.util.HashMap;
import java.util.Map;

public class QueryStringUtils {

    /**
     * Keys and values are encoded with encodeComponent and joined with "&". Order follows the
     * map's iteration order, and an empty map gives "".
     */
    public static String buildQueryString(Map<String, String> params) {
        UrlHelper urlHelper = HostWhitelistProvider.getUrlHelper();
        StringBuilder stringBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            String encodedKey = urlHelper.encodeComponent(entry.getKey().toString());
            String encodedValue = urlHelper.encodeComponent(entry.getValue().toString());
            stringBuilder.append(String.format("%s=%s", encodedKey, encodedValue));
        }

        return stringBuilder.toString();
    }

    /**
     * Returns null and logs on any failure, including a null input string.
     */
    public static JsonObject parseQueryString(String str) {
        try {
            Map<String, String> params = new HashMap<>();
            parseQueryInto(str, params);
            return GsonProvider.getGson()
                .toJsonTree(params)
                .getAsJsonObject();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }

        return null;
    }

    /**
     * Only text up to the second "=" of a pair is kept, so "a=b=c" gives a -> b. A pair with no
     * "=" maps to "", and a repeated key keeps the last value. Decode errors propagate to the
     * caller.
     */
    public static void parseQueryInto(String str, Map<String, String> params) throws Exception {
        String[] queryParams = str.split("&");
        UrlHelper urlHelper = HostWhitelistProvider.getUrlHelper();

        for (String param : queryParams) {
            String[] s = param.split("=");
            params.put(urlHelper.decode(s[0]), s.length < 2 ? "" : urlHelper.decode(s[1]));
        }
    }
}
