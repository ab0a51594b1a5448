/*
 * Lists the memory risk kinds; reordering or inserting entries shifts the mask of every later
 * type.
 */
package com.dalveren.luban.module.memory2.business

/** The memory risks the task reports; [mask] is the type's bit in a report's riskTypeMask. */
enum class RiskType {
    PROCESS_PSS_HIGH,
    PROCESS_PSS_SURGE,
    DALVIK_PSS_HIGH,
    NATIVE_PSS_HIGH,
    GRAPHICS_PSS_HIGH,
    OTHER_PSS_HIGH,
    JAVA_HEAP_HIGH,
    JAVA_HEAP_SURGE,
    NATIVE_HEAP_HIGH,
    VSS_HIGH_32BIT,
    VSS_SURGE_32BIT,
    SYSTEM_LOW_MEMORY,
    SYSTEM_TRIM_MEMORY_CRITICAL,
    FD_HIGH,
    THREAD_HIGH,
    HERMES_HEAP_HIGH,
    ;

    /**
     * For example, JAVA_HEAP_HIGH, at ordinal 6, has mask 64.
     */
    val mask: Int get() = 1 shl ordinal
}
