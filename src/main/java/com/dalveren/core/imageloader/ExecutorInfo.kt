/*
 * Built directly or through its Builder, whose setters return the builder for chaining. Unset
 * fields default to the name "image", one thread and a timeout of 0 ms.
 */
package com.dalveren.core.imageloader

/**
 * The threads of one image loader executor: name, thread count and idle timeout (ms).
 */
class ExecutorInfo(val name: String, val threadCount: Int, val threadTimeout: Long) {
    class Builder {
        private var name = "image"
        private var threadCount = 1
        private var threadTimeout = 0L

        fun withName(name: String): Builder = apply { this.name = name }
        fun withThreadCount(count: Int): Builder = apply { threadCount = count }
        fun withThreadTimeout(timeoutMs: Long): Builder = apply { threadTimeout = timeoutMs }
        fun build(): ExecutorInfo = ExecutorInfo(name, threadCount, threadTimeout)
    }
}
