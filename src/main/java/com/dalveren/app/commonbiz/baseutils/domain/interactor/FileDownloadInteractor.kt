package com.dalveren.app.commonbiz.baseutils.domain.interactor

import okhttp3.OkHttpClient
import java.util.concurrent.ExecutorService

/** Downloads the files a preview shows, on [executor] with [client]. */
class FileDownloadInteractor(val executor: ExecutorService, val client: OkHttpClient)
