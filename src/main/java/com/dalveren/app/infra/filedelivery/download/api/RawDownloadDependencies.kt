package com.dalveren.app.infra.filedelivery.download.api

import java.util.concurrent.Executor

/**
 * Bundles every collaborator a raw download needs, so the downloader depends on no global state.
 */
data class RawDownloadDependencies(
    val httpTransport: HttpTransportProvider,
    val fileSystem: DownloadFileStore,
    val metadataStore: KeyValueStore,
    val clock: ByteSizeProvider,
    val report: (DownloadEvent) -> Unit,
    val ioExecutor: Executor,
    val callbackExecutor: Executor,
    val hashProviders: List<Signer>
)
