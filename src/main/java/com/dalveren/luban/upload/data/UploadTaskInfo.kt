package com.dalveren.luban.upload.data

/**
 * Progress of one chunked upload; partStartPos is the read offset of the current part, and
 * retryCount counts failures of this upload.
 */
data class UploadTaskInfo (
    /**
     * 上传文件对应的fileKey
     */
    var fileKey: String = "",
    /**
     * 上传文件全绝对路径
     */
    var filePath: String = "",

    /**
     * 上传文件大小
     */
    var fileSize: Long = 0,

    /**
     * 总分片数
     */
    var partCount: Int = 0,

    /**
     * 当前上传分片
     */
    var partIndex: Int = 0,

    /**
     * 分片大小
     */
    var partSize: Int = 0,

    /**
     * 分片读取文件起始位置
     */
    var partStartPos: Long = 0,

    /**
     * 此次上传是否回调完成
     */
    var completed: Boolean = false,

    /**
     * 此次上传失败的重试次数
     */
    var retryCount: Int = 0,

    /**
     * 任务时间戳
     */
    var createTime: Long = System.currentTimeMillis()
) {
    /**
     * Prints completed under the label isCompleted, so log text differs from the field name.
     */
    override fun toString(): String {
        return "UploadTaskInfo(fileKey=$fileKey, " +
            "filePath=$filePath, fileSize=$fileSize, partCount=$partCount, partIndex=$partIndex," +
            " partSize=$partSize, partStartPos=$partStartPos, isCompleted=$completed," +
            " retryCount=$retryCount, createTime=$createTime)"
    }
}
