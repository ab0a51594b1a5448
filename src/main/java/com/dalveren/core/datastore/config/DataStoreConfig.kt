package com.dalveren.core.datastore.config

/**
 * How a named data store is opened: its name, its version and optional migration and options.
 */
data class DataStoreConfig @JvmOverloads constructor(
    val name: String,
    val version: Int = 1,
    val migration: Any? = null,
    val options: Any? = null,
)
