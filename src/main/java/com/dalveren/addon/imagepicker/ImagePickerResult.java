/*
 * Generic immutable payload; the pick helpers wrap it in an AddonResult, so a failed pick can show
 * up either here or as the AddonResult's error.
 */
package com.dalveren.addon.imagepicker;

import com.dalveren.addon.common.JsonModel;

/**
 * Outcome of a pick: error code (0 when picked) and what was picked.
 */
public class ImagePickerResult<T> extends JsonModel {
    private final int errorCode;
    private final T data;

    public ImagePickerResult(int errorCode, T data) {
        this.errorCode = errorCode;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}
