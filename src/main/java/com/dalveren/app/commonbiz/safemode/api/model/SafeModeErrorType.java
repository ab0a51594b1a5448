/*
 * Four critical kinds and one non-critical kind. isCritical tests against that single constant, so
 * any constant added later counts as critical.
 */
package com.dalveren.app.commonbiz.safemode.api.model;

/** Kinds of React Native runtime error that safe mode is told about. */
public enum SafeModeErrorType {
    RN_CRITICAL_ERROR_REACT_PUSH,
    RN_CRITICAL_ERROR_FRAMEWORK,
    RN_CRITICAL_ERROR_PLATFORM,
    RN_CRITICAL_ERROR_BUSINESS,
    RN_NON_CRITICAL_ERROR;

    /** Only critical errors count towards entering safe mode. */
    public boolean isCritical() {
        return this != RN_NON_CRITICAL_ERROR;
    }
}
