/*
 * Carries an error code, message and payload and serializes itself with one shared Gson; the
 * factories fix the code at 0 for success and 1 for any error.
 */
package com.dalveren.react.sdkv2.bridge.protocol;

import com.google.gson.Gson;

/**
 * Reply of a bridge call to JS: error code (0 for success), error message and data.
 */
public class DataResponse<T> {
    private static final Gson GSON = new Gson();

    private final int error;
    private final String errorMessage;
    private final T data;

    public DataResponse(int error, String errorMessage, T data) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T> DataResponse<T> success() {
        return new DataResponse<>(0, null, null);
    }

    public static <T> DataResponse<T> success(T data) {
        return new DataResponse<>(0, null, data);
    }

    public static <T> DataResponse<T> error() {
        return new DataResponse<>(1, null, null);
    }

    public static <T> DataResponse<T> error(String message) {
        return new DataResponse<>(1, message, null);
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }

    public String toJson() {
        // With Gson's defaults, null fields and the static GSON field are left out, so success()
        // gives {"error":0} and error("x") gives {"error":1,"errorMessage":"x"}.
        return GSON.toJson(this);
    }
}
