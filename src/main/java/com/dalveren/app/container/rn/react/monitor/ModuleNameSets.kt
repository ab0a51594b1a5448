/*
 * Volatile, so a set assigned on one thread is seen by readers on other threads.
 */
package com.dalveren.app.container.rn.react.monitor

/**
 * Module names added to the module-name suppliers' base lists (none unless set).
 */
object ModuleNameSets {
    @JvmStatic
    @Volatile
    var extraModuleNames: Set<String> = emptySet()
}
