/*
 * An answer without a code keeps the int default 0, which the consumers' success checks accept.
 */
package com.dalveren.live.livewrapper.network;

/** A live back-end answer: its code (0 success) and its payload. */
public class NetworkResponse<T> {
    public int code;
    public String msg;
    public T data;
}
