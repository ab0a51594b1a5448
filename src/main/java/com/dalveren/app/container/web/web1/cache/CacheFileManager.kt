package com.dalveren.app.container.web.web1.cache

import android.annotation.SuppressLint
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsApi
import com.dalveren.app.commonbiz.baseutils.network.http.data.WebViewManifestsResponse
import com.dalveren.app.commonbiz.baseutils.pkgsize.StrongHashingUtil
import com.dalveren.app.container.web.cache.CacheDownloadListener
import com.dalveren.app.container.web.cache.CacheFileDownloader
import com.dalveren.app.container.web.cache.DownloadCallbackAdapter
import com.dalveren.app.container.web.web1.cache.protocol.Manifest
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.filedelivery.download.FileDownloader
import com.dalveren.app.infra.utils.UserSessionProvider
import com.dalveren.app.network.api.NetworkApiProvider
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import com.dalveren.sdk.util.JsonParser
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

object CacheFileManager : CacheDownloadListener {
  val cacheDir: String =
      AppContextHolder.getInstance().getApplication().filesDir.absolutePath + File.separator + "webOfflineCache" +
          File.separator
  val useFileDownloadSdk = lazy(IsFileDownloadSdkEnabled())
  val fetchManifestFromCcms =
      StabilityConfigProvider.getInstance()
          .getBoolean("get_web_view_manifest_from_ccms", "shopee_performance-android", null, false)
  @JvmField
  val regularRefreshInterval =
      StabilityConfigProvider.getInstance()
          .getLong("web_view_regular_refresh_interval", "shopee_performance-android") ?: (8 * 60 * 60_000L)

  val minRefreshInterval =
      StabilityConfigProvider.getInstance()
          .getLong("web_view_min_refresh_interval", "shopee_performance-android") ?: (30 * 60_000L)

  data class DownloadInfo(
      val bizId: String,
      val fromVersion: String?,
      val toVersion: String,
  )

  val downloader: CacheFileDownloader =
      CacheFileDownloader(cacheDir).apply {
        listener = this@CacheFileManager
      }

  val gson = Gson()

  val manifestCache: ConcurrentHashMap<String, Manifest> = ConcurrentHashMap()

  @Volatile
  var downloadInfos: ConcurrentHashMap<String, DownloadInfo> = ConcurrentHashMap<String, DownloadInfo>()

  /** 正在处理的业务id */
  @JvmField @Volatile var downloadingBizIds = ConcurrentHashMap<String, String>()

  @JvmField
  val taskScheduleService = ServiceRouter.getService(TaskScheduleService::class.java)
  val backgroundLazy = lazy(OfflineCacheNameProvider())
  val mainHandler: Lazy<Handler> = lazy(CacheHandlerProvider())

  @SuppressLint("LogNotTimber")
  override fun onDownloadSuccess(url: String?, localPath: String?) {
    postTask(DownloadSuccessTask(url.orEmpty(), localPath), "CacheFileManager.onDownloadSuccess")
  }

  @SuppressLint("LogNotTimber")
  override fun onDownloadFailure(url: String?, msg: String?, cause: Throwable?) {
    cause.toString()
    postTask(DownloadFailedTask(url.orEmpty(), msg, cause), "CacheFileManager.onDownloadFailure")
  }

