package com.dalveren.app.ui.home.native_home

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig
import com.dalveren.app.data.store.HomeModuleStore
import com.dalveren.app.helper.LanguageHelper
import com.dalveren.app.js.presenter.wrappedpresenter.DiscoveryPresenter
import com.dalveren.app.ui.home.native_home.ShopeeLiveMappingRules.Companion.validatedToLiveStreamingEntry
import com.dalveren.app.ui.home.native_home.cell.virtualview.NewUserVoucherBarCell
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.home.native_home.configs.NewUserVoucherConfig
import com.dalveren.app.ui.home.native_home.engine.ComponentRegistry
import com.dalveren.app.ui.permissions.PermissionUtils
import com.dalveren.libdeviceinfo.common.v1.DeviceInfo
import org.json.JSONArray
import org.json.JSONObject

@Keep
class MappingRules(val context: Context) {

    private val deviceInfo: DeviceInfo = DeviceInfo(context)

    /**
     * 组件数据映射
     */

    /**
     * for daily_discovery
     * @data discovery items
     * @count at least count it will be showed
     */
    fun enableDailyDiscovery(data: JSONObject, count: Int = 4): String {
        // A missing endpoint or data object is passed to parseItems as null; the default needs at
        // least 4 parsed items.
        val discoveryItems = DiscoveryPresenter.parseItems(data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA), null, null)
        return if (discoveryItems.length() < count) "disable_daily_discovery_1" else "daily_discovery_1"
    }

    /**
     * for categories
     * @data categories items
     */
    fun enableCategory(data: JSONObject): String {
        val items = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_CATEGORY_LIST)
        return if (items != null && items.length() > 0) "categories_1" else "disable_categories_1"
    }

    /**
     * for early_life_zone
     * @data
     */
    fun enableEarlyLife(data: JSONObject): String {
        val haveMissionInfo =
            data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONObject("mission_info")?.optBoolean("have_mission_info")
                ?: false
        val featureSwitchEnable =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("30a22dde321f1b38b8a36b1afa2f6aaa1dd566f1cc8ac1e98e78296087b98b45")
        return if (haveMissionInfo && featureSwitchEnable) "early_life_zone_1" else "disable_early_life_zone_1"
    }

    /**
     * for top_product
     * @data
     */
    fun enableTopProduct(data: JSONObject): String {
        val sections = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_SECTIONS)
        val section =
            if (sections != null) {
                // Only the first section is checked; it needs at least 2 top products.
                sections.optJSONObject(0)
            } else null

        val topProductItems = section?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_TOP_PRODUCT)
        return if (topProductItems != null && topProductItems.length() >= 2) "top_product_1" else "disable_top_product_1"
    }

    fun enableNewUserVoucherBar(data: JSONObject): String {
        val enable = NewUserVoucherConfig.enableNewUserVoucherBar()
        // Reads the shared isFoodBarEnable flag, which enableFoodOrderStatus sets, so this result
        // depends on that mapping having run first in the same pass; when the food order bar
        // shows, the voucher bar is hidden.
        return if (enable && !isFoodBarEnable) "new_user_voucher_bar_1" else "disable_new_user_voucher_bar"
    }

    /**
     * for new_user_zone_1
     * @data
     */
    fun enableNewUserZone(data: JSONObject): String {
        val isLogin =
            ShopeeApplication.get().userComponent.currentUserInfo().isLoggedIn

        var isAvailable = false
        val dataObj = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)
        if (dataObj != null) {
            val layoutType = dataObj.optInt("layout_type", 0)
            // Layout type 1 returns the second style at once, without checking any content fields.
            if (layoutType == 1) return "new_user_zone_2"
            val items = dataObj.optJSONObject("welcome_items")
            val banner = dataObj.optJSONObject("top_visual")
            val landingBanner = dataObj.optJSONObject("banner")
            // Any one of the three content objects is enough to make the zone available.
            if (landingBanner != null || items != null || banner != null ) isAvailable = true
        }
        // Both login branches give the same component name, so login state does not change the
        // result.
        return if (isAvailable)  ( if(isLogin) "new_user_zone_1" else "new_user_zone_1") else "disable_new_user_zone_1"
    }

    /**
     * for userzone food order status
     * @data
     */
    fun enableFoodOrderStatus(data: JSONObject): String {
        // Reset before any early return so a stale true from an earlier call can never keep
        // suppressing the new user voucher bar.
        isFoodBarEnable = false
        val featureToggleEnabled =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1dcb6de200af9ebffbf16b179947c70b851f6e850ecdb9b5ecdf203eb272fbc9")
        if (featureToggleEnabled) {
            // A null user info counts as logged in here, so the check falls through to the order
            // data rather than disabling the bar.
            val loggedIn = ShopeeApplication.get().userComponent.currentUserInfo()?.isLoggedIn ?: true
            if (!loggedIn) return "disable_food_order_status_bar"
            val dataObj = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)
            if (dataObj != null) {
                val foodOrders = dataObj.optJSONArray(KEY_FOOD_ORDERS)
                if (foodOrders != null && foodOrders.length() > 0) {
                    // Set only when the bar is actually shown; enableNewUserVoucherBar reads this
                    // flag to keep the two bars apart.
                    isFoodBarEnable = true
                    return "food_order_status_1"
                }
            }
        }
        return "disable_food_order_status_bar"
    }

    /**
     * for flash sales
     * @data flash sales items
     */
    fun enableFlashSales(data: JSONObject): String {
        // Falls back to an empty object so a missing payload flows through as no session and zero
        // items instead of a null branch.
        val dataObj = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA) ?: JSONObject()
        val validSession = isValidFlashSalesSession(dataObj)
        val items = dataObj.optJSONArray(KEY_ITEMS)
        val count = items?.length() ?: 0
        // Needs at least 6 items; exactly 5 keeps the module disabled.
        val showFlashSale = validSession && count > 5

        return if (showFlashSale) "flash_sales_1" else "disable_flash_sales_1"
    }

    /**
     * for group buy
     * @data group buy items
     */
    fun enableGroupBuy(data: JSONObject): String {
        val featureSwitchEnable =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("35930c02b79e61b5770bcdcc841843d322be8207174ad59235b58c5227e744b5")

        var count = 0
        val dataObj = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)
        if (dataObj != null) {
            val items = dataObj.optJSONArray(KEY_ITEMS)
            if (items != null) {
                // Counts only items that GroupBuyMappingRules accepts as valid, not the raw array
                // length; at least 3 are required.
                count = GroupBuyMappingRules().getValidItems(items).length()
            }
        }
        return if (featureSwitchEnable && count >= 3) "group_buy_1" else "disable_group_buy"
    }

    /**
     * for digital product
     * @data digital product items
     */
    fun enableDigitalProduct(data: JSONObject): String {
        val enableDigitalProductVersion2 =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")
        // The feature switch selects the data source: without it, the count comes from the nested
        // "banners" array of the second banner entry (index 1) on endpoint1, needing 4; with it,
        // the "icon" array on endpoint2 is used, needing 2.
        val dataObj = if (!enableDigitalProductVersion2) {
            val items1Count = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_BANNERS)?.optJSONObject(1)
                ?.optJSONArray(KEY_BANNERS)?.length() ?: 0

            if (items1Count >= 4) "digital_product_1" else "disable_digital_product"
        } else {
            val iconsCount = data.optJSONObject("endpoint2")?.optJSONObject(KEY_DATA)?.optJSONArray("icon")?.length() ?: 0

            if (iconsCount >= 2) "digital_product_2" else "disable_digital_product"
        }
        return dataObj
    }

    fun enableTrendingSearch(data: JSONObject): String {
        val items = TrendingSearchMappingRules().getItemsData(data)
        return if (items != null && items.length() >= 4) "trending_search_1" else "disable_trending_search_1"
    }

    /**
     * for deal nearby
     * @data outlet
     */
    fun enableDealNearby(data: JSONObject): String {
        val featureEnable =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("ecaf0d60f667ecf4552da7d91e96d536b6a73515a925ff1839a561694f25b13d")

        var count = 0
        val dataObj = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)
        if (dataObj != null) {
            val outlet = dataObj.optJSONArray(KEY_DEAL_NEARBT_ITEMS)
            if (outlet != null) count = outlet.length()
        }
        return if (featureEnable && count >= 4) "deal_nearby_1" else "disable_deal_nearby"
    }

    fun enableShopeeMall(data: JSONObject, count: Int): String {
        var result: String = "disable_shopee_mall_1"
        val dataObj = data.optJSONObject("endpoint2")?.optJSONObject(KEY_DATA)
        if (dataObj != null) {
            val shops = dataObj.optJSONArray(KEY_SHOPS)
            // A missing shops array counts as 0, so a count of 0 or less still enables the module.
            if ((shops?.length() ?: 0) >= count) {
                result = "shopee_mall_1"
            }
        }
        return result
    }

    fun enableFeaturedCollections(data: JSONObject): String {
        val mappingRules = FeaturedCollectionMappingRules(data)
        val collections = mappingRules.getValidDataArray(data)
        val enableCampaignModules1 = collections?.length() ?: 0
        return if (enableCampaignModules1 >= 4) "featured_collections_1" else "disable_featured_collections_1"
    }

    fun enableShopeeLive(data: JSONObject, live: Int? = 3, total: Int? = 3): String {
        var isLiveStreamingAvailable = false
        val liveStreamingRelatedFeature = "fac3430f2db10bc476f781161f37caf7426596f10997031416744b837faf07ef"
        val liveStreamingFeatureOn =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled(liveStreamingRelatedFeature)
        val isNewIconStyle =
            ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("d0bcc803ab0c55cbf31fc70bb6ee14659413ebede82cd359f2affb1e55314597")

        val liveStreamingData = data.optJSONObject("endpoint1")
            ?.optJSONObject(KEY_DATA)

        // The minimum counts are wrapped as strings under "live" and "total" in a one-element
        // array, the shape validatedToLiveStreamingEntry reads. A null argument would be written
        // as the text "null".
        val configs = JSONArray()
        configs.put(JSONObject().apply {
            put("live", JSONObject().apply { put("min", "$live") })
            put("total", JSONObject().apply { put("min", "$total") })
        })

        if (liveStreamingFeatureOn && configs.validatedToLiveStreamingEntry(liveStreamingData)) {
            isLiveStreamingAvailable = true
        }

        return if (isLiveStreamingAvailable) {
            if (isNewIconStyle) "live_streaming_2" else "live_streaming_1"
        } else
            "disable_live_streaming_1"
    }

    fun homeCampaignModuleType(data: JSONObject): String {
        var isAvailableCampaignModel2 = false
        val featuredProductsData = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONObject(
            KEY_FEATURED_PRODUCTS)
        // Campaign modules 2 needs all three groups (products, collections, shops) to hold at
        // least 4 entries each; campaign modules 1 needs any one of them.
        isAvailableCampaignModel2 = (featuredProductsData?.optJSONArray(KEY_ITEMS)?.length() ?: 0) >= 4

        val featuredCollectionsData = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONObject(
            KEY_FEATURED_COLLECTIONS)
        isAvailableCampaignModel2 = isAvailableCampaignModel2 && (featuredCollectionsData?.optJSONArray(KEY_COLLECTIONS)?.length() ?: 0) >= 4

        val featuredShopsData = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONObject(KEY_FEATURED_SHOPS)
        isAvailableCampaignModel2 = isAvailableCampaignModel2 && (featuredShopsData?.optJSONArray(KEY_SHOPS)?.length() ?: 0) >= 4

        var isAvailableCampaignModel1 = (featuredProductsData?.optJSONArray(KEY_ITEMS)?.length() ?: 0) >= 4
        isAvailableCampaignModel1 = isAvailableCampaignModel1 || (featuredCollectionsData?.optJSONArray(KEY_COLLECTIONS)?.length() ?: 0) >= 4
        isAvailableCampaignModel1 = isAvailableCampaignModel1 || (featuredShopsData?.optJSONArray(KEY_SHOPS)?.length() ?: 0) >= 4

        // The chosen module type is persisted as a side effect of this mapping: 4 for campaign
        // modules 2, 0 otherwise, including when disabled.
        val homeModuleStore = HomeModuleStore(ShopeeApplication.get())

        return when {
            // campaign_modules_2
            isAvailableCampaignModel2 -> {
                homeModuleStore.setModuleType(4)
                "campaign_modules_2"
            }

            isAvailableCampaignModel1 -> {
                // campaign_modules_1
                homeModuleStore.setModuleType(0)
                "campaign_modules_1"
            }

            else -> {
                // disable_campaign_modules
                homeModuleStore.setModuleType(0)
                "disable_campaign_modules"
            }
        }
    }

    fun mapComponentShopeeFood2(data: JSONObject): String {
        val hasPermission: Boolean = PermissionUtils.hasRequiredPermission(ShopeeApplication.get())

        // The entry is mapped only when the feature switch is on and the required permission is
        // already granted; either one missing returns "map_failed" before any data is read.
        if (!(ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("71304b6eacead7e89108b3ae862b6cc410c62714aa6371cb6bc4d4c8bed691c9") && hasPermission)) return "map_failed"

        val shopList = data.optJSONObject("endpoint1")?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_STORES)
        val shopCount = shopList?.length() ?: 0

        val bannerCount = data.optJSONObject("endpoint2")?.optJSONObject(KEY_DATA)?.optJSONArray(KEY_SPACE_BANNERS)?.length() ?: 0
        // Both the raw banner count and the banners that survive ShopeeFoodMappingRules parsing
        // must be at least 1, so banners present but rejected by the parser still fail the
        // mapping.
        val parsedBannerCount = ShopeeFoodMappingRules().getBanners(data = data.optJSONObject("endpoint2") ?: JSONObject()).length()
        return if (shopCount >= 4 && bannerCount >= 1 && parsedBannerCount >= 1) "shopee_food_entry" else "map_failed"
    }

    fun isFeatureOn(featureKey: String): Boolean {
        return ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled(featureKey)
    }

    fun enableBannerPlaceHolder(data: JSONObject): String {
        return "landing_page_banners_ph"
    }

    fun enableLandingPage(data: JSONObject): String {
        return "landing_page_banners_1"
    }

    /**
     * 获取FlashSales时间session结束时间
     */
    private fun getFlashSalesSessionEndTime(data: JSONObject): Long {
        return data.optLong("end_time")
    }

    /**
     * 获取FlashSales时间session开始时间
     */
    private fun getFlashSalesSessionStartTime(data: JSONObject): Long {
        return data.optLong("start_time")
    }

    /**
     * 判断FlashSales时间session是否有效
     */
    private fun isValidFlashSalesSession(data: JSONObject): Boolean {

        val session = data.optJSONObject("session") ?: return false
        val active =
            ShopeeTaskConfig.getInstance(ShopeeApplication.get()).isSessionActive

        // An active session from the task config overrides the time window entirely, but a missing
        // "session" object has already returned false above.
        return if (active) {
            true
        } else {
            val startTime = getFlashSalesSessionStartTime(session)
            val endTime = getFlashSalesSessionEndTime(session)
            // Session times are in seconds and are scaled to milliseconds before comparing. The
            // window is half open: a session starting now is valid, one ending now is not. Missing
            // times read as 0, which puts the end in the past and rejects the session.
            if (startTime * 1000 > System.currentTimeMillis() || endTime * 1000 <= System.currentTimeMillis()) {
                false
            } else {
                true
            }
        }
    }

    /**
     * 获取wallet_coin_bar能否开启
     */
    fun enableWalletCoinBar(): String {
        var shopeeWalletBlockEnable: Boolean = false
        val userComponent = ShopeeApplication.get().userComponent
        val currentUserInfo = userComponent.currentUserInfo()
        val loggedIn = currentUserInfo.isLoggedIn
        val isPaySDKAvailable = currentUserInfo.buyerWalletProviderObj != null

        // country of this build
        when ("VN") {
            "ID" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            "TH" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            "VN" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            "MY" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            "SG" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            "PH" -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", true)
            }
            else -> {
                shopeeWalletBlockEnable =
                    ShopeeApplication.get().userComponent.featureSwitchManager.isEnabled("1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e", false)
            }
        }

        return when {
            // Logged-out users may see the bar; logged-in users also need a wallet provider. In
            // both cases the feature switch must be on.
            !loggedIn || (loggedIn && isPaySDKAvailable) -> {
                if (shopeeWalletBlockEnable) {
                    "wallet_bar_1"
                } else {
                    "disable_wallet_bar"
                }
            }
            else -> "disable_wallet_bar"
        }
    }
    // region Utils
    /**
     * 用户是否登陆
     */
    fun isLoggedIn(): Boolean {
        return ShopeeApplication.get().userComponent.currentUserInfo().isLoggedIn
    }

    fun getLanguageCode(): String {
        return ShopeeApplication.get().userComponent.languageSetting().languageCode()
    }

    fun getNewUserVoucherBarHeight(): Int {
        // Returns 0 while the bar shows and -46 otherwise, presumably an offset that takes back
        // the bar's space in the layout.
        return if (NewUserVoucherBarCell.isBarShowing()) 0 else -46
    }

    fun isChineseLanguage(): Boolean {
        return LanguageHelper.isChinese()
    }

    fun isComponentExist(name: String): Boolean {
        return ComponentRegistry.hasComponent(name)
    }

    fun isNotEmptyString(str: String?): Boolean {
        return str != null && str.isNotEmpty()
    }

    fun supportGIF(): Boolean {
        var movieStandard = false
        // Needs API above 24 and more than 2 GB; unlike isHighEndDevice, API 24 itself is excluded
        // here.
        if (Build.VERSION.SDK_INT > 24) {
            if (deviceInfo.totalMemory() > TWO_GB) {
                // above android 7.0 and total mem more than 2G
                movieStandard = true
            }
        }
        return movieStandard
    }

    // endregion

    companion object {

        /**
         * 2 * 1024^3 = 2147483648 bytes.
         */
        const val TWO_GB = 2147483648L // 2GB

        fun buildImageUrl(img: String?): String {
            return when {
                img.isNullOrEmpty() -> ""
                HomePageConfigure.isFileServer -> img
                // Relative paths get the image host prefixed; with the file server flag set, the
                // path is returned unchanged. Null or empty always yields an empty string.
                !img.startsWith("http") -> "https://img.store.example/file/" + img
                else -> img
            }
        }

        fun buildVideoUrl(img: String?): String {
            return when {
                img.isNullOrEmpty() -> ""
                !img.startsWith("http") -> "https://video.store.example/file/" + img
                else -> img
            }
        }

        fun resolveColor(color: String, defaultValue: String): String {
            return when {
                color.isEmpty() -> defaultValue
                // "transparent" is matched in any letter case and becomes white at zero alpha in
                // #AARRGGBB form.
                color.lowercase() == "transparent" -> "#00ffffff"
                else -> color
            }
        }

        fun isHighEndDevice(): Boolean {
            val deviceInfo = DeviceInfo(ShopeeApplication.get())
            // isHighEndDevice and isLowEndDevice are exact complements: API 24 with exactly 2 GB
            // counts as low end.
            return Build.VERSION.SDK_INT >= 24 && deviceInfo.totalMemory() > TWO_GB
        }

        fun isLowEndDevice(): Boolean {
            val deviceInfo = DeviceInfo(ShopeeApplication.get())
            return Build.VERSION.SDK_INT < 24 || deviceInfo.totalMemory() <= TWO_GB
        }

        @JvmStatic
        fun appendString(str1: String, str2: String): String {
            // country of this build
            return when {
                "VN" == "VN" -> {
                    str1
                }
                else -> {
                    str1 + str2
                }
            }
        }

        @JvmStatic
        fun generateFullUrl(src: String?): String {
            return buildImageUrl(src)
        }

        @JvmStatic
        fun generateFullVideoUrl(src: String?): String {
            return buildVideoUrl(src)
        }

        // region member
        private const val KEY_CATEGORY_LIST = "category_list"
        private const val KEY_TOP_PRODUCT = "top_product"
        private const val KEY_ITEMS = "items"
        private const val KEY_FEATURED_PRODUCTS = "featured_products"
        private const val KEY_FEATURED_COLLECTIONS = "featured_collections"
        private const val KEY_FEATURED_SHOPS = "featured_shops"
        private const val KEY_BANNERS = "banners"
        private const val KEY_SPACE_BANNERS = "space_banners"
        private const val KEY_COLLECTIONS = "collections"
        private const val KEY_SHOPS = "shops"
        private const val KEY_STORES = "stores"
        private const val KEY_SECTIONS = "sections"
        private const val KEY_DATA = "data"
        private const val KEY_FOOD_ORDERS = "orders"
        private const val KEY_DEAL_NEARBT_ITEMS = "outlet"

        /**
         * Shared across all instances through the companion, so every MappingRules sees the last
         * food bar result.
         */
        var isFoodBarEnable: Boolean = false
        //endregion
    }
}
