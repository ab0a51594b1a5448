// Stands for the video performance tracer (not in the tree): Android's trace sections, one per begin.
package com.dalveren.videoperf.trace

import android.os.Trace
import com.dalveren.videoperf.traceannotation.TraceAttributes

object VTrace {
    @JvmStatic
    @JvmOverloads
    fun begin(name: String, section: String, attributes: TraceAttributes? = null) {
        Trace.beginSection(section)
    }

    @JvmStatic
    @JvmOverloads
    fun end(name: String, attributes: Any? = null) {
        Trace.endSection()
    }
}
