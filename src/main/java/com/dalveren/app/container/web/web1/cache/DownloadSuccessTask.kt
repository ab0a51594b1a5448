package com.dalveren.app.container.web.web1.cache

class DownloadSuccessTask(private val taskId: String, private val url: String?) : Runnable {

    override fun run() {
        // Removing first means a repeated success callback neither reports nor unzips twice.
        val searchResult = CacheFileManager.downloadInfos.remove(taskId)
        if (searchResult != null) {
            WebCacheMonitor.reportValue(1.0, searchResult.toVersion, searchResult.fromVersion, searchResult.bizId, "success")
            // Unzip runs only after success is counted, so extraction failures are reported
            // separately.
            CacheFileManager.unzipAndVerify(
                url,
                searchResult.bizId,
                searchResult.toVersion,
            )
        }
    }
}
