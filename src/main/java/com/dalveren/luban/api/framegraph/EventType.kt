/*
 * The kinds of event a flame graph dump is tagged with; BLOCK is the only one.
 */
package com.dalveren.luban.api.framegraph

/** The events a flame graph is dumped for. */
enum class EventType {
    BLOCK,
}
