package com.dalveren.app.container.rn.react.preload

/**
 * One key and value of the flat JSON object that [JsonPairFormatter] writes.
 */
class JsonPair(val key: String, val value: String)
