/*
 * Carries back to the page, as a JsonModel, the file path made by the save and crop modules.
 */
package com.dalveren.addon.imagepicker.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The path of the image file made.
 */
public class ImagePathResponse extends JsonModel {
    private final String path;

    public ImagePathResponse(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
