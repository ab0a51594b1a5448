package com.dalveren.app.biz.home.ui.home.native_home

import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.api.data.store.KeyValueStore
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager
import com.dalveren.app.biz.home.ui.home.native_home.view.SectionType
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Kept by name so it survives shrinking; its public methods return plain strings, ints and JSON
 * values built from a section object.
 */
@Keep
class WalletBarMappingRules {
    
    /**
     * Resolved lazily so the home component is only looked up once a coin section asks for a
     * red-dot clear.
     */
    private val walletBarStore: KeyValueStore by lazy { HomeComponents.getHomeComponent().keyValueStore }

    private val userInfo: UserInfo by lazy { UserSessionManager.userInfo }

    private fun getBackgroundData(section: JSONObject?): JSONObject? {
        // Endpoint 5
        val bgData5 = section
            ?.optJSONObject("endpoint5")
            ?.optJSONObject("data")
            ?.optJSONObject("background")

        // Endpoint 2
        val bgData2 = section
            ?.optJSONObject("endpoint2")
            ?.optJSONObject("data")
            ?.optJSONObject("background")


        /**
         * Ep 5 data gets precedence over Ep 2 so starting from it then falling back onto Ep 2
         */
        return bgData5 ?: bgData2
    }

    private fun unixCurrentTime(): Long {
        // Start and end times in the items are compared in seconds, so milliseconds are divided
        // down, e.g. 1700000000123 becomes 1700000000.
        return System.currentTimeMillis() / 1000
    }

    /**
     * UI style is the variant of UI for the Wallet Bar; it decides the background colour,
     * background image and top padding.
     */
    
    fun getBgColor(section: JSONObject?): String {
        // A null section gives a null style, which falls to the default branch rather than
        // matching any style.
        val uiStyle = section?.optInt("frc_ui_style")
        return when (uiStyle) {
            // Style 1 gets an empty colour once trimIndent strips the blank raw string.
            1 ->
                """
            """
                    .trimIndent()
            else ->
                """
                #ffffff
            """
                    .trimIndent()
        }
    }

    fun getBgImageUrl(section: JSONObject?): String {
        val uiStyle = section?.optInt("frc_ui_style")
        when (uiStyle) {
            // Styles 1 and 2 use no banner image; only the default style reads the background
            // items.
            1,
            2 ->
                return """
                """
                    .trimIndent()
            else -> {
                val walletBarGroup: JSONObject? = section?.let { getBackgroundData(it) }
                // A missing background or items array means no image, returned as an empty string
                // rather than null.
                val items: JSONArray = walletBarGroup?.optJSONArray("items") ?: return ""
                val itemCount = items.length()
                if (itemCount == 0) {
                    return ""
                }

                for (i in 0 until itemCount) {
                    val item = items.optJSONObject(i)
                    // A missing display object counts as mobile-visible; a present object without
                    // "mobile" reads as false.
                    val mobile = item.optJSONObject("display")?.optBoolean("mobile") ?: true
                    val startTime = item.optLong("start")
                    val endTime = item.optLong("end")
                    val currentTime = unixCurrentTime()

                    // Check if mobile display is true and within active period
                    if (mobile && startTime <= currentTime && currentTime <= endTime) {
                        return item.optString("banner_image")
                    }
                }
                return ""
            }
        }
    }

    /**
     * Never returns null: absent background data yields an empty array.
     */
    fun getCustomBg(section: JSONObject): JSONArray {
        return section
            .let { getBackgroundData(it) }
            ?.optJSONArray("items")
            ?: JSONArray()
    }

    fun getSections(section: JSONObject): JSONArray? {
        val sections: JSONArray? =
            section.optJSONObject("endpoint5")?.optJSONObject("data")?.optJSONArray("sections")

        // A refresh is read from endpoint1; when set, stored check-in state is left untouched.
        val isFromRefresh = section.optJSONObject("endpoint1")?.optBoolean("isFromRefresh") ?: false

        if (sections != null && !isFromRefresh) {
            val count = sections.length()
            for (i in 0 until count) {
                val obj = sections.optJSONObject(i)
                // Only the coin section can carry the red-dot toggle that clears stored check-in
                // state.
                if (obj.optInt("section_id") == SectionType.Section.Coin.id) {
                    if (obj.optBoolean("red_dot_toggle")) {
                        try {
                            // The stored key is a JSON object keyed by user id; only the current
                            // user's entry is dropped.
                            val key = walletBarStore.key
                            if (key.isNotEmpty()) {
                                val keyJsonObject = JSONObject(key)
                                keyJsonObject.remove(userInfo.userId.toString())
                                walletBarStore.removeValue(keyJsonObject.toString())
                            }
                        } catch (e: Throwable) {
                            // Malformed stored JSON or store failures are logged and never stop
                            // the sections from being returned.
                            AppLogger.log("jsmith clear check-in status failed: %s", e)
                        }
                    }
                }
            }
        }
        return sections
    }

    fun getTopPadding(section: JSONObject?): Int {
        val uiStyle = section?.optInt("frc_ui_style")
        // Styles 1 and 2 pull the bar up further (-31) than the default (-15).
        return when (uiStyle) {
            1,
            2 ->
                -31
            else -> -15
        }
    }

    fun kotlinMigrationEnabled(): String {
        // Picks which view name the layout uses, depending on the phase 2 toggle.
        val isWBMigrationEnabled = HomepageFeatureToggleManager.isKotlinMigrationPhase2Enabled()
        return if (isWBMigrationEnabled) {
            "walletBarView2"
        } else {
            "walletBarView"
        }
    }
}
