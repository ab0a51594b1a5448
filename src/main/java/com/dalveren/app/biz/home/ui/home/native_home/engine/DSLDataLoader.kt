/*
 * Keeps, as process-wide state, what the home page knows of the last homepage response: its layout
 * fields, the server data shown, its bound cells, the cached copy shown before the network
 * answers, and the templates. loadServerData starts a fetch whose PartialServerDataUpdater reports
 * LoadResults. The server data travels to and from the home cache store's preferences as text. The
 * component queries read serverData's component_list, and the position queries also need leego's
 * engine and list to be set.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.service.NativeHomeFetcher
import com.dalveren.app.biz.home.ui.home.native_home.service.data.NativeHomeRequest
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The homepage's data loader: what it keeps of the last homepage response's layout, which the home
 * JS bridge hands to the scripts, the server data (cached for the next start) and the templates.
 */
object DSLDataLoader {
    /** The layout's id, "-1" until a response gives one. */
    @Volatile
    @JvmStatic
    var homeLayoutId: String = "-1"

    @Volatile
    @JvmStatic
    var homeLayoutType: String = ""

    /** The layout's tracking info (business_data.layout_info.tracking_info). */
    @Volatile
    @JvmStatic
    var homeLayoutTrackInfo: String = ""

    /** The home page's engine views: the list its cells are laid out in, while a home page shows. */
    @JvmStatic
    val leego = HomeLeego()

    /** The business data of the last fetch that was handed on (its components by id). */
    @Volatile
    @JvmStatic
    var serverData: JSONObject? = null

    /** The cells that the server data was bound to last, each with its component id. */
    @Volatile
    @JvmStatic
    var cachedBindingResult: JSONArray? = null

    /** The data cached by the last fetch, shown until the network answers. */
    @Volatile
    @JvmStatic
    var localData: JSONObject? = null

    /** The templates that the template group updated, by key. */
    @JvmStatic
    val templates: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * The one preferences key that cachedServerDataText and saveServerDataToCache share; a new key
     * would not find the copy saved by earlier runs.
     */
    private const val SERVER_DATA_KEY = "native_home_server_data"

    /** One homepage load: the server data, its components that are done and those that failed. */
    class LoadResult(
        val serverData: JSONObject?,
        val successIds: List<String>,
        val errorMap: Map<String, Map<String, Throwable>>,
        val isAllComponentDone: Boolean
    )

    /** Fetches the homepage; [onResult] hears on the fetch's thread as its data comes in. */
    @JvmStatic
    fun loadServerData(onResult: (LoadResult) -> Unit) {
        /**
         * Each call builds its own fetcher and updater, so two calls run two fetches, each
         * reporting to its own callback.
         */
        NativeHomeFetcher(PartialServerDataUpdater(onResult)).fetch(NativeHomeRequest())
    }

    /** The server data that the last fetch cached, as text ("" when none). */
    @JvmStatic
    fun cachedServerDataText(): String =
        HomeComponents.getHomeComponent().cacheStore.preferences.getString(SERVER_DATA_KEY, "") ?: ""

    @JvmStatic
    fun saveServerDataToCache(serverData: JSONObject) {
        // Saves the whole object as its toString text. apply writes to disk in the background,
        // while reads in this process see the new value at once.
        HomeComponents.getHomeComponent().cacheStore.preferences.edit()
            .putString(SERVER_DATA_KEY, serverData.toString()).apply()
    }

    /** The network answered: the cached data no longer shows. */
    @JvmStatic
    fun resetLocalData() {
        localData = null
    }

    /**
     * Keeps the updated [templates] by key. Unzipping ([shouldUnzip]) is the template loader's, which
     * is not in the build, so the templates are kept as given.
     */
    @JvmStatic
    fun updateTemplateResource(templates: Map<String, String>, shouldUnzip: Boolean) {
        // putAll keeps earlier keys and overwrites those given again, so the map never shrinks
        // here.
        this.templates.putAll(templates)
    }

    /** Whether the Daily Discovery title is hidden: the server data shown has no title component. */
    @JvmStatic
    fun hideDailyDiscoverTitle(): Boolean =
        serverData?.optJSONArray("component_list")?.toString()?.contains("\"daily_discover_title\"") != true

    /** The wallet bar's component id in the homepage data (the tree does not name it; a chosen value). */
    private const val WALLET_BAR_COMPONENT_ID = "wallet_bar"

    /** Whether the server data shown has [componentId] in its component list. */
    @JvmStatic
    fun doesComponentExist(componentId: String): Boolean {
        val ids = serverData?.optJSONArray("component_list") ?: return false
        // optString compares each entry as text, so a number entry 5 matches the id "5"; no
        // serverData or no component_list gives false.
        return (0 until ids.length()).any { ids.optString(it) == componentId }
    }

    /** Whether the server data shown holds the wallet bar component with its data. */
    @JvmStatic
    fun hasWalletBarData(): Boolean =
        doesComponentExist(WALLET_BAR_COMPONENT_ID) &&
            serverData?.optJSONObject(WALLET_BAR_COMPONENT_ID)?.optJSONObject("data") != null

    /** The list position of the first cell of the component [componentId], -1 when the list has none. */
    @JvmStatic
    fun getCellPositionById(componentId: String): Int = leego.engine?.getCardRange(componentId)?.lower ?: -1

    /** The components of the server data that the first screen showed, by id. */
    @Volatile
    @JvmStatic
    var beFirstScreenVisibleComponents: List<String> = emptyList()

    /** Keeps the components of the server data whose cells are on the list's screen now. */
    @JvmStatic
    fun calculateBEFirstScreenVisibleComponent() {
        // Without a list, or below without serverData, the method returns and the earlier value
        // stays.
        val list = leego.recyclerView ?: return
        // Takes the adapter positions of the attached children; a child being removed gives
        // NO_POSITION, -1, and is dropped.
        val shown = (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) }.filter { it >= 0 }
        // Keeps component_list's order. A component counts when its first cell's position is among
        // the shown ones, so one whose first cell has scrolled off is left out, and one with no
        // cell (-1) never counts.
        val ids = serverData?.optJSONArray("component_list") ?: return
        beFirstScreenVisibleComponents = (0 until ids.length()).map { ids.optString(it) }
            .filter { getCellPositionById(it) in shown }
    }
}
