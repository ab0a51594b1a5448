/*
 * Callers must check the result of getReporter for null before reporting.
 */
package com.dalveren.commonbase.reporter;

/** Looked up through ServiceRouter; gives the reporter, or null while none is set. */
public interface ErrorReporterProvider {
    ErrorReporter getReporter();
}
