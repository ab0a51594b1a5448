package com.dalveren.feeds.mediapick.promise;

/** Hands a detection answer to the JS promise that asked for it. */
public interface PromiseResolverWrapper<T> {
    void resolve(T result);
}
