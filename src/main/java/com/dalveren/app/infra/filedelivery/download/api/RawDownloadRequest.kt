package com.dalveren.app.infra.filedelivery.download.api

data class RawDownloadRequest(
    val url: String,
    val destination: String,
    val hash: FileHash?,
    val size: Long?,
    val headers: Map<String, String>,
    val priority: DownloadMode?,
    val group: String,
    val namespace: String,
    val identityTag: String
) {
    init {
        // Every request must carry a non-blank namespace; construction fails with
        // IllegalArgumentException otherwise.
        require(namespace.isNotBlank()) { "namespace must not be blank" }
    }
}
