package com.dalveren.dre.sra.container.recycler.v2.json

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

object SraRecyclerJsonFingerprint {
    private const val OBJECT_SEED = 38177486
    private const val ARRAY_SEED = 270544960
    private const val STRING_SEED = 826366246
    private const val NUMBER_SEED = 655894552
    private const val BOOLEAN_SEED = 370672441
    private const val NULL_SEED = 324508639
    private const val CHAR_SEED = 287528979
    private const val OTHER_SEED = 573965945

    /**
     * Order-insensitive for object keys, order-sensitive for arrays; equal content gives equal
     * hashes regardless of insertion order.
     */
    fun hash(value: Any?): Int = when (value) {
        // Each type gets its own seed so, for example, the string "1" and the number 1 hash
        // differently.
        null -> NULL_SEED
        is JSONObject -> hashObject(value)
        is JSONArray -> hashIterable(value)
        is Map<*, *> -> hashMap(value)
        is Iterable<*> -> hashIterable(value)
        is String -> combine(STRING_SEED, value.hashCode())
        is Number -> hashScalar(NUMBER_SEED, value)
        is Boolean -> combine(BOOLEAN_SEED, if (value) 0x4cf else 0x4d5)
        is Char -> combine(CHAR_SEED, value.code)
        else -> hashScalar(OTHER_SEED, value)
    }

    /**
     * Sorting keys makes {a:1,b:2} and {b:2,a:1} hash alike; size is mixed in first.
     */
    private fun hashObject(value: JSONObject): Int {
        var result = combine(OBJECT_SEED, value.size)
        value.keys.sorted().forEach { key ->
            result = combine(result, key.hashCode())
            result = combine(result, hash(value[key]))
        }
        return result
    }

    private fun hashMap(value: Map<*, *>): Int {
        var result = combine(OBJECT_SEED, value.size)
        // Keys compared by their string form, so a map with key 1 and one with key "1" may
        // collide.
        value.entries.sortedBy { it.key.toString() }.forEach { entry ->
            result = combine(result, entry.key.toString().hashCode())
            result = combine(result, hash(entry.value))
        }
        return result
    }

    /**
     * Count is mixed in last, so an empty array differs from the bare seed chain of other shapes.
     */
    private fun hashIterable(value: Iterable<*>): Int {
        var result = ARRAY_SEED
        var count = 0
        value.forEach { item ->
            result = combine(result, hash(item))
            count++
        }
        return combine(result, count)
    }

    /**
     * Class name is included so Integer 1 and Long 1 hash differently.
     */
    private fun hashScalar(seed: Int, value: Any): Int =
        combine(combine(seed, value.javaClass.name.hashCode()), value.toString().hashCode())

    /**
     * Plain 31-multiplier mix; overflow wraps silently, which is fine for a hash.
     */
    private fun combine(seed: Int, value: Int): Int = 31 * seed + value
}
