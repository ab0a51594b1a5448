/*
 * A JSON model. type is a primitive int, so a type missing from the JSON reads as 0.
 */
package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request for a crash dialog of a type.
 */
public class DialogRequest extends JsonModel {
    private int type;

    public DialogRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
