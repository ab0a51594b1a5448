/*
 * One tracking record as an immutable data class, filled through InfoBuilder. view and click set
 * the operation and the data on a builder the caller passes in, then build the record. view also
 * nests the ViewCommon fields under view_common.
 */
package com.dalveren.app.infra.tms.tracking.trackingv3.model

import com.google.gson.JsonObject

/**
 * One tracking record: where (page type, section), what (operation, target) and its data.
 */
data class Info(
    val operation: String?,
    val pageType: String?,
    val pageSection: String?,
    val targetType: String?,
    val data: JsonObject?,
) {
    class InfoBuilder {
        private var operation: String? = null
        private var pageType: String? = null
        private var pageSection: String? = null
        private var targetType: String? = null
        private var data: JsonObject? = null

        /**
         * Every setter returns the same builder so calls chain, and setting a field twice keeps
         * the last value.
         */
        fun withOperation(operation: String?): InfoBuilder = apply { this.operation = operation }

        fun withPageType(pageType: String?): InfoBuilder = apply { this.pageType = pageType }

        fun withPageSection(pageSection: String?): InfoBuilder = apply { this.pageSection = pageSection }

        fun withTargetType(targetType: String?): InfoBuilder = apply { this.targetType = targetType }

        fun withData(data: JsonObject?): InfoBuilder = apply { this.data = data }

        /**
         * Copies the current fields into a new Info, so the builder can keep changing without
         * touching records already built.
         */
        fun build(): Info = Info(operation, pageType, pageSection, targetType, data)

        companion object {
            @JvmStatic
            fun builder(): InfoBuilder = InfoBuilder()
        }
    }

    companion object {
        /** A "view" record; the view fields go into the data as "view_common". */
        fun view(builder: InfoBuilder, viewCommon: ViewCommon, data: JsonObject?): Info {
            // When data is given, that very object gets view_common added, so the caller's
            // JsonObject is changed; add also replaces any view_common already in it.
            val json = data ?: JsonObject()
            val common = JsonObject()
            common.addProperty("is_initial", viewCommon.isInitial)
            common.addProperty("is_back_to", viewCommon.isBackTo)
            common.addProperty("previous_page", viewCommon.previousPage)
            common.addProperty("view_id", viewCommon.viewId)
            json.add("view_common", common)
            // The passed builder changes too: its operation and data stay set if it is built
            // again.
            return builder.withOperation("view").withData(json).build()
        }

        /** A "click" record. */
        fun click(builder: InfoBuilder, data: JsonObject?): Info =
            builder.withOperation("click").withData(data).build()
    }
}
