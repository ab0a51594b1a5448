/*
 * Holds a single constant, UNDEFINED, so no other page kind can be named.
 */
package com.dalveren.app.activity.stack.model

/** The kind of page an activity on the stack shows. */
enum class ActivityStackType {
    UNDEFINED,
}
