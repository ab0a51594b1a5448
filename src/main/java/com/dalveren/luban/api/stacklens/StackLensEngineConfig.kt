package com.dalveren.luban.api.stacklens

/**
 * The many Int fields act as 0/1 switches; both intervals default to 10000000 and capacity to
 * 200000.
 */
data class StackLensEngineConfig(
    val capacity: Long = 200000,
    val mInterval: Long = 10000000L,
    val sInterval: Long = 10000000L,
    val clockId: Int = 2,
    val walkKind: Int = 0,
    val objAlloc: Int = 0,
    val rusage: Int = 1,
    val wakeUp: Int = 1,
    val threadName: Int = 0,
    val nativeEnable: Int = 0,
    val watchdogInterval: Long = 0L,
    val mainThreadOnly: Int = 0,
    val binderEnable: Int = 1,
    val gcEnable: Int = 1,
    val jniEnable: Int = 1,
    val monitorEnable: Int = 1,
    val waitEnable: Int = 1,
    val parkEnable: Int = 1,
    val loadLibraryEnable: Int = 1,
    val messageIdEnable: Int = 1
)
