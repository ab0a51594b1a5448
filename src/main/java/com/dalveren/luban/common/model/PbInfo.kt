/*
 * Contract for one report that can be sent either as protobuf or as JSON/event data. isPbData and
 * isHTTPData tell a sender which family of getters applies to this report.
 */
package com.dalveren.luban.common.model

import com.dalveren.luban.api.data.IEventData
import com.dalveren.luban.common.model.common.DataOuterClass

/** One report for the APM back end, as protobuf [DataOuterClass.Data] or as JSON/event data. */
interface PbInfo {
    fun taskName(): String

    /** Where the report goes when it names its own endpoint; null sends it to the reporter's URL. */
    fun reportUrl(): String? = null

    fun isHTTPData(): Boolean

    fun isPbData(): Boolean

    fun getData(): IEventData?

    suspend fun getJsonData(): String?

    suspend fun getPbData(): DataOuterClass.Data?

    suspend fun mapToJsonData(): String?

    suspend fun mapToPbData(): DataOuterClass.Data?
}
