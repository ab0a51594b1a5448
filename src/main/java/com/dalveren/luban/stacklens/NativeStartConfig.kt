package com.dalveren.luban.stacklens

/** What the native sampler is started with: its [engine] settings and the writer threads' name prefixes. */
data class NativeStartConfig(
    val engine: NativeEngineConfig,
    val writeThreadPrefix: List<String>,
)

/** The native sampler's engine settings (intervals in ns, switches 0/1), as StackLensEngineConfig gives them. */
data class NativeEngineConfig(
    val capacity: Long,
    val lowFreqMs: Long,
    val highFreqMs: Long,
    val clock: Int,
    val walkMode: Int,
    val sampleObjAlloc: Int,
    val sampleRusage: Int,
    val sampleWakeUp: Int,
    val threadName: Int,
    val nativeEnable: Int,
    val watchdogIntervalMs: Long,
    val sampleMainThreadOnly: Int,
    val sampleBinder: Int,
    val sampleGc: Int,
    val sampleJni: Int,
    val sampleMonitor: Int,
    val sampleWait: Int,
    val samplePark: Int,
    val sampleLoadLibrary: Int,
    val sampleMsgId: Int,
)
