package com.ixbevo.network.gateway.processor.body;

import androidx.annotation.NonNull;

import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.internal.GatewayResult;
import com.ixbevo.network.gateway.internal.RequestContext;
import com.ixbevo.network.gateway.internal.ResponseBody2;

import java.io.IOException;

/**
 * Body Processor Interface
 * 
 * Defines request and response body processing strategy
 */
public interface BodyProcessor {

    /**
     * Process request body
     *
     * @param context current request context, which should be modified.
     */
    void processRequestBody(@NonNull RequestContext context, @NonNull ContentBody contentBody) throws IOException;

    /**
     * 处理响应body
     * 
     * @param result 当前网关结果，可在此修改其字段
     */
    void processResponseBody(@NonNull GatewayResult result, @NonNull ResponseBody2 responseBody2);
}
