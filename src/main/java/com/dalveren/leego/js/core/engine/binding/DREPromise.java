/*
 * Lets native code finish one JS-side call, either resolving it with a value or rejecting it.
 */
package com.dalveren.leego.js.core.engine.binding;

/**
 * The JS side's promise for one native call: resolved with a value or rejected.
 */
public interface DREPromise {
    void resolve(Object value);

    void reject(Throwable error);

    void reject(String code, String message);
}
