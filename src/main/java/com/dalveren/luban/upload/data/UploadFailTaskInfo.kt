package com.dalveren.luban.upload.data

import com.dalveren.luban.upload.UploadFailType

/**
 * 上传失败对应的信息
 */
data class UploadFailTaskInfo(
    /**
     * 上传文件对应的fileKey
     */
    val fileKey: String = "",

    /**
     * 上传文件全绝对路径
     */
    val filePath: String = "",

    /**
     * 上传失败的失败原因
     */
    val failType: UploadFailType = UploadFailType.OVER_PIECE_RERTY_COUNT
)
