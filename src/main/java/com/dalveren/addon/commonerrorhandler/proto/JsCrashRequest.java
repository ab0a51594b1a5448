/*
 * A JSON model whose one public field keeps the crash as a raw JSON string, not parsed.
 */
package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's JS crash, as JSON.
 */
public class JsCrashRequest extends JsonModel {
    public String errorJson;

    public JsCrashRequest(String errorJson) {
        this.errorJson = errorJson;
    }
}
