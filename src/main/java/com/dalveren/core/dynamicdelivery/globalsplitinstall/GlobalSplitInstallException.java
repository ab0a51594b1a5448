/*
 * Keeps the installer's numeric error code next to the usual message and cause. The code is set
 * once, in the constructor.
 */
package com.dalveren.core.dynamicdelivery.globalsplitinstall;

/** A failed split install, with the installer's error code. */
public class GlobalSplitInstallException extends Exception {
    private final int errorCode;

    public GlobalSplitInstallException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
