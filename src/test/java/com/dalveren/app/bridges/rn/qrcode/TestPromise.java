/*
 * Turns React's callback-style Promise into a CompletableFuture that a test can block on. Every
 * reject overload funnels into the four-argument form, which completes the future with an
 * AssertionError that carries the code and message.
 */
package com.dalveren.app.bridges.rn.qrcode;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** A promise as JS would hold it: await() gives the resolved value or fails on a rejection. */
public final class TestPromise implements Promise {
    /**
     * A CompletableFuture completes only once, so the first resolve or reject wins and later ones
     * are ignored.
     */
    private final CompletableFuture<Object> result = new CompletableFuture<>();

    public Object await() throws Exception {
        // Waits at most 20 seconds. A rejection surfaces as an ExecutionException wrapping the
        // AssertionError, and a timeout as a TimeoutException.
        return result.get(20, TimeUnit.SECONDS);
    }

    public boolean isSettled() {
        // True after either resolve or reject, without blocking.
        return result.isDone();
    }

    @Override public void resolve(Object value) { result.complete(value); }
    @Override public void reject(String code, String message) { reject(code, message, null, null); }
    @Override public void reject(String code, Throwable t) { reject(code, null, t, null); }
    @Override public void reject(String code, String message, Throwable t) { reject(code, message, t, null); }
    @Override public void reject(Throwable t) { reject(null, null, t, null); }
    @Override public void reject(Throwable t, WritableMap userInfo) { reject(null, null, t, userInfo); }
    @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
    @Override public void reject(String code, Throwable t, WritableMap userInfo) { reject(code, null, t, userInfo); }
    @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
    @Override public void reject(String code, String message, Throwable t, WritableMap userInfo) {
        // userInfo is dropped and only the code, message and cause reach the error; for example,
        // reject("E1", "bad") gives "rejected E1: bad".
        result.completeExceptionally(new AssertionError("rejected " + code + ": " + message, t));
    }
    /**
     * A message alone leaves the code null, so the error reads "rejected null: " followed by the
     * message.
     */
    @Override public void reject(String message) { reject(null, message, null, null); }
}
