/*
 * Abstracts the clock behind one call, returning whole seconds as an int.
 */
package com.dalveren.arch.network.util;

/**
 * The current time in epoch seconds.
 */
public interface TimeProvider {
    int now();
}
