/*
 * Fixed table of the plugins shipped with the app, each a short name with its provider's class
 * name.
 */
package com.dalveren.app.plugin

/** The plugins that ship inside the app (preinstalled), in the order they are started. */
object ScanSourceUtil {
    /**
     * An entry added here also reaches PluginUtils.preinstallModules when it has a dynamic feature
     * module.
     */
    val plugins: List<LaunchLogger> = listOf(
        LaunchLogger("pluginchat", "com.dalveren.android.pluginchat.ChatFeatureProvider"),
        LaunchLogger("nfckyc", "com.ixbevo.nfc.kyc.NfcKycPluginProvider"),
        LaunchLogger("mediapick", "com.dalveren.feeds.mediapick.RatingFeatureProvider"),
        LaunchLogger("sellersupport", "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider"),
        LaunchLogger("mmsplayer", "com.dalveren.sz.mmsplayer.MMSFeatureProvider"),
        LaunchLogger("mmcwz265", "com.dalveren.mmcwz265.MMCWZ265Provider"),
    )
}