  fun checkAndDownload(manifestsData: WebViewManifestsResponse?) {
    val manifests = manifestsData?.data
    if (manifests == null) {
      WebCacheMonitor.reportWithDefaults("manifest_data_missing")
      LuBanSDK.nonFatal()
          .reportException(
              RuntimeException("webViewManifestsData.data is null, manifestsData=$manifestsData"),
          )
      return
    }

    for (manifest in manifests.values) {
      val bizId = manifest.bizId
      val manifestUrl = manifest.url
      val manifestVersion = manifest.version

      // 业务方id、zip下载地址、版本号存在任一为空则终止当前循环
      if (bizId.isNullOrEmpty() || manifestUrl.isNullOrEmpty() || manifestVersion.isNullOrEmpty()) {
        WebCacheMonitor.reportResult(
            manifestVersion,
            bizId.orEmpty(),
            "manifest_module_invalid",
            false,
        )
        continue
      }

      // 版本不变，且目录存在则继续，否则重新下载
      val localVersion = WebViewCacheStore.getStore()?.getString("key_have_local_file_version$bizId")
      // A matching version is only trusted if its directory still exists; otherwise the stored
      // version is cleared and the package is prepared again.
      if (localVersion == manifestVersion) {
        if (File(cacheDir + bizId).exists()) {
          continue
        } else {
          WebViewCacheStore.updateLocalFileVersion(bizId, "")
        }
      }
      // 更新前先禁用本地离线包
      WebViewCacheStore.setLocalFileEnabled(bizId, false)

      downloadingBizIds[bizId] = ""

      // zip已下载
      val zipVersion =
          WebViewCacheStore.getStore()?.getString("key_get_local_zip_file_version$bizId")
      // A zip already on disk for this version is unzipped directly, skipping the network.
      if (zipVersion == manifestVersion) {
        val zipPath = "$cacheDir$bizId.zip"
        if (File(zipPath).exists()) {
          unzipAndVerify(zipPath, bizId, manifestVersion)
          continue
        } else {
          WebViewCacheStore.saveLocalZipFileVersion(bizId, "")
        }
      }

      // 版本号不一致，清空旧资源
      if (!localVersion.isNullOrEmpty()) {
        WebViewCacheStore.updateLocalFileVersion(bizId, "")
        File(cacheDir + bizId).deleteRecursively()
      }
      if (!zipVersion.isNullOrEmpty()) {
        WebViewCacheStore.saveLocalZipFileVersion(bizId, "")
        File(cacheDir + bizId).deleteRecursively()
      }

      // 取上一个可用版本
      val fromVersion =
          localVersion?.takeIf { it.isNotEmpty() }
              ?: runCatching {
                    WebViewCacheStore.getStore()
                        ?.getString("key_last_successful_file_version$bizId")
                  }
                  .getOrNull()

      // Keyed by URL because the download callbacks only report the URL back.
      downloadInfos[manifestUrl] = DownloadInfo(bizId, fromVersion, manifestVersion)
      if (useFileDownloadSdk.value) {
        // With the download SDK a blank md5 is rejected up front and reported as a failed download
        // through the normal failure path.
        if (manifest.mdd5.isNullOrBlank()) {
          onDownloadFailure(
              url = manifestUrl,
              msg = "md5 isNullOrBlank",
              cause = null,
          )
          RuntimeException("md5 isNullOrBlank, bizId=$bizId").reportError()
          continue
        }
        FileDownloader.DownloadRequest(
                manifestUrl,
                "webOfflineCache/$bizId.zip",
                manifest.mdd5.orEmpty(),
                FileDownloader.HashAlgorithm.MD5,
                null,
                emptyMap(),
                FileDownloader.DownloadPriority.BACKGROUND,
                "web",
                "$bizId:$manifestVersion",
            )
            .also { request ->
              fun updateFailure(cause: Throwable) {
                downloader.listener?.onDownloadFailure(request.url, null, cause)
                cause.reportError()
              }
              // A missing service or enqueue error is sent through the same failure callback as a
              // network error, so the URL's failure task still runs.
              try {
                val fileDownloader =
                    ServiceRouter.getService(FileDownloader::class.java)
                        ?: throw IllegalStateException("FileDownloadSdk is not registered")
                fileDownloader.enqueue(DownloadCallbackAdapter(downloader, request), request)
              } catch (e: Exception) {
                updateFailure(e)
              }
            }
      } else {
        downloader.download(manifestUrl, "$bizId.zip", manifest.mdd5 ?: "")
      }
    }
  }

  fun findMismatchedFile(bizId: String): String? {
    val manifest = loadManifest(bizId)
    val checksum = manifest?.checksum
    // An empty or absent checksum map throws instead of passing, so an unzipped package with
    // nothing to verify is never enabled.
    if (checksum == null || checksum.isEmpty()) {
      throw IllegalStateException(
          "manifest checksum missing or empty, bizId=$bizId, path=$cacheDir$bizId/manifest.json",
      )
    }
    for ((key, value) in checksum) {
      // Checksum keys may arrive with or without a leading slash; both forms map to the same file
      // under the bizId directory.
      val sub = if (key.startsWith("/")) key else "/$key"
      // The path has an extra separator after cacheDir, which already ends in one; the file is
      // still found because doubled separators resolve to the same location.
      val file = File("$cacheDir/$bizId$sub")
      val hashing = StrongHashingUtil.getStrongHashing(file)
      val match = (hashing == value)
      if (!match) {
        // Returns the first mismatch only, as bizId joined to the raw key, so later files are not
        // checked once one fails.
        return "$bizId$key"
      }
    }
    return null
  }

