package com.dalveren.leego.vlayout;

/**
 * Stand-in for the leego (Tangram-style) engine's layout range (the engine is not in the tree): the
 * adapter positions from lower (inclusive) to upper (exclusive).
 */
public final class Range<T extends Comparable<? super T>> {
    private final T lower;
    private final T upper;

    public Range(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public T getLower() {
        return lower;
    }

    public T getUpper() {
        return upper;
    }
}
