/*
 * A single-method interface, so Java and Kotlin callers can pass a lambda.
 */
package com.dalveren.shpssdk;

import java.util.List;

/** Answers a risk query with the risk types found, or null when the query could not run. */
public interface SPSResultCallback {
    void result(List<SPSType> types);
}
