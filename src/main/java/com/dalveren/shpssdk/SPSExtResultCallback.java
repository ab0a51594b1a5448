/*
 * A single-method interface, so Java and Kotlin callers can pass a lambda.
 */
package com.dalveren.shpssdk;

import java.util.List;

/** Answers an extended risk query, or null when the query could not run. */
public interface SPSExtResultCallback {
    void result(List<SPSExtType> types);
}
