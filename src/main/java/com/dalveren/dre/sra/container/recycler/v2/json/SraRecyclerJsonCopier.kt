package com.dalveren.dre.sra.container.recycler.v2.json

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

object SraRecyclerJsonCopier {

    /**
     * Clones the top level, then replaces every nested JSONObject or JSONArray with its own deep
     * copy, so edits to the copy never reach source containers.
     */
    fun deepCopy(source: JSONObject): JSONObject {
        val copy = source.clone() as JSONObject
        copy.keys.forEach { key ->
            copy[key] = copyValue(source[key])
        }
        return copy
    }

    fun deepCopy(source: JSONArray): JSONArray {
        val copy = source.clone() as JSONArray
        for (index in source.indices) {
            copy[index] = copyValue(source[index])
        }
        return copy
    }

    /**
     * Leaves, such as strings, numbers and null, are shared as they are.
     */
    internal fun copyValue(value: Any?): Any? = when (value) {
        is JSONObject -> deepCopy(value)
        is JSONArray -> deepCopy(value)
        else -> value
    }
}
