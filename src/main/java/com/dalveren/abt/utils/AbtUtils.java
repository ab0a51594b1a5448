/*
 * A holder that cannot be instantiated, because its constructor is private; it holds only the
 * nested Delegate type.
 */
package com.dalveren.abt.utils;

/**
 * The A/B testing utilities and the delegate the host app gives them.
 */
public final class AbtUtils {
    private AbtUtils() {
    }

    /** What the host app supplies to the utilities; every member has a default. */
    public interface Delegate {
    }
}
