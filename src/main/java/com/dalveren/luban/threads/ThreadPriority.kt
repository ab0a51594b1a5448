/*
 * Declared order gives NOW ordinal 0 and IMMEDIATE ordinal 1.
 */
package com.dalveren.luban.threads

/** How soon SDK work runs: [NOW] on the main thread, [IMMEDIATE] on a background thread at once. */
enum class ThreadPriority {
    NOW,
    IMMEDIATE,
}
