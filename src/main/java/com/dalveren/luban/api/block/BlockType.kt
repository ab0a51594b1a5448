/*
 * Lists the three sources a main-thread block report can come from.
 */
package com.dalveren.luban.api.block

/** Where a main-thread block was seen: the looper watchdog, an input event or an idle handler. */
enum class BlockType {
    WATCH_DOG,
    INPUT,
    IDLE_HANDLER,
}
