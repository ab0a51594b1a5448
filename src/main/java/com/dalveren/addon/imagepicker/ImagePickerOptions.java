/*
 * Plain request model of an int media type and a maximum count; neither value is checked here, so
 * a zero or negative count reaches the service as given.
 */
package com.dalveren.addon.imagepicker;

import com.dalveren.addon.common.JsonModel;

/**
 * What a page asks to pick: the media type and how many at most.
 */
public class ImagePickerOptions extends JsonModel {
    private int mediaType;
    private int maxCount;

    public ImagePickerOptions(int mediaType, int maxCount) {
        this.mediaType = mediaType;
        this.maxCount = maxCount;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
