package com.dalveren.app.infra.concurrency.impl;

/**
 * Holder for small mutable values shared with lambdas.
 */
public final class Counters {
    /** Mutable int holder. */
    public static final class Counter {
        public int value;
    }
}
