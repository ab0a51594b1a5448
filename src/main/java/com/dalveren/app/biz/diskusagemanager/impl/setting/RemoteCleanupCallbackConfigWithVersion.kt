package com.dalveren.app.biz.diskusagemanager.impl.setting

/**
 * Defaults to DEFAULT, an instance holding an empty mapping list.
 */
data class RemoteCleanupCallbackConfigWithVersion(
    val mappingsWithVersion: List<MappingWithVersion>
) {
    companion object {
        /**
         * JvmField exposes DEFAULT as a static field, so Java callers read it without going
         * through Companion.
         */
        @JvmField
        val DEFAULT = RemoteCleanupCallbackConfigWithVersion(emptyList())
    }
}
