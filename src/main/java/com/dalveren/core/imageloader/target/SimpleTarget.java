package com.dalveren.core.imageloader.target;

/**
 * A target not tied to a view: the caller gets the loaded resource in onResourceReady.
 */
public abstract class SimpleTarget<R> extends BaseTarget<R> {
}
