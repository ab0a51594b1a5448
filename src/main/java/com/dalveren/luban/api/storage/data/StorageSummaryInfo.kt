package com.dalveren.luban.api.storage.data

/**
 * Every size defaults to 0L and fileList to an empty list, so a new instance reads as an empty
 * summary.
 */
data class StorageSummaryInfo(var totalDiskSize: Long = 0L,
                              var availableDiskSize: Long = 0L,
                              var appUsedDiskSize: Long = 0L,
                              var appInternalSize: Long = 0L,
                              var appExternalSize: Long = 0L,
                              var appInstalledSize: Long = 0L,
                              var fileList: List<PayloadItem> = emptyList())
