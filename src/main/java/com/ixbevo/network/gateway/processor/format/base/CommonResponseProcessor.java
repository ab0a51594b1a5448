package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.processor.format.FormatProcessor;
import com.ixbevo.network.gateway.util.ClassUtils;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.Strings;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CommonResponseProcessor<T, R> implements FormatProcessor<T, R> {
    public final Gson gson;
    public final TypeAdapter<R> adapter;
    public final Class<R> responseType;

    public CommonResponseProcessor(@NonNull Gson gson, @NonNull Class<R> responseType) {
        this.gson = gson;
        this.responseType = responseType;
        // Basic types and the org.json classes are converted by hand in convertResponse, so a Gson
        // adapter is looked up only for other types.
        if (!ClassUtils.isBasicType(responseType)
                && responseType != JSONObject.class
                && responseType != JSONArray.class) {
            this.adapter = gson.getAdapter(TypeToken.get(responseType));
        } else {
            this.adapter = null;
        }
    }

    @Nullable
    @Override
    public R convertResponse(@NonNull ResponseBody2 body) throws IOException {
        String entityContent = body.string();
        if (ClassUtils.isBasicType(responseType)) {
            if (responseType == String.class) {
                // A null body converts to "" for String, and to false for Boolean.
                return (R) (entityContent == null ? "" : entityContent);
            } else if (responseType == Boolean.class || responseType == boolean.class) {
                return (R) (Boolean.valueOf(entityContent != null && Boolean.parseBoolean(entityContent)));
            } else if (responseType == Byte.class || responseType == byte.class) {
                try {
                    // A number that fails to parse, such as "abc" or "300" for Byte, is logged and
                    // returns 0 instead of throwing.
                    return (R) (Byte.valueOf(entityContent != null ? Byte.parseByte(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R) Byte.valueOf((byte) 0);
            } else if (responseType == Character.class || responseType == char.class) {
                String asString = entityContent == null ? "" : entityContent;
                // Character is the only basic type that throws: the body must be exactly one char,
                // so "ab" or "" raises an IOException.
                if (asString.length() != 1) {
                    throw new IOException("Expected body of length 1 for Character conversion but was " + asString.length());
                }
                return (R) Character.valueOf(asString.charAt(0));
            } else if (responseType == Double.class || responseType == double.class) {
                try {
                    return (R) (Double.valueOf(entityContent != null ? Double.parseDouble(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R) Double.valueOf(0.0);
            } else if (responseType == Float.class || responseType == float.class) {
                try {
                    return (R) (Float.valueOf(entityContent != null ? Float.parseFloat(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R) Float.valueOf(0.0f);
            } else if (responseType == Integer.class || responseType == int.class) {
                try {
                    return (R) (Integer.valueOf(entityContent != null ? Integer.parseInt(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R)Integer.valueOf(0);
            } else if (responseType == Long.class || responseType == long.class) {
                try {
                    return (R) (Long.valueOf(entityContent != null ? Long.parseLong(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R)Long.valueOf(0);
            } else if (responseType == Short.class || responseType == short.class) {
                try {
                    return (R)(Short.valueOf(entityContent != null ? Short.parseShort(entityContent) : 0));
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
                return (R)Short.valueOf((short) 0);
            }
            // A basic type not matched above yields null.
            return null;

        } else if (responseType == JSONObject.class) {
            if (!Strings.isEmpty(entityContent)) {
                try {
                    return (R) new JSONObject(entityContent);
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
            }
            // An empty or invalid body gives an empty JSONObject rather than null, so callers
            // always get an object.
            return (R) new JSONObject();
        } else if (responseType == JSONArray.class) {
            if (!Strings.isEmpty(entityContent)) {
                try {
                    return (R) new JSONArray(entityContent);
                } catch (Exception e) {
                    GatewayLog.logException("CommonResponseProcessor", e);
                }
            }
            // An empty or invalid body gives an empty JSONArray, matching the JSONObject rule.
            return (R) new JSONArray();
        } else {
            if (adapter == null) {
                return null;
            }
            if (entityContent == null) {
                return null;
            }
            StringReader entityStringReader = new StringReader(entityContent);
            try {
                JsonReader jsonReader = gson.newJsonReader(entityStringReader);
                R result = adapter.read(jsonReader);
                // Trailing content after the first JSON value is rejected, so a body like
                // {"a":1}{"b":2} fails instead of silently dropping the rest.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
                return result;
            } finally {
                // Only the StringReader is closed here; the JsonReader wraps it and holds no other
                // resource.
                entityStringReader.close();
            }
        }
    }

    public ContentBody bufferRequestBody(@NonNull RequestBody requestBody) throws IOException {
        MediaType mediaType;
        // A body without a media type is rejected, because ContentBody needs a content-type
        // string.
        if ((mediaType = requestBody.contentType()) == null) {
            throw new IllegalArgumentException("null content type for requestBody");
        }

        final Buffer buffer = new Buffer();
        // The whole body is copied into memory, so any streaming body is fully consumed at this
        // point.
        requestBody.writeTo(buffer);
        return new ContentBody(buffer.readByteArray(), mediaType.toString());
    }
}
