/*
 * Implementations receive the caught throwable together with an optional module label.
 */
package com.dalveren.commonbase.reporter;

/** Reports a caught error; module names the reporting part and may be null. */
public interface ErrorReporter {
    void report(String module, Throwable throwable);
}
