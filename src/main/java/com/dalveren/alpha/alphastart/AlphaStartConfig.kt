/*
 * Volatile and a JvmField, so Java reads it as a static field and sees other threads' writes.
 */
package com.dalveren.alpha.alphastart

/** The start-up trace switches: when disabled, the launch's traces are not handed to the report. */
object AlphaStartConfig {
    @Volatile
    @JvmField
    var disabled = false
}
