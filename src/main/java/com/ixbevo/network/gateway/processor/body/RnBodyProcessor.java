package com.ixbevo.network.gateway.processor.body;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonWriter;
import com.ixbevo.network.gateway.api.ErrorCallback;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.GatewayResult;
import com.ixbevo.network.gateway.internal.RequestContext;
import com.ixbevo.network.gateway.internal.ResponseBody2;
import com.ixbevo.network.gateway.manager.GatewayConfig;
import com.ixbevo.network.gateway.util.GatewayLog;
import com.ixbevo.network.gateway.util.GsonFactory;
import com.ixbevo.network.gateway.util.Strings;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okio.Buffer;

/**
 * RN Body Processor
 * 
 * RN request body format:
 * {
 *   "meta": { ...meta parameters... },
 *   "any field": "any object"
 * }
 * 
 * Key Features:
 * - Parses existing meta node (if present)
 * - Merges missing meta parameters
 * - Preserves existing meta fields (doesn't overwrite)
 */
public class RnBodyProcessor implements BodyProcessor {
    public final Gson gson;

    public RnBodyProcessor() {
        this.gson = GsonFactory.getGson();
    }

    /**
     * 处理RN请求body
     * 
     * RN请求的body结构：
     * <pre>
     * {
     *   "meta": { ...基础参数... },  // 可选，可能已经存在
     *   "any field": "any object"    // 用户自定义字段
     * }
     * </pre>
     * 
     * 逻辑：
     * 1. 如果已有 meta 字段，补充缺失的 meta 参数
     * 2. 如果没有 meta 字段，生成 {"meta": {...}, "data": <原始内容>} 结构
     * 3. 处理出错时只记录错误，不修改 context
     */
    @Override
    public void processRequestBody(@NonNull RequestContext context, @NonNull ContentBody contentBody) throws IOException {
        final GatewayConfig config = context.config;

        // Unlike the v2 processor, an empty byte array is not skipped here; it goes to the parse
        // below, which fails or returns null and lands in the catch.
        if (contentBody.bytes == null) {
            return;
        }
        try {
            // Decoding uses the platform default charset, while the rewritten body is built as
            // UTF-8.
            final String content = new String(contentBody.bytes);
            // A body that is not a JSON object makes this throw or return null, both caught below,
            // leaving context unchanged.
            final JsonObject jsonObj = gson.fromJson(content, JsonObject.class);
            ContentBody rnBody;
            
            // 检查是否已有 meta 字段
            final JsonObject metaObj = jsonObj.getAsJsonObject("meta");
            final Map<String, Object> metaMap = MetaParams.build(config, true);

            // An existing meta node is merged in place: only keys it lacks are added, so
            // caller-supplied meta values always win.
            if (metaObj != null) {
                // body 结构 1：{"meta": {...}, ...}
                // 已有 meta 字段，只添加 meta 节点中缺失的参数
                for (Map.Entry<String, Object> entry : metaMap.entrySet()) {
                    final String key = entry.getKey();
                    final Object value = entry.getValue();
                    // 只添加缺失的参数，不覆盖已存在的字段
                    if (!metaObj.has(key)) {
                        if (value instanceof Number) {
                            metaObj.addProperty(key, (Number) value);
                        } else if (value instanceof Boolean) {
                            metaObj.addProperty(key, (Boolean) value);
                        } else {
                            metaObj.addProperty(key, String.valueOf(value));
                        }
                    }
                }

                // The meta node is removed and re-added after the merge, which places it as the
                // last member of the root object.
                jsonObj.remove("meta");
                jsonObj.add("meta", metaObj);
                final String value = gson.toJson(jsonObj);
                // The merged body keeps the caller's content type, while the other path always
                // sets JSON UTF-8.
                rnBody = new ContentBody(value.getBytes(), contentBody.contentType);

            } else {
                // body 结构 2：{ ...任意字段... }
                // 没有 meta 字段，buildRequestBody 会创建 {"meta": {...}, "data": ...} 结构
                rnBody = buildRequestBody(metaMap, contentBody.bytes);
            }

            // context is only updated after a body is fully built, so on any error the original
            // body is sent untouched.
            context.body = rnBody;
            context.rawBody = new ContentBody(rnBody.bytes, rnBody.contentType);
        } catch (Exception e) {
            // Errors are logged and reported but not rethrown, so the request carries on with its
            // unmodified body.
            GatewayLog.logError("RnBodyProcessor", "RnBodyProcessor processRequestBody error");
            ErrorCallback reporter = GatewayLog.reporter;
            if (reporter != null) {
                reporter.onError("spgateway-RnBodyProcessor", e);
            }
        }
    }

    @Override
    public void processResponseBody(@NonNull GatewayResult gatewayResult, @NonNull ResponseBody2 rawResponseBody) {
        // No response processing for RN
    }

    /**
     * 生成包含 `meta` 和 `data` 字段的请求体
     * 
     * 格式：{ "meta": {...}, "data": <userJson> }
     * 
     * 注意：
     * 1. ✅ 始终添加 meta 节点
     * 2. ✅ data 为空时写入空对象 {}
     */
    public final ContentBody buildRequestBody(@NonNull Map<String, Object> metaParams, @NonNull byte[] rawData) throws IOException {
        final Buffer sink = new Buffer();
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(sink.outputStream(), BodyConstants.CHARSET);

        JsonWriter writer = null;
        try {
            writer = gson.newJsonWriter(outputStreamWriter);

            // Start root object
            writer.beginObject();

            // Write meta object (始终包含)
            writer.name("meta");
            writer.beginObject();
            
            if (!metaParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : metaParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    
                    // Entries with empty keys or null values are left out of meta on this path,
                    // unlike the merge path above.
                    if (Strings.isEmpty(key) || value == null) {
                        continue;
                    }
                    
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

            // Write data field (使用原始 JSON 体)
            writer.name("data");
            // Raw data is appended as text without validation, so it must already be one JSON
            // value for the result to parse.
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
            if (writer != null) {
                writer.close();
            }
        }
        // The content type is always JSON UTF-8, whatever type the incoming body had.
        return new ContentBody(sink.readByteArray(), "application/json; charset=UTF-8");
    }
}
