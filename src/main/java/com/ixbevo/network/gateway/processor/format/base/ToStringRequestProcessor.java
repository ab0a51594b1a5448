package com.ixbevo.network.gateway.processor.format.base;

import com.google.gson.Gson;
import com.ixbevo.network.gateway.internal.ContentBody;
import com.ixbevo.network.gateway.util.ClassUtils;

import java.io.IOException;

public class ToStringRequestProcessor<T, R> extends CommonResponseProcessor<T, R> {

    @Override
    public ContentBody toRequestBody(T requestContent) throws IOException {
        // A null request becomes an empty body instead of the text "null".
        String requestContentString = requestContent == null ? "" : String.valueOf(requestContent);
        // Only types that ClassUtils reports as JSON get a JSON content type; everything else goes
        // out as plain text, both encoded as UTF-8.
        String contentTypeName = requestContent != null && ClassUtils.isJsonType(requestContent.getClass()) ?
                "application/json; charset=UTF-8" : "text/plain; charset=UTF-8";
        return new ContentBody(requestContentString.getBytes("utf-8"), contentTypeName);
    }

    protected ToStringRequestProcessor(Gson gson, Class<R> responseType) {
        super(gson, responseType);
    }

}
