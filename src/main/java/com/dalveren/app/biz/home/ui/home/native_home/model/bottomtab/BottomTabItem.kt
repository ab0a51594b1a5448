/*
 * Parses the bottom bar's tab layout JSON into tab items. find parses the layout text as an array
 * and picks the first entry with the requested id; fromJson reads that entry's id, link and
 * per-language names.
 */
package com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab

import org.json.JSONArray
import org.json.JSONObject

/**
 * One tab of the bottom bar's layout: its id, the link its page opens ("rn/<bundle>[?query]" for a
 * React Native page, a web address for a web page) and its names by locale tag.
 */
class BottomTabItem(val tabId: String, val url: String, private val titles: Map<String, String> = emptyMap()) {

    /** The tab's name for [localeTag], null when the layout gives none for it. */
    fun getTitle(localeTag: String?): String? = titles[localeTag]

    companion object {
        /** The tab of a layout entry (`tabId`, `redirectionUrl`, `tabUnselectedName` by `lang`). */
        @JvmStatic
        fun fromJson(tab: JSONObject): BottomTabItem {
            // Missing names give an empty map, so getTitle then returns null for every tag.
            val names = tab.optJSONArray("tabUnselectedName") ?: JSONArray()
            // Non-object entries are skipped; when two entries share a lang, the later one wins.
            val titles = (0 until names.length()).mapNotNull { names.optJSONObject(it) }
                .associate { it.optString("lang") to it.optString("value") }
            return BottomTabItem(tab.optString("tabId"), tab.optString("redirectionUrl"), titles)
        }

        /** The tab [tabId] of the layout [layoutJson] (a JSON array of tabs), null when it has none. */
        @JvmStatic
        fun find(layoutJson: String?, tabId: String): BottomTabItem? {
            val tabs = try {
                // Null layout text, or text that is not a JSON array, gives null instead of an
                // exception.
                JSONArray(layoutJson ?: return null)
            } catch (e: Exception) {
                return null
            }
            return (0 until tabs.length()).mapNotNull { tabs.optJSONObject(it) }
                .firstOrNull { it.optString("tabId") == tabId }
                ?.let { fromJson(it) }
        }
    }
}
