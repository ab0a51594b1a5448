/*
 * A mutable holder that is filled in field by field before it is written out. Its strings start
 * out empty and its two info objects start out null until they are set.
 */
package com.dalveren.luban.module.stacklens.business.reporter

import com.dalveren.luban.common.model.common.CommonInfo

/**
 * A StackLens report as written to its JSON file: what the dump is about ([reportInfo]), the
 * common device/app facts and the two dump files, gzipped and Base64-encoded.
 */
class StackLensReportData {
    var reportInfo: StackLensReportInfo? = null
    var commonInfo: CommonInfo? = null
    var sampling: String = ""
    var samplingMapping: String = ""

    class StackLensReportInfo {
        var eventUUID: String = ""
        var eventName: String = ""
        var timestamp: Long = 0L
        var appVersion: String = ""
        var pageId: String = ""
        var processName: String = ""
        /**
         * Keeps entries in insertion order; the map itself cannot be replaced, only added to.
         */
        val extras: MutableMap<String, String> = LinkedHashMap()
    }
}
