/*
 * Holds one user behavior, with every field nullable and mutable. BehaviorRecordHolder fills one
 * record field by field, and each setter returns the holder so calls chain.
 */
package com.dalveren.logging.api.behavior

/**
 * One user behavior: the target and the page it happened on.
 */
class BehaviorRecord {
    var targetName: String? = null
    var bizType: String? = null
    var fromPageId: String? = null
    var pageId: String? = null
    var pageStayTime: Long? = null
    var viewId: String? = null
    var extra: MutableMap<String, String>? = null

    /** Fills a record field by field. */
    class BehaviorRecordHolder {
        /**
         * Each holder owns one record from the start and every setter changes that same object, so
         * reading record midway shows a partly filled behavior.
         */
        val record = BehaviorRecord()

        fun targetName(value: String?) = apply { record.targetName = value }
        fun bizType(value: String?) = apply { record.bizType = value }
        fun fromPageId(value: String?) = apply { record.fromPageId = value }
        fun pageId(value: String?) = apply { record.pageId = value }
        /**
         * The stay time is a nullable Long, so an unset time stays distinct from 0.
         */
        fun pageStayTime(value: Long?) = apply { record.pageStayTime = value }
        fun viewId(value: String?) = apply { record.viewId = value }
        fun extra(value: MutableMap<String, String>?) = apply { record.extra = value }
    }
}
