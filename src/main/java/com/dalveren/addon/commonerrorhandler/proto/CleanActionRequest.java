/*
 * A JSON model with one private key field; Gson reads and writes it by field name, and code reads
 * it through getKey.
 */
package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request naming a page or an action type by key.
 */
public class CleanActionRequest extends JsonModel {
    private String key;

    public CleanActionRequest(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
