// Stands for the dynamic features addon's bundle delivery (its download server is not in the tree).
// This build ships every React bundle inside the app, so a download of named bundles reports each as
// downloading and then ends well at once; nothing is fetched.
package com.dalveren.addon.dynamicfeatures

import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.proto.BundleDownloadCompleteListener
import com.dalveren.addon.dynamicfeatures.proto.BundleDownloadListener

object DynamicFeaturesAddon {
    interface Provider {
        fun download(
            bundleNames: List<String>,
            priority: Int,
            allowMobileData: Boolean,
            listener: BundleDownloadListener?,
            completeListener: BundleDownloadCompleteListener?
        )
    }

    @JvmStatic
    var provider: Provider = object : Provider {
        override fun download(
            bundleNames: List<String>,
            priority: Int,
            allowMobileData: Boolean,
            listener: BundleDownloadListener?,
            completeListener: BundleDownloadCompleteListener?
        ) {
            bundleNames.forEach { listener?.onStatusChanged(it, 1) }
            completeListener?.onComplete(AddonResult.success<Any>())
        }
    }
}
