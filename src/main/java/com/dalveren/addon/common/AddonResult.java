/*
 * An immutable JSON model whose JSON keys are error, errorMessage and data, so the field errorCode
 * is written as "error". The factories choose the code: both success forms use 0 with a null
 * message, error(message) uses 1, and error(code, message) uses the code given. Every error form
 * carries null data.
 */
package com.dalveren.addon.common;

import com.google.gson.annotations.SerializedName;

/**
 * What an addon answers to a page: error code (0 for success), error message and data.
 */
public class AddonResult<T> extends JsonModel {
    @SerializedName("error")
    private final int errorCode;
    @SerializedName("errorMessage")
    private final String errorMessage;
    @SerializedName("data")
    private final T data;

    public AddonResult(int errorCode, String errorMessage, T data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    /**
     * T is inferred at the call site; data is null, so getData returns null whatever T is.
     */
    public static <T> AddonResult<T> success() {
        return new AddonResult<>(0, null, null);
    }

    public static <T> AddonResult<T> success(T data) {
        return new AddonResult<>(0, null, data);
    }

    /** Same as success(data). */
    public static <T> AddonResult<T> successWith(T data) {
        return success(data);
    }

    public static <T> AddonResult<T> error(String message) {
        return new AddonResult<>(1, message, null);
    }

    /**
     * The code is used as given, so error(0, m) carries code 0, the same as success.
     */
    public static <T> AddonResult<T> error(int errorCode, String message) {
        return new AddonResult<>(errorCode, message, null);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
