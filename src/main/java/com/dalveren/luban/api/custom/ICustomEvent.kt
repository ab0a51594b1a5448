/*
 * Dimensions are strings and values are doubles, each added singly or as a nullable list; report
 * and reportImmediately return nothing, so the caller cannot tell whether sending worked.
 */
package com.dalveren.luban.api.custom

/**
 * One custom event being built. Each put returns the event to chain on, or null when the event
 * is dropped; report() queues it and reportImmediately() sends it at once.
 */
interface ICustomEvent {
    fun putDimension(dimension: String?): ICustomEvent?
    fun putDimensions(dimensions: List<String>?): ICustomEvent?
    fun putValue(value: Double): ICustomEvent?
    fun putValues(values: List<Double>?): ICustomEvent?
    fun report()
    fun reportImmediately()
}
