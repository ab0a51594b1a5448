package com.dalveren.sz.luckyvideo.util.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

/**
 * 兼容 bool 类型解析
 *
 * @constructor Create empty Boolean compat type adapter
 */
class BooleanCompatTypeAdapter : JsonDeserializer<Boolean> {
    /**
     * Reads true from true, from "true", "yes" or "1" in any case, and from nonzero numbers. Null,
     * objects, arrays and other strings give false.
     */
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): Boolean {
        var result = false

        if (json !is JsonNull && json.isJsonPrimitive) {
            val primitiveJson: JsonPrimitive = json.asJsonPrimitive
            when {
                primitiveJson.isBoolean -> result = primitiveJson.asBoolean
                primitiveJson.isString -> {
                    when (primitiveJson.asString.lowercase()) {
                        "true", "yes", "1" -> result = true
                        else -> result = false
                    }
                }
                primitiveJson.isNumber -> {
                    // asInt truncates, so 0.5 becomes 0 and reads as false.
                    result = primitiveJson.asInt != 0
                }
                else -> {
                    result = false
                }
            }
        }

        return result
    }
}
