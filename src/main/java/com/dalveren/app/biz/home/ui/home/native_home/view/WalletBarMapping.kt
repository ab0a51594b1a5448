package com.dalveren.app.biz.home.ui.home.native_home.view

import android.content.Context
import androidx.annotation.Keep
import androidx.core.content.edit
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.reactpush.v0.PathUtils
import com.dalveren.app.application.launch.mainthread.work.RegionHelper
import com.dalveren.app.biz.home.api.data.store.KeyValueStore
import com.dalveren.app.biz.home.api.data.utils.WalletBarMigrationService
import com.dalveren.app.biz.home.data.viewmodel.WalletCoinBalance
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.dependency.HomeDependency
import com.dalveren.app.biz.home.ui.home.HomeCountryConfig
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.storage.StorageManagers
import com.dalveren.app.infra.utils.helper.MoneyFormatter
import com.dalveren.app.infra.utils.ui.common.CommonUiConstants
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.core.datastore.DataStoreKey
import com.dalveren.core.datastore.config.DataStoreConfig
import com.dalveren.leego.structure.BaseCell
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.vn.R
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.max
import org.json.JSONObject

@Keep
class WalletBarMapping(
    private val featureToggleManager: FeatureToggleManager,
    private val userInfo: UserInfo,
    keyValueStore: KeyValueStore
) : WalletBarMigrationService {
    companion object {
        private const val TAG = "WalletBarMapping"
        const val STATUS_ALL = 0
        const val STATUS_ACTIVE = 1
        const val STATUS_INACTIVE = 2
        private val moneyPrecisionMap = mapOf(
            "SG" to 2, "ID" to 0,
            "MY" to 2, "PH" to 2,
            "TW" to 0, "TH" to 2,
            "VN" to 0, "BR" to 2
        )

        /* DataStore */
        fun getDataStoreName(): String {
            // Falls back to "0" when the session id can't be read, so every such case shares a
            // single store name.
            var userId = "0"
            try {
                userId = "" + UserSessionManager.instance.userId
            } catch (e: Exception) {
                // keep "0" when the user id can't be read
            }
            // The name is per user, so seen-voucher state and dispatch times are not shared
            // between accounts.
            return "${userId}_home_wallet_voucher"
        }

        private const val KEY_PREVIOUS_LATEST_DISPATCH_TIME_MIGRATED =
            "previous_latest_dispatch_time_migrated"
        private const val KEY_PREVIOUS_LATEST_DISPATCH_TIME = "previous_latest_dispatch_time"

        @JvmStatic
        fun getInstance(): WalletBarMigrationService =
            WalletBarMapping(
                FeatureToggleManager.getInstance(),
                UserSessionManager.instance,
                HomeComponents.getHomeComponent().keyValueStore
            )

        /**
         * Runs at most once per data store: the migrated flag is set at the end even when the old
         * preference never held the key.
         */
        fun migratePreviousDispatchTime(dataStore: DataStore) {
            if (dataStore.getBoolean(KEY_PREVIOUS_LATEST_DISPATCH_TIME_MIGRATED, false)) {
                return
            }
            val migrator = StorageManagers.getMmkvMigrator()
            // Reads from the MMKV migrator when one exists, otherwise from the plain
            // SharedPreferences file with the same per-user name.
            val pref = migrator?.getPref(getDataStoreName()) ?: AppContextHolder.get()
                .application.getSharedPreferences(
                    getDataStoreName(),
                    Context.MODE_PRIVATE
                )
            // The larger of the old preference value and the data store value is kept, so an
            // existing newer time is not replaced by an older one.
            if (pref.contains(KEY_PREVIOUS_LATEST_DISPATCH_TIME)) {
                val targetData = max(
                    pref.getLong(KEY_PREVIOUS_LATEST_DISPATCH_TIME, 0L),
                    dataStore.getLong(KEY_PREVIOUS_LATEST_DISPATCH_TIME, 0L)
                )
                dataStore.registerListener(
                    KEY_PREVIOUS_LATEST_DISPATCH_TIME,
                    DataStoreKey(targetData)
                )
                // The old key is removed only after its value has been written to the data store.
                pref.edit { remove(KEY_PREVIOUS_LATEST_DISPATCH_TIME) }
            }
            dataStore.registerListener(
                KEY_PREVIOUS_LATEST_DISPATCH_TIME_MIGRATED,
                DataStoreKey(true)
            )
        }
    }

    private val walletBarMappingNew = WalletBarMappingNew(this, userInfo, keyValueStore)
    private val walletBarMappingLegacy = WalletBarMappingLegacy(this)
    /**
     * Built when the instance is constructed. A missing DataStoreHolder manager throws here and
     * the object is never created.
     */
    private val dataStoreWalletBar: DataStore = run {
        val coreContext = HomeDependency.getCoreContext()
        val dataStoreName = getDataStoreName()
        val dataStoreManager = DataStoreHolder.manager
            ?: throw Exception("need to initialize first")
        dataStoreManager.create(
            coreContext,
            DataStoreConfig(
                dataStoreName,
                1,
                null,
                null
            )
        )!!
    }

    var seenVouchers = false

    private var walletCoinBalance = WalletCoinBalance()

    fun setWalletCoinBalance(walletBalance: WalletCoinBalance) {
        walletCoinBalance = walletBalance
    }

    /**
     * Returns STATUS_ACTIVE when logged in, otherwise STATUS_ALL, and never STATUS_INACTIVE.
     */
    fun getCurrentSectionStatus(): Int {
        return if (userInfo.isLoggedIn) {
            1
        } else {
            0
        }
    }

    /**
     * The returned codes match STATUS_ALL (logged out), STATUS_ACTIVE and STATUS_INACTIVE.
     */
    fun getCurrentWalletStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val isActivated = walletCoinBalance.wallet.isActivated

        return if (!isLoggedIn) {
            0
        } else if (isActivated) {
            1
        } else {
            2
        }
    }

    fun getCurrentVoucherStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val voucherCount = walletCoinBalance.voucher.count

        return if (!isLoggedIn) {
            0
        } else if (voucherCount != null && voucherCount > 0) {
            1
        } else {
            2
        }
    }

    fun getCurrentCoinStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val coinCount = walletCoinBalance.coin.balance

        return if (!isLoggedIn) {
            0
        } else if (coinCount > 0) {
            1
        } else {
            2
        }
    }

    fun getCurrentSvipStatus(): Int {
        val isLoggedIn = userInfo.isLoggedIn
        val isSubscribed = walletCoinBalance.svip.isSubscribed
        return if (!isLoggedIn) {
            0
        } else if (isSubscribed) {
            1
        } else {
            2
        }
    }

    /**
     * A non-empty text from the caller always wins over the computed balance.
     */
    fun getWalletBalanceText(walletBalanceText: String): String {
        if (walletBalanceText.isNotEmpty()) {
            return walletBalanceText
        }

        val walletBalance = walletCoinBalance.wallet.balance

        // The amount is shown only when logged in, activated, usable and not hidden. Otherwise the
        // region-specific wallet label is shown.
        return if (shouldShowWalletBalance()) {
            formatSignedMoney(walletBalance)
        } else {
            getLabelHomePageMyWallet()
        }
    }

    fun getVoucherBalanceText(voucherText: String): String {
        if (voucherText.isNotEmpty()) {
            return voucherText
        }

        val voucherCount = walletCoinBalance.voucher.count
        val maxVoucherCount = walletCoinBalance.voucher.maxVoucherCount
        // A missing count shows the generic voucher label even for a logged-in user.
        return if (!userInfo.isLoggedIn || voucherCount == null) {
            getLabelHomepagesVoucher()
        } else {
            // Counts above the cap show the cap with a plus, e.g. max 99 and count 150 gives
            // "99+".
            if (voucherCount > maxVoucherCount) "$maxVoucherCount+" else formatVoucher(
                voucherCount.toDouble()
            )
        }
    }

    fun getCoinBalanceText(coinText: String): String {
        if (coinText.isNotEmpty()) {
            return coinText
        }

        val coinBalance = walletCoinBalance.coin.balance
        return if (userInfo.isLoggedIn) {
            // With vouchers enabled the coin text is the bare number. Without them the coin label
            // is appended after a space.
            if (isVoucherAvailable()) {
                formatCoin(coinBalance)
            } else {
                "${formatCoin(coinBalance)} ${getLabelCoin()}"
            }
        } else {
            getLabelHomepageMyCoins()
        }
    }

    fun getSvipBalanceText(svipText: String): String {
        if (svipText.isNotEmpty()) {
            return svipText
        }

        val isSubscribed = walletCoinBalance.svip.isSubscribed
        val subscribedAmount = walletCoinBalance.svip.totalSavings
        return when {
            !userInfo.isLoggedIn -> {
                getLabelHomepageSvip()
            }

            // A subscriber sees the formatted savings. A logged-in non-subscriber sees the literal
            // "0".
            isSubscribed -> {
                formatSvip(subscribedAmount)
            }

            else -> {
                "0"
            }
        }
    }

    /**
     * Only a strictly newer dispatch time from the server resets the seen flag. The time it
     * replaces is kept as the previous dispatch time, so both old and new times stay readable.
     */
    fun compareAndSetSeenVoucher(walletCoinBalance: WalletCoinBalance) {
        if (walletCoinBalance.voucher.enable) {
            seenVouchers = getSeenVoucher()
            val savedDispatchTime = getLatestDispatchTime()

            // Both sides default to 0, so a fresh store followed by any positive dispatch time
            // counts as new vouchers.
            if (savedDispatchTime < walletCoinBalance.voucher.latestDispatchTime) {
                saveSeenVoucher(false)
                seenVouchers = false
                saveLatestDispatchTime(walletCoinBalance.voucher.latestDispatchTime)
                savePreviousLatestDispatchTime(savedDispatchTime)
            }
        }
    }

    private fun getLatestDispatchTime(): Long {
        return dataStoreWalletBar.getLong("latest_dispatch_time", 0L)
    }

    private fun getSeenVoucher(): Boolean {
        return dataStoreWalletBar.getBoolean("seen_voucher", false)
    }

    fun saveSeenVoucher(isSeenVoucher: Boolean) {
        dataStoreWalletBar.registerListener("seen_voucher", DataStoreKey(isSeenVoucher))
    }

    private fun saveLatestDispatchTime(latestDispatchTime: Long) {
        dataStoreWalletBar.registerListener(
            "latest_dispatch_time",
            DataStoreKey(latestDispatchTime)
        )
    }

    fun isVoucherAvailable(): Boolean {
        return walletCoinBalance.voucher.enable
    }

    private fun shouldShowWalletBalance(): Boolean {
        val wallet = walletCoinBalance.wallet
        return userInfo.isLoggedIn && wallet.isActivated && !wallet.hideWalletBalance && wallet.canUseWallet
    }

    fun getQrRedirectionLink(): String {
        val rlBuilder = StringBuilder()
        rlBuilder.append(getRnCameraPageUrl())
        return rlBuilder.toString()
    }

    fun getExtraQrRLParam(): String {
        val extraQrRLParamBuilder = StringBuilder()
        extraQrRLParamBuilder.append("&ts=")
        return PathUtils.appendTimestamp(extraQrRLParamBuilder)
    }

    fun isMerchantQrOn(): Boolean = HomepageFeatureToggleManager.isMerchantQrEnabled()

    /**
     * Seconds since the epoch, matching the dispatch times compared above only if those are in
     * seconds too.
     */
    fun unixCurrentTime(): Long = System.currentTimeMillis() / 1000

    fun previousVoucherDispatchTime(): Long =
        dataStoreWalletBar.getLong(KEY_PREVIOUS_LATEST_DISPATCH_TIME, 0L)

    fun voucherLatestDispatchTime() = walletCoinBalance.voucher.latestDispatchTime

    /**
     * Unlike construction, this path swallows every Throwable and only logs it, so a failed
     * migration never reaches the caller.
     */
    override fun dataStoreMigratedIfNeed() {
        try {
            val coreContext = HomeDependency.getCoreContext()
            val dataStoreName = getDataStoreName()
            val dataStoreManager = DataStoreHolder.manager
                ?: throw Exception("need to initialize first")
            migratePreviousDispatchTime(
                dataStoreManager.create(
                    coreContext,
                    DataStoreConfig(
                        dataStoreName,
                        1,
                        null,
                        null
                    )
                )!!
            )
        } catch (e: Throwable) {
            HomepageLogUtil.dev(TAG, "dataStoreMigratedIfNeed failed: $e")
            AppLogger.logException(e)
        }
    }

    private fun savePreviousLatestDispatchTime(previousDispatchTime: Long) {
        dataStoreWalletBar.registerListener(
            KEY_PREVIOUS_LATEST_DISPATCH_TIME,
            DataStoreKey(previousDispatchTime)
        )
    }

    private fun getLabelHomePageMyWallet(): String {
        return AppContextHolder.get().application.getString(
            when (RegionHelper.getRegionCode()) {
                "MY", "MM" -> R.string.label_homepage_my_wallet__MY
                "ID" -> R.string.label_homepage_my_wallet__ID
                "PH" -> R.string.label_homepage_my_wallet__PH
                "SG" -> R.string.label_homepage_my_wallet__SG
                "TH", "LA" -> R.string.label_homepage_my_wallet__TH
                "VN", "KH" -> R.string.label_homepage_my_wallet__VN
                else -> R.string.label_homepage_my_wallet
            }
        )
    }

    private fun formatWalletMoney(balance: Double): String {
        val truncatedServerNumber = truncateServerNumber(balance)
        return MoneyFormatter.formatWithPrecision(
            truncatedServerNumber,
            moneyPrecisionMap[AppContextHolder.get().regionConfig.defaultRegionCode] ?: 0,
            AppContextHolder.get().regionConfig.currency,
            true
        )
    }

    private fun formatSignedMoney(amount: Double): String {
        val sb = StringBuilder()
        if (amount < 0) {
            sb.append("-")
        }
        // Only the magnitude is truncated and formatted; the sign is prepended here, so -1234.5
        // becomes "-" plus the formatted 1234.5.
        sb.append(formatWalletMoney(abs(amount)))
        return sb.toString()
    }

    private fun getLabelHomepagesVoucher(): String {
        return AppContextHolder.get().application.getString(R.string.sp_label_homepage_vouchers)
    }

    private fun formatVoucher(count: Double): String {
        return MoneyFormatter.formatLong(
            count.toLong() * CommonUiConstants.AMOUNT_SCALE,
            AppContextHolder.get().regionConfig.currency,
            false,
            false
        )
    }

    private fun getLabelCoin(): String {
        return AppContextHolder.get().application.resources.getString(R.string.label_coins)
    }

    private fun formatCoin(count: Double): String {
        // In matching countries coins keep two decimals; elsewhere they are truncated to a whole
        // number by toLong before scaling.
        return if (HomeCountryConfig.instance.matches(HomeCountryConfig.country)) {
            MoneyFormatter.formatWithPrecision(
                count * CommonUiConstants.AMOUNT_SCALE,
                2,
                AppContextHolder.get().regionConfig.currency,
                false
            )
        } else {
            MoneyFormatter.formatLong(
                count.toLong() * CommonUiConstants.AMOUNT_SCALE,
                AppContextHolder.get().regionConfig.currency,
                false,
                false
            )
        }
    }

    private fun getLabelHomepageMyCoins(): String {
        return AppContextHolder.get().application.resources.getString(R.string.label_homepage_my_coins)
    }

    private fun getLabelHomepageSvip(): String {
        return AppContextHolder.get().application.getString(R.string.tw_wallet_bar_default)
    }

    private fun formatSvip(amount: Long): String {
        return if (HomeCountryConfig.instance.matches(HomeCountryConfig.country)) {
            MoneyFormatter.formatWithPrecision(
                amount.toDouble(),
                0,
                AppContextHolder.get().regionConfig.currency,
                true
            )
        } else {
            MoneyFormatter.formatLong(
                amount,
                AppContextHolder.get().regionConfig.currency,
                false,
                false
            )
        }
    }

    /**
     * Rounds the server amount and replaces its lowest digits, beyond the region's
     * money precision, with zeros.
     */
    private fun truncateServerNumber(number: Double): Double {
        // Any failure while rounding or trimming is logged and yields 0.0, so the caller formats
        // zero rather than crashing.
        return try {
            val precisionCount = moneyPrecisionMap[AppContextHolder.get()
                .regionConfig.defaultRegionCode] ?: 0
            // Example with precision 2: 5 - 2 = 3 digits are zeroed, so 123456.7 rounds to
            // "123457", keeps "123" and becomes 123000.0. With precision 0, five digits are
            // zeroed. A rounded value with fewer digits than that makes substring throw, and the
            // catch returns 0.0.
            val zeroCountToBeADD = max(5 - precisionCount, 0)

            (BigDecimal(number).setScale(0, RoundingMode.HALF_UP).toString()
                .substring(
                    0,
                    BigDecimal(number).setScale(0, RoundingMode.HALF_UP).toString().length -
                        zeroCountToBeADD
                ) +
                "0".repeat(zeroCountToBeADD)).toDouble()
        } catch (e: Exception) {
            AppLogger.logException(e)
            0.0
        }
    }

    private fun getRnCameraPageUrl(): String {
        return "rn/@shopee-rn/spp-entrance/SHOPEEPAY_CAMERA?defaultFeature=QRCODE_SCANNER&pageType=QR_ONLY&cameraEntrance.i=1"
    }

    private fun canUseNewData(componentCell: BaseCell<*>): Boolean {
        // Elvis binds tighter than ">", so a missing "data" array counts as length 0 and selects
        // the legacy path.
        return componentCell.optJsonArrayParam("data")?.length() ?: 0 > 0
    }

    /**
     * Only one source is used: the "data" array when it is non-empty, otherwise "data_legacy".
     */
    fun getWalletCoinComponents(walletSectionCell: BaseCell<*>): MutableList<WalletComponent> {
        val isNewData = canUseNewData(walletSectionCell)
        val componentList = mutableListOf<WalletComponent>()

        if (isNewData) {
            componentList.addAll(
                walletBarMappingNew.mapToData(
                    walletSectionCell.optJsonArrayParam("data")
                )
            )
        } else {
            componentList.addAll(
                walletBarMappingLegacy.mapToData(
                    walletSectionCell.optJsonArrayParam("data_legacy")
                )
            )
        }

        return componentList
    }

    fun mapToWalletCoinBalance(walletCoinBalanceJsonData: JSONObject): WalletCoinBalance {
        val wallet = walletCoinBalanceJsonData.optJSONObject("wallet")?.let {
            val isActivated = it.optBoolean("is_activated")
            // optDouble on a missing key returns NaN rather than 0, per org.json.
            val balance = it.optDouble("balance")
            val canUseWallet = it.optBoolean("can_use_wallet")
            val hideWalletBalance = it.optBoolean("hide_wallet_balance")

            WalletCoinBalance.Wallet(
                isActivated,
                balance,
                canUseWallet,
                hideWalletBalance
            )
        } ?: WalletCoinBalance.Wallet()

        val svip = walletCoinBalanceJsonData.optJSONObject("svip")?.let {
            val isSubscribed = it.optBoolean("is_subscribed")
            val totalSavings = it.optLong("total_savings")

            WalletCoinBalance.Svip(
                isSubscribed,
                totalSavings
            )
        } ?: WalletCoinBalance.Svip()

        val coin = walletCoinBalanceJsonData.optJSONObject("coin")?.let {
            val balance = it.optDouble("balance")

            WalletCoinBalance.Coin(
                balance
            )
        } ?: WalletCoinBalance.Coin()

        val voucher = walletCoinBalanceJsonData.optJSONObject("voucher")?.let {
            // Count stays null when the key is absent, which lets the text fall back to the label
            // instead of showing "0".
            val count = if (it.has("count")) it.optInt("count") else null
            val maxVoucherCount = it.optInt("max_voucher_count")
            val latestDispatchTime = it.optLong("latest_dispatch_time")
            val enable = it.optBoolean("enable")

            WalletCoinBalance.Voucher(
                count,
                maxVoucherCount,
                latestDispatchTime,
                enable
            )
        } ?: WalletCoinBalance.Voucher()

        return WalletCoinBalance(
            wallet,
            svip,
            coin,
            voucher
        )
    }
}
