// Stands for the video performance tracer's span attributes (not in the tree): key and value pairs.
package com.dalveren.videoperf.traceannotation

class TraceAttributes(vararg keysAndValues: Any?) {
    @JvmField val values: List<Any?> = keysAndValues.toList()
}
