/*
 * A JSON model. duration is a primitive int, so a duration missing from the JSON reads as 0.
 */
package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request for the error toast, shown for a duration.
 */
public class ToastRequest extends JsonModel {
    private int duration;

    public ToastRequest(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
