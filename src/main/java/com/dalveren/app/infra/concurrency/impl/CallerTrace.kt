/*
 * Keeps, for each thread, a linked chain of submitting tasks so that the running task's origin can
 * be printed.
 */
package com.dalveren.app.infra.concurrency.impl

/**
 * One link in the chain of tasks that submitted each other: this task's name, the task that
 * submitted it and the depth of the chain. Printed from the root down, "root -> caller -> name".
 */
class CallerTrace(val name: String, val parent: CallerTrace?, val depth: Int) {
    /**
     * Recurses through each parent's toString; a root prints just its own name.
     */
    override fun toString(): String = if (parent == null) name else "$parent -> $name"

    companion object {
        /** The trace of the task running on this thread, null outside tasks. */
        @JvmField
        val threadLocal = ThreadLocal<CallerTrace?>()
    }
}
