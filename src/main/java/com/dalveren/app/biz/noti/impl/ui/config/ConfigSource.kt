/*
 * Describes one overridable config to the config screen. The screen reads the texts and icon for
 * its layout, lists keys and items, and calls the suspend methods to refetch, write, remove or
 * reset overrides. The store flags decide which actions the screen offers. isResettable follows
 * isStoreAvailable unless a source overrides it.
 */
package com.dalveren.app.biz.noti.impl.ui.config

/**
 * A config whose values this device may override (the AB test config, the CCMS config): its texts
 * for the config screen, its keys and items, and the override calls.
 */
interface ConfigSource {
    val title: String
    val tag: String
    val searchHint: String
    val sectionTitle: String
    val emptyMessage: String
    val groupLabel: String

    /** The group shown for known keys that no loaded item holds. */
    val ungroupedLabel: String
    val description: String
    val refetchingLabel: String
    val icon: Int

    /** Whether the items can be filtered by their group. */
    val isFilterable: Boolean get() = false

    /** Whether every override can be removed at once. */
    val isResettable: Boolean get() = isStoreAvailable
    val isConfigLoaded: Boolean

    /** Whether overrides can be written and removed. */
    val isStoreAvailable: Boolean

    /** The refetch button's label while no refetch runs. */
    val refetchLabel: String get() = "Refetch"
    /**
     * Built from tag, so a source whose tag is "AB" shows "AB config loaded".
     */
    val successMessage: String get() = "$tag config loaded"

    fun readValue(key: String): String

    /** Whether the key has an override on this device. */
    fun containsKey(key: String): Boolean
    fun getAllKeys(): Collection<String>
    fun buildItems(): List<ConfigItem>

    /** Asks the server for the config again; answers a message to show, or null. */
    suspend fun refetch(): String?
    suspend fun write(key: String, value: String, type: ValueType)
    suspend fun remove(key: String)
    suspend fun resetAll()
}
