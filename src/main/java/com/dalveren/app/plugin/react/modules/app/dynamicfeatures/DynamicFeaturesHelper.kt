/*
 * One shared Config instance holds the usage-record flag.
 */
package com.dalveren.app.plugin.react.modules.app.dynamicfeatures

/** The dynamic features' settings; the usage record is off until the app's config turns it on. */
object DynamicFeaturesHelper {
    class Config {
        /**
         * Volatile, so a change made on one thread is seen by readers on others without a lock.
         */
        @Volatile
        var usageRecordEnabled = false

        fun isUsageRecordEnabled(): Boolean = usageRecordEnabled
    }

    @JvmField
    val config = Config()
}
