/*
 * Static accessors that read CcmsConfigManager's ccmsUrl and uatCcmsUrl again on every call.
 */
package com.dalveren.app.remoteconfig.util

/**
 * The CCMS endpoints by environment, as [CcmsConfigManager] chooses them for the region.
 */
class CcmsConfigManagerUrls {
    companion object {
        fun ccmsUrl(): String = CcmsConfigManager.ccmsUrl

        fun uatCcmsUrl(): String = CcmsConfigManager.uatCcmsUrl
    }
}
