package com.dalveren.dre.sra.container.recycler.v2.interaction

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray

object ForbiddenAreaConfigParser {

    /**
     * Throws IllegalArgumentException for blank input, non-object JSON, a missing or non-array
     * dreKeys, or any non-string element.
     */
    fun parse(config: String?): ForbiddenAreaSpec {
        require(!config.isNullOrBlank()) { "forbidden area config is empty" }
        val dataObject = try {
            JSON.parseObject(config)
        } catch (error: Throwable) {
            throw IllegalArgumentException("forbidden area config is not a JSON object", error)
        } ?: throw IllegalArgumentException("forbidden area config is null")
        require(dataObject.containsKey("dreKeys")) {
            "forbidden area config is missing dreKeys"
        }
        val rawList = dataObject.get("dreKeys") as? JSONArray
            ?: throw IllegalArgumentException("forbidden area dreKeys must be an array")
        // Linked set drops duplicate keys but keeps first-seen order, e.g. ["a","b","a"," "] gives
        // ["a","b"].
        val dreKeys = linkedSetOf<String>()
        rawList.forEachIndexed { index, value ->
            val key = value as? String
                ?: throw IllegalArgumentException("forbidden area dreKeys[$index] must be a string")
            // Blank strings are skipped rather than rejected.
            if (key.isNotBlank()) {
                dreKeys += key
            }
        }
        return ForbiddenAreaSpec(dreKeys.toList())
    }
}
