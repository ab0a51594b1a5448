/*
 * Forwards to the module's reportException with the arguments swapped, throwable first and
 * location second; a null module throws.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.luban.api.nonfatal.NonFatalModuleApi;

/** Reports a caught failure as non-fatal through the given APM module, keyed by where it happened. */
public final class NonFatalReporter {
    private NonFatalReporter() {
    }

    public static void report(String where, Throwable throwable, NonFatalModuleApi nonFatal) {
        nonFatal.reportException(throwable, where);
    }
}
