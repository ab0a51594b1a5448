package com.dalveren.app.container.web.web1.cache

class DownloadFailedTask(
    private val taskId: String,
    private val errorMessage: String?,
    private val error: Throwable?,
) : Runnable {

    override fun run() {
        // Removing the entry makes this run once per task; a second run finds nothing and reports
        // nothing.
        val searchResult = CacheFileManager.downloadInfos.remove(taskId)
        if (searchResult != null) {
            // Clears the in-progress mark for this bizId so a later download can start.
            CacheFileManager.downloadingBizIds.remove(searchResult.bizId)
            val errorMsg =
                if (errorMessage == null || errorMessage.isEmpty()) {
                    if (error != null) {
                        "${error.javaClass.simpleName}: ${error.message ?: ""}"
                    } else {
                        "unknown_download_error"
                    }
                } else
                    errorMessage
            // Counts one failure against the target version, tagged with the version it was
            // upgrading from.
            WebCacheMonitor.reportValue(1.0, searchResult.toVersion, searchResult.fromVersion, searchResult.bizId, "failed")
            // Report result
            WebCacheMonitor.reportResult(searchResult.toVersion, searchResult.bizId, errorMsg, false)
        }
    }
}