  @SuppressLint("LogNotTimber")
  fun isManifestCompatible(manifest: Manifest?): Boolean {
    // An unreadable app version code counts as incompatible rather than as a match.
    if (manifest == null || getAppVersionCode() == null) {
      return false
    }

    return runCatching {
          val req = manifest.requirements.shopeeVersion
          val max = UserSessionProvider.get()!!.hash(req.maxVersion).toLong()
          // The upper bound is exclusive and one is added to the lower, so both ends of the shown
          // range are excluded: with min 100 and max 200 only codes 101 through 199 pass.
          val min = UserSessionProvider.get()!!.hash(req.minVersion).toLong() + 1
          val versionRange = min until max
          val app = getAppVersionCode()

          app != null && app in versionRange
        }
        .onFailure { it.reportError() }
        .getOrDefault(false)
  }

  @SuppressLint("LogNotTimber")
  internal fun unzipAndVerify(zipPath: String?, bizId: String, targetVersion: String) {
    // The zip version is saved before extraction so that, if the process dies midway, the next
    // check sees the zip as already present and retries unzipping instead of downloading again.
    WebViewCacheStore.saveLocalZipFileVersion(bizId, targetVersion)

    val error = AtomicReference<String?>()
    val result = runCatching {
      // zip存在、解压、mdd5校验，任一异常则抛出原因
      if (zipPath.isNullOrEmpty()) {
        error.set("invalid_zip_path")
        throw IllegalStateException(error.get().orEmpty())
      }
      val zipFile = File(zipPath)
      val targetDir = File(cacheDir + bizId)
      ZipExtractor.extractZip(zipFile, targetDir, UnzipErrorHandler(error))
      manifestCache.remove(bizId)
      // The error handler records extraction problems without throwing, so they are turned into a
      // failure here before verification runs.
      error.get()?.let { throw IllegalStateException(it) }
      val mdd5File: String? = findMismatchedFile(bizId)
      if (mdd5File != null) {
        // Keeps any earlier recorded error in preference to the checksum message.
        error.set(error.get() ?: "file_md5_failed: $mdd5File")
        // Both the zip and the extracted directory are removed so the next check cannot reuse
        // either and must download again.
        zipFile.deleteRecursively()
        File("$cacheDir$bizId").deleteRecursively()
        SpLoggerProvider.get()?.logInfo("mdd5 check failed:$mdd5File", null)
        throw IllegalStateException(error.get().orEmpty())
      }

      Log.i("WebViewOfflineCache", "check all file mdd5 success, bizId=$bizId")
    }

    // 解压校验成功，更新状态
    result.onSuccess {
      WebViewCacheStore.updateLocalFileVersion(bizId, targetVersion)
      WebViewCacheStore.setLocalFileEnabled(bizId, true)
      // zipPath is known non-empty here because the empty case threw inside runCatching.
      File(zipPath!!).deleteRecursively()
      WebViewCacheStore.saveLocalZipFileVersion(bizId, "")
      WebCacheMonitor.reportResult(targetVersion, bizId, "", true)
    }

    result.exceptionOrNull()?.let { t ->
      val message = t.message.orEmpty()
      t.reportError()
      WebCacheMonitor.reportResult(
          targetVersion,
          bizId,
          error.get() ?: "prepare_failed: $message",
          false,
      )
    }

    // Runs on both success and failure, so a bizId never stays marked as downloading after this
    // call.
    downloadingBizIds.remove(bizId)
  }

  @SuppressLint("LogNotTimber")
  fun File.deleteRecursively() {
    // Missing files are ignored; delete results are not checked, so partly removed trees are left
    // without error.
    if (!exists()) {
      return
    }
    if (isDirectory) {
      (listFiles() ?: emptyArray()).forEach { it.deleteRecursively() }
    }
    delete()
  }

  fun getAppVersionCode(): Long? =
      runCatching { UserSessionProvider.get()!!.appVersion.toLong() }.getOrNull()

  fun getCachedFile(bizId: String?, manifest: Manifest?): File? {
    if (bizId.isNullOrEmpty() || manifest == null) {
      return null
    }
    // Returns null for an empty bizId, a null manifest or a manifest without a path for it.
    val relativePath = manifest.getLocalPath(bizId)
    if (relativePath.isNullOrEmpty()) {
      return null
    }
    val sub = if (relativePath.startsWith("/")) relativePath else "/$relativePath"
    return File("$cacheDir${manifest.bizId}$sub")
  }

