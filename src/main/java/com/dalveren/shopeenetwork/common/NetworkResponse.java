/*
 * Holds only a network call's success flag, fixed at construction; HttpResponse derives it from
 * the status code.
 */
package com.dalveren.shopeenetwork.common;

/**
 * The answer of a network call: whether it succeeded.
 */
public class NetworkResponse {
    public final boolean successful;

    public NetworkResponse(boolean successful) {
        this.successful = successful;
    }
}
