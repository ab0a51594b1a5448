/*
 * Immutable count of the pages one pop closes, fixed at construction.
 */
package com.dalveren.sdk.modules.ui.navigator.options;

/**
 * How many pages a pop closes.
 */
public class PopOption {
    public final int count;

    public PopOption(int count) {
        this.count = count;
    }
}
