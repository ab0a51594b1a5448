package ai.quadetix.plugin.api

/**
 * Stand-in for the assistant plugin's tab API, which the plugin (a dynamic feature, not in this
 * tree) puts in the service router once loaded; nothing here implements it.
 */
interface QuadetixTabProvider {
    /** Opens a trusted app link inside the assistant tab; answers whether it was opened. */
    fun openApprl(apprl: String): Boolean

    // The members the home part's tab helper calls; a plugin that is not loaded does nothing.
    /** The assistant tab's page. */
    fun getAssistantView(activity: android.app.Activity): android.view.View? = null

    /** The parameters of the link the tab was opened with. */
    fun onJumpParams(params: Map<String, String>) {}

    fun notifyTabVisible(visible: Boolean) {}

    /** Whether the tab took the back press. */
    fun handleBack(): Boolean = false

    fun notifyHostAccountChanged(accountId: String?) {}

    /** Prepares the tab's page ahead of its first showing (the module manager's prefetch). */
    fun preload() {}
}
