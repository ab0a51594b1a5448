// Stand-in for the DRE (leego) renderer's native JS runtime (JNI): there is no JS heap to dump,
// so nothing is written.
package com.dalveren.leego.js.core.engine.jsc.jni

object JavaScriptRuntime {
    @JvmStatic
    fun dumpMemory(contextId: Long, path: String) {
    }
}
