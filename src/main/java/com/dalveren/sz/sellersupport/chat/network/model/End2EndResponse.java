/*
 * Generic envelope that Gson fills from each seller-support answer; callers test isSuccess before
 * trusting data.
 */
package com.dalveren.sz.sellersupport.chat.network.model;

/** The seller-support API's answer: an error code (0 is success) and its data. */
public class End2EndResponse<T> {
    public int error;
    public String error_msg;
    public T data;

    public boolean isSuccess() {
        return error == 0;
    }

    public T getData() {
        return data;
    }
}
