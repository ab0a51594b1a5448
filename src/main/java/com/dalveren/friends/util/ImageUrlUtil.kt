package com.dalveren.friends.util

import com.dalveren.friends.bizcommon.logger.Logger
import com.dalveren.friends.bizcommon.utils.CommonUtil
import com.dalveren.sz.country.CountryConfig
import com.dalveren.sz.sharedcomponent.SharedComponentConfig

/**
 * Builds image URLs from either a full URL or a bare path id, returning an empty string instead of
 * throwing.
 */
object ImageUrlUtil {
    const val TAG = "ImageUrlUtil"

    fun getImageUrl(pathId: String?): String {
        return try {
            // A blank or null id yields an empty string, so callers never get a URL that ends in
            // "/file/".
            if (CommonUtil.strIsNull(pathId)) {
                Logger.log(
                    TAG,
                    SharedComponentConfig.Friends.toString() + ". getImageUrl. Path id is:" + pathId
                )
                return ""
            }
            // Any value starting with "http" is passed through untouched, so both http and https
            // links skip composition.
            if (isImageUrl(pathId)) pathId!! else composeImageUrl(pathId)
        } catch (e: Throwable) {
            Logger.e(e, "ImageUrlUtil getImageUrl is failed. " + e.message)
            ""
        }
    }

    private fun composeImageUrl(pathId: String?): String {
        // The host depends on the current country domain, so the same path id resolves to a
        // different host per country.
        return "https://cf." + CountryConfig.getDomain() + "/file/" + pathId
    }

    fun isImageUrl(pathId: String?): Boolean {
        return !CommonUtil.strIsNull(pathId) && pathId != null && pathId.startsWith("http")
    }
}
