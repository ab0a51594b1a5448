package com.dalveren.app.biz.home.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.home.network.http.api.ApiRequest
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeNavigator
import com.dalveren.app.biz.home.ui.home.native_home.service.TemplateDownloadRegistry
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomePageApiService
import com.dalveren.app.biz.home.ui.home.native_home.service.ApiCallback
import com.dalveren.app.biz.home.ui.home.native_home.service.TemplateUpdate
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateDownloadCallbackFactory
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateDownloadTask
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateFileService
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeApiTrace
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.ui.home.native_home.utils.file.FileUtils
import com.dalveren.app.biz.home.ui.home.native_home.version.NativeHomePageBundleVersionProvider
import com.dalveren.threadpool.ThreadPoolType
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runnable that reconciles the server's template group with local templates and reports exactly
 * one onResult per run, either directly or from the last pending download.
 */
class TemplateGroupTask(
    private val apiCallback: ApiCallback,
    private val nativeHomeApiTrace: NativeHomeApiTrace?,
    private val response: JSONObject?
) : Runnable {
    override fun run() {
        nativeHomeApiTrace?.logFetchTemplateStart()
        // No response means nothing to reconcile; report failure with null tag version and null
        // map so the caller sees it as unusable.
        if (response == null) {
            nativeHomeApiTrace?.end()
            apiCallback.onResult(null, null, false)
            return
        }
        val templates: JSONArray? = response.optJSONObject("template_group")
            ?.optJSONArray("templates")
        val tagVersion: String? = response.optJSONObject("template_group")
            ?.optString("tag_version")

        // The bundle version is recorded before any template work, so it is set even when the
        // template list is empty.
        NativeHomePageBundleVersionProvider.setBundleVersion(tagVersion)
        HomepageLogUtil.log("home_tag", "handleTemplateGroup response tagVersion=$tagVersion templateCount=${templates?.length() ?: 0}")
        if (templates != null && templates.length() != 0) {
            val templateUpdates = ArrayList<TemplateUpdate>()
            // Starts with every locally supported key per type; keys named by the server are
            // removed below, so what remains are local templates the server did not list.
            val templateStateMap = mutableMapOf<Int, MutableSet<String>>().apply {
                TemplateLoader.types.forEach { type ->
                    put(type, TemplateFileService.supportedKeys(type) as MutableSet<String>)
                }
            }
            for (i in 0..<templates.length()) {
                val item = templates.optJSONObject(i)
                val type = item.optInt("type")
                // Only the part before the first dot is used, so "banner.json" and "banner" map to
                // the same key.
                val templateKey: String = item.optString("template_key").substringBefore(".")
                val version = item.optString("version")
                // Entries lacking a key or version are skipped entirely: they neither update nor
                // count toward pending downloads.
                if (templateKey.isNotEmpty() && version.isNotEmpty()) {
                    Logger.log("Templatefileserv handleTemplateGroup updatinge - $type")
                    if (templateStateMap.isNotEmpty() && templateStateMap.containsKey(type)) {
                        templateStateMap[type]?.apply {
                            if (isNotEmpty()) {
                                remove(templateKey)
                            }
                        }
                    }

                    // A template is queued for update only when its server version differs from
                    // the cached one; a missing cache entry also differs.
                    if (version != TemplateLoader.versionCache.get(templateKey)) {
                        templateUpdates.add(
                            TemplateUpdate(
                                templateKey,
                                version,
                                item.optString("url"),
                                type
                            )
                        )
                    }
                }
            }
            val loaded = ConcurrentHashMap<Int, ArrayList<String>>()
            // Local templates the server did not list are still reported as loaded if valid, and
            // each gets a callback posted.
            if (templateStateMap.isNotEmpty()) {
                TemplateLoader.types.forEach { type ->
                    if (!loaded.containsKey(type)) {
                        loaded[type] = ArrayList<String>()
                    }

                    TemplateLoader.get(type)?.let { definition ->
                        templateStateMap[type]?.takeIf { it.isNotEmpty() }?.forEach { templateKey ->
                            if (TemplateLoader.isValid(definition, templateKey)) {
                                loaded[type]?.add(templateKey)
                                NativeHomeNavigator.postTask(
                                    listener = TemplateDownloadCallbackFactory(type, templateKey)
                                )
                            }
                        }
                    }
                }
            }

            // Nothing to update: report success immediately with just the locally kept keys.
            if (templateUpdates.isEmpty()) {
                nativeHomeApiTrace?.end()
                apiCallback.onResult(tagVersion, loaded, true)
                return
            }
            Logger.log("templateSize: ${templateUpdates.size}")

            // Shared countdown of outstanding updates; whichever path brings it to zero, here or
            // in a download callback, sends the single final result.
            val count = AtomicInteger(templateUpdates.size)

            for (template in templateUpdates) {
                Logger.log("start ${template.templateKey} , time: $count")
                val type = template.type
                val templateKey = template.templateKey
                val version = template.version

                // The type's list must exist before downloads start, because the callback appends
                // with loaded[type]?.add and would silently drop keys otherwise.
                if (!loaded.containsKey(type)) {
                    loaded[type] = ArrayList<String>()
                }
                Logger.log("Templatefileserv handleTemplateGroup upgrading - $type")
                // local check
                var alreadyAdded = false
                try {
                    TemplateLoader.get(type)?.let { definition ->
                        val fileInfo = arrayOf(templateKey, version)
                        // First looks for an already-loaded copy (the false path flag), then a
                        // downloaded one (true); either found file avoids a network download.
                        var saveFile = FileUtils.file(TemplateFileService.pathFor(type, fileInfo, false))
                        if (saveFile.exists()) {
                            // The in-memory template is refreshed only if one is already cached,
                            // so uncached templates stay lazily loaded.
                            definition.getCached(templateKey)?.let {
                                definition.load(templateKey, false)?.let { newValue ->
                                    definition.updateTemplate(bundle = newValue)
                                }
                            }

                            Logger.log("template isTemplateExist load: $type $templateKey $version")

                            TemplateLoader.versionCache.put(templateKey, version)
                            alreadyAdded = true
                            // Leaves the let block so the downloaded-file check is not also run.
                            return@let
                        }

                        saveFile = FileUtils.file(TemplateFileService.pathFor(type, fileInfo, true))
                        if (saveFile.exists()) {
                            definition.getCached(templateKey)?.let {
                                definition.load(templateKey, true)?.let { newValue ->
                                    definition.updateTemplate(bundle = newValue)
                                }
                            }

                            Logger.log("template isTemplateExist download: $type $templateKey $version")

                            // Passing null bytes records the version for a file that already
                            // exists on disk instead of rewriting it.
                            TemplateFileService.save(type, templateKey, version, null)
                            TemplateLoader.versionCache.put(templateKey, version)
                            alreadyAdded = true
                            return@let
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                }

                if (alreadyAdded) {
                    Logger.log("end by checked: $count")
                    loaded[type]?.add(templateKey)
                    if (count.decrementAndGet() == 0) {
                        nativeHomeApiTrace?.end()
                        apiCallback.onResult(tagVersion, loaded, TemplateDownloadRegistry.buildResult(templates = templateUpdates, tagVersion = tagVersion, templateKeyCahceList = loaded))
                        return
                    }
                } else {
                    // A download for this key is already running elsewhere; this run only counts
                    // it as done and does not add it to loaded.
                    if (TemplateDownloadRegistry.downloading.containsKey(templateKey)) {
                        Logger.log("$templateKey already in templateDownLoadList")
                        if (count.decrementAndGet() == 0) {
                            nativeHomeApiTrace?.end()
                            apiCallback.onResult(tagVersion, loaded, TemplateDownloadRegistry.buildResult(templates = templateUpdates, tagVersion = tagVersion, templateKeyCahceList = loaded))
                            return
                        }
                    } else {
                        // Marked before subscribing so an overlapping run sees it in flight; the
                        // callback removes it on success or failure.
                        TemplateDownloadRegistry.downloading[templateKey] = version
                        val downloadCallback = TemplateDownloadCallback(
                            version = version,
                            templateKey = templateKey,
                            pendingCount = count,
                            trace = nativeHomeApiTrace,
                            callback = apiCallback,
                            loadedTemplates = loaded,
                            tagVersion = tagVersion,
                            templates = templateUpdates,
                            templateType = type
                        )

                        val downloadDisposable = NativeHomePageApiService.httpApi.downloadTemplate(
                            url = template.url,
                            requestParamsCache = null,
                            apiRequest = ApiRequest()
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.from(TemplateDownloadRegistry.downloadExecutor))
                            .subscribe({
                                downloadCallback.onDownloaded(it)
                            }, {
                                // Errors go through the same callback with null bytes, so the
                                // countdown still reaches zero.
                                downloadCallback.onDownloaded(null)
                            })

                        NativeHomePageApiService.disposables.add(downloadDisposable)
                    }
                }

            }
        } else {
            // delete template
            val templateCache = mutableMapOf<Int, MutableList<String>>()

            try {
                TemplateLoader.types.forEach { type ->
                    if (!templateCache.containsKey(type)) {
                        templateCache[type] = ArrayList<String>()
                    }
                    TemplateLoader.get(type)?.let { definition ->
                        TemplateLoader.keys(type).forEach { templateKey ->
                            if (TemplateLoader.isValid(definition, templateKey)) {
                                templateCache[type]?.add(templateKey)
                            }
                        }
                    }
                }
                // Scheduled after the valid keys are collected, so the reported map reflects
                // templates before deletion.
                NativeHomeNavigator.runTask(taskName = "templateDel", callback = TemplateDownloadTask(), threadPoolType = ThreadPoolType.Cache)
            } catch (e: Exception) {
                Logger.error(e)
            }
            nativeHomeApiTrace?.end()
            apiCallback.onResult(tagVersion, templateCache, true)
        }
    }
}
