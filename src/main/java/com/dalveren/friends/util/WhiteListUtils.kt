package com.dalveren.friends.util

import com.dalveren.sdk.ShopeeSdk

object WhiteListUtils {
    private const val KEY_UPDATE_RELATION = "a1a1d0900d70adc1636b6bfe5b596b961cca2e463d9eac72853236b6c9d42ea8"

    /**
     * A missing toggle service counts as off; the non-null assertion throws if a null key is
     * passed.
     */
    private fun isFeatureOn(featureOnKey: String?): Boolean {
        val mService = ShopeeSdk.getInstance().featureToggleService
        return mService?.isFeatureOn(featureOnKey!!) == true
    }

    fun isUpdateRelationOn(): Boolean {
        return isFeatureOn(KEY_UPDATE_RELATION)
    }
}
