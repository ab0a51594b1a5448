// Stands for the live plugin's section trace (not in the tree): Android's trace sections.
package com.dalveren.live.livewrapper.utils

import android.os.Trace

object SectionTrace {
    @JvmStatic
    fun begin(name: String) {
        Trace.beginSection(name)
    }

    @JvmStatic
    fun end() {
        Trace.endSection()
    }
}
