/*
 * Callback through which the engine hands one namespace's exceptions to the host.
 */
package com.dalveren.leego.js.core.exception;

/**
 * Receives exceptions the engine reports for one namespace.
 */
public interface ExceptionCallback {
    void onException(Throwable e);
}
