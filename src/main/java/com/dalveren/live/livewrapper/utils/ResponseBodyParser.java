/*
 * Turns an OkHttp response body into an object of the requested type, using a shared Gson
 * instance.
 */
package com.dalveren.live.livewrapper.utils;

import com.dalveren.sdk.util.JsonParser;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/** Reads a live answer's body as JSON of the given type; null when there is none or it does not parse. */
public final class ResponseBodyParser {
    private ResponseBodyParser() {
    }

    public static Object parse(ResponseBody body, Type type) {
        if (body == null) {
            return null;
        }
        try {
            // string() reads the whole body and consumes it, so a body can be parsed only once;
            // any read or parse error gives null instead of throwing.
            return JsonParser.GSON.fromJson(body.string(), type);
        } catch (Throwable t) {
            return null;
        }
    }
}
