/*
 * One page of an edit project; only path and pictureType are set at construction, and the rest
 * start null, 0 or false.
 */
package com.dalveren.sz.mediasdk.editpage.entity

import com.dalveren.sz.mediasdk.player.SSZFilterInfo

/** One media of an edit: its file, size, where its video starts (microseconds) and its own settings. */
class SSZEditPageMediaEntity(var path: String, var pictureType: String) {
    var pathMd5: String? = null
    var coverPath: String? = null
    var compressPath: String? = null
    var compressCoverPath: String? = null
    var duration: Long = 0
    var videoStartTime: Long = 0
    /**
     * A width or height of 0 means unknown: ExportUtils falls back to this size only when both are
     * above 0.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var isMute: Boolean = false
    var filterInfo: SSZFilterInfo? = null
    var isNotCopyAlbumToDraft: Boolean = false
    var isNeedCopyToDraftBox: Boolean = false
}
