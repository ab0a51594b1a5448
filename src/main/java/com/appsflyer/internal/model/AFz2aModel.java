/*
 * Holds a flag and a value, both public and final, fixed once by the constructor and never
 * changed.
 */
package com.appsflyer.internal.model;

/** What the hot-fix hook answers: on, whether a patch took the call; result, the patch's return value. */
public class AFz2aModel {
    public final boolean on;
    public final Object result;

    public AFz2aModel(boolean on, Object result) {
        this.on = on;
        this.result = result;
    }
}
