/*
 * Holds what a page sends for saveImage and cropImage; the fields are read only through the
 * getters. Both modules check uri for null before use. Width, height and quality reach the service
 * as given.
 */
package com.dalveren.addon.imagepicker.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A page's request on an image: its uri, the size to fit it in and the JPEG quality.
 */
public class ImageRequest extends JsonModel {
    private String uri;
    private int width;
    private int height;
    private int quality;

    public ImageRequest(String uri, int width, int height, int quality) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    public String getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }
}
