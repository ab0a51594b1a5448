/*
 * Receiver-style shortcuts over ReadableMapUtils, with different argument orders. The two int
 * readers pass the default first and the map last, while the other two pass the map first.
 */
package com.dalveren.markdownviewv2.base

import com.facebook.react.bridge.ReadableMap

// The view manager's reads of a style map, over ReadableMapUtils.

fun ReadableMap.getParsedInt(key: String, defaultValue: Int): Int = ReadableMapUtils.getParsedInt(defaultValue, key, this)

fun ReadableMap.getIntOrDefault(key: String, defaultValue: Int): Int = ReadableMapUtils.getIntOrDefault(defaultValue, key, this)

fun ReadableMap.getMapOrNull(key: String): ReadableMap? = ReadableMapUtils.getMapOrNull(this, key)

fun ReadableMap.getNonEmptyString(key: String): String? = ReadableMapUtils.getNonEmptyString(this, key)
