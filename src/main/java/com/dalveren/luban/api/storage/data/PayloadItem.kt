package com.dalveren.luban.api.storage.data

/**
 * The value -1 in the size and time fields marks a value not yet set.
 */
data class PayloadItem(var isFolder: Boolean = false,
                       var path: String = "",
                       var fileSize: Long = -1,
                       var diskSize: Long = -1,
                       var lastModifyInternal: Long = -1,
                       var pageId: String = "") {
    /**
     * Declared outside the constructor, level is left out of equals, hashCode, toString and copy.
     */
    @Transient var level: Int = -1
}
