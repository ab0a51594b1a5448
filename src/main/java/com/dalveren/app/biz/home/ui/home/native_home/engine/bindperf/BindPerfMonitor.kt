package com.dalveren.app.biz.home.ui.home.native_home.engine.bindperf

import android.view.View
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vlayout.extend.PerformanceMonitor

/**
 * Times "bind" calls on virtual-view containers and stores them in PerfStore.
 */
class BindPerfMonitor : PerformanceMonitor() {

    /**
     * Read once at construction. PerfStore.enabled is checked again before storing, so a later
     * disable stops new records.
     */
    val enabled = PerfStore.enabled

    /**
     * Only one start time is kept, so each end measures from the latest "bind" start.
     */
    var startTime: Long = 0

    override fun recordStart(tag: String?, view: View?) {
        super.recordStart(tag, view)

        if (!enabled) {
            return
        }

        if (tag == "bind") {
            startTime = System.currentTimeMillis()
        }
    }

    override fun recordEnd(tag: String?, view: View?) {
        super.recordEnd(tag, view)

        if (!enabled) {
            return
        }

        if (tag == "bind") {
            val time = System.currentTimeMillis() - startTime
            if (view is IContainer) {
                val record = PerfRecord("vv", time)
                if (PerfStore.enabled) {
                    synchronized(PerfStore) {
                        val records = PerfStore.records
                        // The check runs before adding, so up to 101 records can be stored.
                        if (records.size <= 100) {
                            records.add(record)
                        }
                    }
                }
            }
        }
    }
}
