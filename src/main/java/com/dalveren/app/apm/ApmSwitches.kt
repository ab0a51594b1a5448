/*
 * Each switch runs its toggle object on the first read of its Lazy and casts the result to
 * Boolean. Kotlin's default lazy is synchronized, so the toggle runs once even when first reads
 * race. From then on the value stays fixed for the process.
 */
package com.dalveren.app.apm

/**
 * The APM switches read from the APM config store, each read once per process on first use.
 * [lazyFlagA]: the SDK is started from the launch's APM config task (ANR launch option), which is
 * what [isApmEnabled] means; [lazyFlagB]: hook the windows; [reflectV2Lazy]: reflection v2;
 * [disableHomeLcpLazy]: no LCP on the home page.
 */
object ApmSwitches {
    @JvmField
    val lazyFlagA: Lazy<Boolean> = lazy { LubanAnrLaunchToggle().invoke() as Boolean }

    @JvmField
    val lazyFlagB: Lazy<Boolean> = lazy { LubanHookWindowToggle().invoke() as Boolean }

    @JvmField
    val reflectV2Lazy: Lazy<Boolean> = lazy { LubanReflectV2Toggle().invoke() as Boolean }

    @JvmField
    val disableHomeLcpLazy: Lazy<Boolean> = lazy { LubanDisableHomeLcpToggle().invoke() as Boolean }

    @JvmStatic
    fun isApmEnabled(): Boolean = lazyFlagA.value
}
