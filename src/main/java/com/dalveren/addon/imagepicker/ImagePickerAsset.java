/*
 * Immutable model of one picked item, identified only by its URI string.
 */
package com.dalveren.addon.imagepicker;

import com.dalveren.addon.common.JsonModel;

/**
 * One picked image or video.
 */
public class ImagePickerAsset extends JsonModel {
    private final String uri;

    public ImagePickerAsset(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