  /** The file of an enabled package that maps the request's URL, as the WebView's response; null when none does. */
  fun getCachedResponse(request: WebResourceRequest): WebResourceResponse? {
    val url = request.url?.toString() ?: return null
    for (bizId in File(cacheDir).list() ?: return null) {
      if (WebViewCacheStore.getLocalFileEnabled(bizId) != true) continue
      val manifest = loadManifest(bizId) ?: continue
      val file = getCachedFile(url, manifest) ?: continue
      // A file removed since the lookup is not served.
      return try { WebViewFileCache.INSTANCE.buildResponse(request, file, manifest.header) } catch (e: FileNotFoundException) { null }
    }
    return null
  }

  fun loadManifest(bizId: String): Manifest? {
    // Cached manifests are returned without checking the file still exists; a parse failure or
    // missing file is not cached, so it is retried on the next call.
    manifestCache[bizId]?.let {
      return it
    }
    return runCatching {
          val manifestFile = File("$cacheDir$bizId/manifest.json")
          // A missing manifest means the package is unusable, so its recorded version and
          // directory are cleared to force a fresh download.
          if (!manifestFile.exists()) {
            // 对应目录不存在时清空本地版本，从文件系统清除对应目录
            WebViewCacheStore.updateLocalFileVersion(bizId, "")
            File("$cacheDir$bizId").deleteRecursively()
            return@runCatching null
          }
          InputStreamReader(FileInputStream(manifestFile), Charsets.UTF_8).use { reader ->
            val jsonReader = JsonReader(reader)
            gson.fromJson<Manifest>(jsonReader, Manifest::class.java)
          }
        }
        .onFailure { it.reportError() }
        .getOrNull()
        ?.also { manifestCache[bizId] = it }
  }

  fun getBackupManifest(): WebViewManifestsResponse? {
    // Read through the remote config provider (same module) while CcmsConfigManager is not built.
    val backupManifest =
        StabilityConfigProvider.getInstance()
            .getConfigString("backup_web_view_manifest_data", "shopee_performance-android")
    return JsonParser.fromJson(backupManifest, WebViewManifestsResponse::class.java)
  }

  fun fetchManifestFromApi() {
    val startTime = SystemClock.uptimeMillis()
    val api =
        try {
          NetworkApiProvider.get()
              ?.getRetrofit()
              ?.create(WebViewManifestsApi::class.java)
              .also {
                if (it == null) {
                  WebCacheMonitor.reportWithDefaults("manifest_api_unavailable")
                }
              }
        } catch (t: Throwable) {
          WebCacheMonitor.reportWithDefaults("manifest_api_init_failed: ${t.message.orEmpty()}")
          t.reportError()
          null
        }
    // When the API cannot be created nothing is fetched and only the monitor event records it.
    api?.getWebViewManifests()?.enqueue(ManifestFetchCallback(startTime))
  }

  fun postTask(task: Runnable, taskName: String) {
    // Ordered scheduling keeps download callbacks and manifest checks serialized; without the
    // service they fall back to the main-thread handler.
    if (taskScheduleService != null) {
      taskScheduleService.execute(ScheduleType.ORDERED, taskName, task)
    } else {
      mainHandler.value.post(task)
    }
  }

  /** 距上次刷新超过最小刷新间隔时，拉取 manifest 并检查下载 */
  @SuppressLint("LogNotTimber")
  fun refreshCacheIfDue() {
    try {
      val now = System.currentTimeMillis()
      val lastRefresh =
          WebViewCacheStore.getStore()?.getLong("last_refresh_time_stamp") ?: 0L
      // With no stored timestamp lastRefresh is 0, so the first call always refreshes; with the
      // 30-minute default a call 20 minutes after the last refresh returns early.
      val shouldRefresh = now - lastRefresh >= minRefreshInterval
      if (!shouldRefresh) {
        return
      }
      // The timestamp is stored before fetching, so a failed fetch still waits out the minimum
      // interval before retrying.
      WebViewCacheStore.getStore()?.put("last_refresh_time_stamp", DataStoreValue(now))
      if (fetchManifestFromCcms) {
        getBackupManifest().let { manifestsData ->
          postTask(ManifestCacheTask(manifestsData), "CacheFileManager.checkAndDownload")
        }
      } else {
        fetchManifestFromApi()
      }
    } catch (t: Throwable) {
      // Any failure here is reported rather than thrown, so callers are not interrupted by a
      // refresh error.
      WebCacheMonitor.reportWithDefaults("manifest_fetch_failed: ${t.message.orEmpty()}")
      t.reportError()
    }
  }

  @SuppressLint("LogNotTimber")
  fun Throwable.reportError() {
    LuBanSDK.nonFatal().reportException(this)
  }
}
