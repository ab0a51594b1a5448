package com.ixbevo.network.gateway.processor.body;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.GatewayResult;
import com.ixbevo.network.gateway.internal.RequestContext;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.ClassUtils;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.GsonFactory;
import com.ixbevo.network.gateway.util.Strings;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okio.Buffer;

import org.json.JSONObject;

/**
 * Gateway v2 Body Processor
 * 
 * Body Protocol:
 * Request: { "meta": {...}, "data": {...} }
 * Response: { "code": 0, "msg": "...", "data": {...} }
 * 
 * Key Features:
 * - Streaming JSON writing
 * - Always adds meta field
 * - Type-safe meta value handling
 */
public class GatewayV2BodyProcessor implements BodyProcessor {
    public final Gson gson;

    public GatewayV2BodyProcessor() {
        this.gson = GsonFactory.getGson();
    }

    /**
     * 处理请求 body
     * 
     * 流程：
     * 1. 获取请求内容 contentBody
     * 2. 构建 { "meta": {...}, "data": <请求内容> } 格式
     * 3. 更新 context.body 和 context.rawBody
     * 
     * Body结构：
     * <pre>
     * {
     *   "meta": { ...基础参数... },  // 始终存在
     *   "data": <用户内容>           // 用户请求体
     * }
     * </pre>
     * 
     * 内容为空或没有 content type 时不处理。
     */
    @Override
    public void processRequestBody(@NonNull RequestContext context, @NonNull ContentBody contentBody) throws IOException {
        GatewayConfig config = context.config;

        // Only the raw bytes and a content type are checked; an empty but non-null byte array
        // still passes and gets an empty data object written as {}.
        if (contentBody.bytes == null || Strings.isEmpty(contentBody.contentType)) {
            return;
        }

        // 构建Gateway v2 schema格式：{"meta": ..., "data": <用户json文本>}
        byte[] encodeData = buildGatewayRequestBody(config, contentBody.bytes);

        // Both body and rawBody get the same encoded bytes, so later steps that read either one
        // see the wrapped meta/data form and never the caller's original bytes.
        context.body = new ContentBody(encodeData, "application/json; charset=UTF-8");
        context.rawBody = new ContentBody(encodeData, "application/json; charset=UTF-8");
    }

    @Override
    public void processResponseBody(@NonNull GatewayResult result, @NonNull ResponseBody2 responseBody2) {
        // Results that do not need body processing keep whatever code, message and body they
        // already carry.
        if (!result.needsBodyProcessing()) {
            return;
        }

        try {
            String contentString = responseBody2.string();

            if (Strings.isEmpty(contentString)) {
                result.message = "the string content of response body is empty";
                result.responseBody = null;
                // An existing HTTP status code is kept as the result code; -3 is set only when no
                // status code is present.
                if (result.hasStatusCode()) {
                    result.code = result.code;
                } else {
                    result.code = -3;
                }
                return;
            }

            StringBuilder responseContentBuilder = new StringBuilder();
            ClassUtils.appendContent(contentString, responseContentBuilder);
            GatewayLog.logContent("server_rsp_body", responseContentBuilder.append("\n").toString());

            // Any parse failure, such as a non-JSON body, jumps to the catch below and leaves
            // responseBody null.
            JSONObject json = new JSONObject(contentString);
            
            // A missing "code" reads as 0, so a response without that field is treated as success.
            int code = json.optInt("code", 0);
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            // optString returns the text form of "data" whatever its JSON type, and an empty
            // string when it is absent.
            String dataString = json.optString("data");

            result.code = code;
            result.message = msg;
            // On success data is cleared to "" because the payload travels in responseBody
            // instead; on failure data keeps the server's data text for the caller.
            result.data = code == 0 ? "" : dataString;
            
            ResponseBody2 rawResponseBody = null;
            // Only a zero code produces a response body; any non-zero code leaves responseBody
            // null.
            if (code == 0) {
                rawResponseBody = new ResponseBody2(null, responseBody2.headers, responseBody2.mediaType);
                // When "data" is not an object (an array, a string, or absent) the payload is "",
                // so only object data reaches the caller.
                rawResponseBody.payload = data == null ? "" : dataString;
            }
            result.responseBody = rawResponseBody;

        } catch (Exception e) {
            GatewayLog.logException("GatewayV2BodyProcessor", e);
            result.message = e.getMessage();
            result.responseBody = null;
            if (result.hasStatusCode()) {
                result.code = result.code;
            } else {
                result.code = -3;
            }
        }
    }

    /**
     * 构建Gateway v2请求body
     * 
     * 格式：{ "meta": {...}, "data": <userJson> }
     * 
     * 注意：
     * 1. meta 中跳过空 key 和 null 值
     * 2. data 为空时写入空对象 {}
     * 3. data 不为空时按原始 JSON 文本直接写入
     */
    private byte[] buildGatewayRequestBody(GatewayConfig config, byte[] rawData) throws IOException {
        // The map is read once per request; entries with empty keys or null values are dropped
        // below, not here.
        Map<String, Object> metaParams = MetaParams.build(config, true);

        final Buffer sink = new Buffer();
        // The writer encodes through BodyConstants.CHARSET into the okio buffer, and the final
        // bytes are read from that same buffer after close.
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(sink.outputStream(), BodyConstants.CHARSET);

        JsonWriter writer = null;
        try {
            writer = gson.newJsonWriter(outputStreamWriter);

            // Start root object
            writer.beginObject();

            // Write meta object
            writer.name("meta");
            writer.beginObject();
            
            // Write meta parameters
            if (!metaParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : metaParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    
                    // Skipping here keeps the meta object free of null members and empty names,
                    // even when the map holds such entries.
                    if (Strings.isEmpty(key) || value == null) {
                        continue;
                    }
                    
                    // Numbers and booleans are written as JSON literals; every other type falls
                    // back to its String.valueOf text as a JSON string.
                    if (value instanceof Number) {
                        writer.name(key);
                        writer.value((Number) value);
                    } else if (value instanceof Boolean) {
                        writer.name(key);
                        writer.value((Boolean) value);
                    } else {
                        writer.name(key);
                        writer.value(String.valueOf(value));
                    }
                }
            }
            writer.endObject();

            // Write data field
            writer.name("data");
            // Non-empty data is inserted verbatim as raw JSON text with no parsing, so invalid
            // JSON in the caller's body yields an invalid request body.
            if (rawData.length > 0) {
                // Data is already JSON, write it directly
                final String dataString = new String(rawData, StandardCharsets.UTF_8);
                writer.jsonValue(dataString);
            } else {
                // Empty data object
                writer.beginObject();
                writer.endObject();
            }

            // Close root object
            writer.endObject();
        } finally {
            // Closing the writer flushes the buffered text into the sink; reading the sink before
            // close could return truncated bytes.
            if (writer != null) {
                writer.close();
            }
        }

        return sink.readByteArray();
    }
}
