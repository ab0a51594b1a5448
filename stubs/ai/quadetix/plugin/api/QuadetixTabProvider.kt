package ai.quadetix.plugin.api

/**
 * Stand-in for the assistant plugin's tab API, which the plugin (a dynamic feature, not in this
 * tree) puts in the service router once loaded; nothing here implements it.
 */
interface QuadetixTabProvider {
    /** Opens a trusted app link inside the assistant tab; answers whether it was opened. */
    fun openApprl(apprl: String): Boolean
}
