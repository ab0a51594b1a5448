package com.dalveren.live.livewrapper.utils

import android.text.TextUtils
import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesAddon
import com.dalveren.addon.dynamicfeatures.proto.BundleStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.BundleStatusResult
import com.dalveren.addon.dynamicfeatures.proto.ResponseStatus
import com.dalveren.live.livewrapper.abtest.ToggleRemoteManager
import java.util.concurrent.ConcurrentHashMap

private const val TAG = "LiveRNBundle"

/**
 * Checks whether one RN bundle is present and, when allowed, starts a download of at most three
 * attempts. A query result whose error code is not SUCCESS is ignored with no log.
 */
internal class RnBundleDownloadChecker(
        private val bundleName: String,
        private val downloadWhenMissing: Boolean,
) : BundleStatusCallback {
    override fun onBundleQueryResult(addonResult: AddonResult<*>) {
        if (addonResult.getErrorCode() == ResponseStatus.SUCCESS.getValue()) {

            val result = addonResult.getData() as BundleStatusResult
            val bundleStatusList = result.getBundleStatusList()
            for (bundleStatus in bundleStatusList) {
                val name = bundleStatus.getName()

                if (TextUtils.equals(name, bundleName)) {

                    // Status 1 is the only value taken to mean the bundle is present. Any other
                    // status goes to the missing-bundle path.
                    if (bundleStatus.getStatus() == 1) {
                        RNBundleManager.bundleExistMap[bundleName] = true
                        RNBundleManager.log(
                                TAG,
                                "rn bundle 已经存在. bundleName = $bundleName"
                        )
                    } else {
                        RNBundleManager.log(TAG, "rn bundle 不存在. bundleName = $bundleName")

                        if (downloadWhenMissing) {

                            RNBundleManager.log(
                                    TAG,
                                    "准备下载 rn bundle. bundleName = $bundleName"
                            )

                            if(!ToggleRemoteManager.rnBundleDownloadEnabled) {
                                RNBundleManager.log(
                                    TAG,
                                    "下载 rn bundle 的开关是关闭. bundleName = $bundleName"
                                )
                                // continue moves to the next status entry, so other entries with
                                // the same name are still checked.
                                continue
                            }

                            // A download also needs bundleName to have an entry in
                            // downloadStatusMap. A name with no entry there is treated as a bad
                            // parameter and is not downloaded.
                            var invalid = TextUtils.isEmpty(bundleName)
                            if (!invalid) {
                                // The cast throws if downloadStatusMap is not a ConcurrentHashMap.
                                val downloadingKeys = RNBundleManager.downloadStatusMap as ConcurrentHashMap<String, Int>
                                if (downloadingKeys.containsKey(bundleName)) {
                                    val status = downloadingKeys[bundleName]
                                    // A non-zero status means the download is already running or done
                                    if (status != null && status != 0) {
                                        RNBundleManager.log(
                                                TAG,
                                                "下载 rn bundle 已经开始或完成. bundleName = $bundleName"
                                        )
                                        continue
                                    }
                                } else {
                                    invalid = true
                                }
                            }

                            if (invalid) {
                                RNBundleManager.log(
                                        TAG,
                                        "下载 rn bundle 的参数检查错误. bundleName = $bundleName"
                                )
                                continue
                            }

                            // A bundle with no entry in downloadCountMap is never downloaded, so
                            // counts must be seeded first. When seeded at 0, the values 0, 1 and 2
                            // pass, which gives three attempts.
                            val count = RNBundleManager.downloadCountMap[bundleName]
                            // At most three download attempts per bundle
                            if (count != null && count < 3) {
                                val nextCount = count + 1
                                try {
                                    RNBundleManager.log(
                                            TAG,
                                            "开始下载 rn bundle. bundleName = $bundleName"
                                    )
                                    // The count goes up before download is called. An attempt
                                    // whose call throws is still counted toward the limit.
                                    RNBundleManager.downloadCountMap[bundleName] = nextCount
                                    DynamicFeaturesAddon.provider.download(
                                            listOf(bundleName),
                                            0, true,
                                            RnBundleDownloadListener(bundleName),
                                            RnBundleDownloadCompleteListener(bundleName)
                                    )
                                } catch (e: Throwable) {
                                    RNBundleManager.logError(e)
                                }
                            } else {
                                RNBundleManager.log(
                                        TAG,
                                        "下载 rn bundle 次数已经超过最大次数（3）. bundleName = $bundleName"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
