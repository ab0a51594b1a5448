package com.dalveren.app.biz.home.ui.home.native_home.experiment

import androidx.annotation.Keep
import com.dalveren.app.biz.home.api.exp.HomepageFeatureToggleManager2
import com.dalveren.app.biz.home.dependency.HomeDependencyToggles
import com.dalveren.app.biz.home.ui.home.HomeCountryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils

/**
 * Members declared with get() read the toggle on every access, so a remote change shows up at
 * once. Members declared with "by lazy" keep the first value read for the life of the process.
 * Plain initialisers read the toggle once, when this object is first touched.
 */
@Keep
object HomepageFeatureToggleManager : HomepageFeatureToggleManager2 {
    /**
     * Defaults to false. A failed read therefore leaves the cache key behaviour as it was.
     */
    val isHomepageCacheKeyCompleteEnabled get() = isSafelyEnabled("111f05c10482d60fd8f505969061186ef7cb570d16688b806257bd80fb574325", false)

    val isTranslationToolBarPosAdjustEnabled get() = isSafelyEnabled("eb836fbc62a78bbec81705eea00375a5c0869288f0fa49b9158bc542c97b9a20")

    val isHomepageDDLongPressEnabled get() = isSafelyEnabled("a5ec1b19be6c2bb07f18613ddb001e7dcb0d74a1bc353965d12de99e0fd298fb")

    val isDDItemCardClickTrackDedupEnabled get() = isSafelyEnabled("d4c6aee5dd0d7096ab6232a0dce13301c787dd13dfa8e7341b584507ba58bcdd", false)

    override val isLaunchKitStartupEnabled get() = isSafelyEnabled("6ad4105618c4b351cc13507b7c0e77d7417b2eb1a8926285594709060ef955ee", false)
    override val isPreloadMultiThreadDecode get() = isSafelyEnabled("09772dcf1408d03ce913367bc28d18a889973c4ef63a7b4ea840aa56556fb39a", false)
    override val isHomepagePreloadImage get() = isSafelyEnabled("83efa76a7d2475586fed0e0e892c5fa3b3077265fdf376375233ac5ace71e1c6", false)

    val isRetreatCardAnimationOnLowEndDeviceEnabled get() = isSafelyEnabled("71ed42ebe0a1661aa7001c872bd0672370bbfcc891aa9a24783492dad52d86e0")

    @JvmStatic
    val isHomepageTrackingImprovement get() = isSafelyEnabled("39e90c259f0c763beab88f43c4ca3824c17fac4ae58f8e640678aa2e56179795")

    @JvmStatic
    val isDarkThemeBottomBarEnabled get() = isSafelyEnabled("64b133e7da0485463d758384dc604906b74400e55300713fd67919816e44cf12")

    @JvmStatic
    val isRedDotVideoBottomBarEnabled get() = isSafelyEnabled("fbf91ec9e48ec2fb96ec9f819aec84f9501876a78d7b0031cdada09322a78967")

    val isLazyTabarEnabled get() = isSafelyEnabled("6082b742a7208bcae5369a5e2f223563e2cb0eecaec2111fde5408ef5c3cd08c", false)

    val isHomepageRefreshVideoEnable get() = isSafelyEnabled("cf96333112a6041fd3c0b679d1b8d704ca03fb1260e6f27041e100cbb3cfa683", false)

    /**
     * This value comes from MixTabUtils, not from a toggle key, so a read failure is not caught
     * here.
     */
    override fun getMixTabToggle(): Boolean = MixTabUtils.isEnabled()

    val isPassParamTrendingTabEnabled get() = isSafelyEnabled("5041ad472fb5d4a090fd1b54862bf7a0eb4e19b0d0934a92dcc492f64019b99e")

    /**
     * The fallback is computed on each access. When the toggle is missing or the read throws, the
     * result follows whether wallet bar data is loaded at that moment.
     */
    val isMerchantQrEnabled
        get() = isSafelyEnabled(
            "6cbbc69709d5bc92b8ad392c4694eff62a6ab81f8b960060c2fd428e487a816a",
            DSLDataLoader.hasWalletBarData(),
        )

    /**
     * Uses the same wallet bar fallback as isMerchantQrEnabled. Both can change between accesses
     * when the toggle is absent.
     */
    val isHomeWalletCoinBarEnabled
        get() = isSafelyEnabled(
            "1c6db5a39a7625281d135167818e5f5948aed320a7059565c3a43bf6bb32584e",
            DSLDataLoader.hasWalletBarData(),
        )
    val isGroupBuyEnabled get() = isSafelyEnabled("35930c02b79e61b5770bcdcc841843d322be8207174ad59235b58c5227e744b5")
    val isMegaSaleEnabled get() = isSafelyEnabled("f93c68058d80dc1a4d1d7b09bf41e313f4ae3617a1efd71a8f88ebf3e9d80a49")

    /**
     * Get feature toggle for order status bar
     **/
    val isOrderStatusBarEnabled get() = isSafelyEnabled("1a3b6b9794efc7cc945455ace2b3199d9dd9f8f3c50fc11f183f535773fc15a9")
    /**
     * Get feature toggle for food order status bar
     **/
    val isFoodOrderStatusBarEnabled get() = isSafelyEnabled("1dcb6de200af9ebffbf16b179947c70b851f6e850ecdb9b5ecdf203eb272fbc9")
    /**
     * Get feature toggle for vn food order status bar
     **/
    val isVnFoodOrderStatusBarEnabled get() = isSafelyEnabled("207f80a5270f9af24ac3119109e62b9360e8b93e2cc32c45c7c5e4256c9c7e95")

    val isShopeeFoodEnabled get() = isSafelyEnabled("71304b6eacead7e89108b3ae862b6cc410c62714aa6371cb6bc4d4c8bed691c9")

    val isBannerCacheOptimizationEnabled get() = isSafelyEnabled("ffb79c6b202cda77dc6efa2075d770a80898c00e4937ccb846f3744c8c3cdea7", false)

    val isDpQuickBuyEnabled get() = isSafelyEnabled("69da07b4454b8ca5cb40863f3e3efec83c45ef4689b4b2486aea8cdab2497877")

    val isEarlyLifeEnabled get() = isSafelyEnabled("30a22dde321f1b38b8a36b1afa2f6aaa1dd566f1cc8ac1e98e78296087b98b45")

    val isLiveAndVideoEnabled get() = isSafelyEnabled("d6e54f2dc19d282a25c0511157c1e576248727dff0a9954475345b93c4235b27")

    val isLiveStreamingSectionEnabled get() = isSafelyEnabled("fac3430f2db10bc476f781161f37caf7426596f10997031416744b837faf07ef")

    val isOrganicClickHandlerEnabled get() = isSafelyEnabled("f7ff767638dc8a0111cfc7f3dd2b01d1103cefa4ceae15241ccd869bf1e0c910", false)

    /**
     * The fallback depends on the current country, so the default can differ per market and per
     * access. If the resolver itself throws, the exception happens before isSafelyEnabled is
     * entered and is not caught.
     */
    override val isAppDynamicTranslationEnabled: Boolean
        get() = isSafelyEnabled(
            "56dc9f47d22e9109a4fe1d46bbbacd86fc5e23666fd2afd8ec411d71aabb943f",
            HomeCountryConfig.resolver.resolve(HomeCountryConfig.currentCountry),
        )

    val isSignupDrawerEnabled get() = isSafelyEnabled("ec9a84f38c10cbe42cc234ba80f5209f11452f6b20090d6be6823b227242907e", false)

    @JvmStatic
    val isHideHomeSquaresIndicatorEnabled: Boolean
        get() = isSafelyEnabled("e9478abb7cd3c96d1493d88cbe1f9940787034b9d2c26ef86e9d085f8a0dd24d")

    // Native home optimize location logic
    val isOptimisedLocationLogicEnabled by lazy { isEnabled("8a5350e51a94cea15ed77277259a5f14d1d63f3789084acc40498df932accc19") }

    val isPersonalizedFlashSaleEnabled get() = isSafelyEnabled("b7616293191f8a80f9fd63a7660ed95675626572b0753853b316e6ffa9fcc928")

    val isHomepageRefreshLiveAdsEnable get() = isSafelyEnabled("14fca886cdce05d73aca06cd7a20586d70e453ddea3929ccf38b4a3424dcad13", false)

    @JvmStatic
    val isNewBottomBarEnabled get() = isSafelyEnabled("7fc61a4b44ea9db89147ccb454005dc438504357d06b14eaf178881d9784050f")

    val isSyncCookieBottomBarEnabled get() = isSafelyEnabled("d7d344be790d416c931c00ec1d8f5388fdf55827b3d0f6386af7c18ce943e764")

    val isDealNearbyEnabled get() = isSafelyEnabled("ecaf0d60f667ecf4552da7d91e96d536b6a73515a925ff1839a561694f25b13d")

    override val isDDBannerCropFixOn get() = isSafelyEnabled("a5c68280c1ee1746985c1c82e13e34861f39305857ead0cf2872a59af9c67144", false)

    val landingBannerRealTimeTrackingEnabled: Boolean by lazy { isEnabled("b24593e4968f114cc1486f582e81f0c2b927da365d09d64eaa175770e2e856b7") }

    val isKotlinMigrationPhase2Enabled by lazy { isEnabled("c89616a9b5b8599acb579e6e987e61ff9b738ad4ec83da79de91d04c871bfa9d") }

    /**
     * Lazy, and the fallback resolves the default country rather than the current one. A country
     * switch later in the session does not change this value.
     */
    @JvmStatic
    val isImageSearchEnabled by lazy {
        isSafelyEnabled(
            "1c3c749cc69d05d143c08e324dc24e2351ebb39b09395bb4c98ee3cf3a74e79d",
            HomeCountryConfig.resolver.resolve(HomeCountryConfig.defaultCountry),
        )
    }

    val isHoldOutAptLogEnabled by lazy { isSafelyEnabled("327889fe9142fc0ca892a56ebfa827981e128a43185a4f3243fa439d4a9c78d3") }

    val isCachedMismatchLogEnabled by lazy { isSafelyEnabled("1e51280485afe20763c60c96fbb537189b04172fbc069e903affa49ea9ff66f2", false) }

    val isHomepageDdRetreatEnabled by lazy { isSafelyEnabled("9a807b4677ad7c9ee4f2a689464c1930d5c38a570c06ac904d502c720f053346", false) }

    val isAndroidResizePlaceholderEnabled by lazy { isSafelyEnabled("689382c91b5d24c023a51df38f5474a19dc427804992935105e04e910b1f6044") }

    /**
     * Read once, during object initialisation. A throw in HomeDependencyToggles is caught, so it
     * cannot stop this object from initialising.
     */
    val isSearchAutoPrefillEnabled = isSafelyEnabled("03ef462f450dd0139ded53dd2b575368c37ae031cffee22e793f5ec11ab24830")

    /**
     * Shares its key with isLivestreamMoreImmersionEnabled. This one is frozen at init, while that
     * one is re-read on every access, so the two can disagree after a remote update.
     */
    val isLSMoreImmersion = isSafelyEnabled("cc506b4bf5bac68283c82f3c44d869fae543cebd80453ff9aa2f990e28157e91")

    // Read once when the object is initialised
    val isAutoPlayOn = isSafelyEnabled("7fb20219434dca6b3e716e41125817030c945344233953641cb4f49c2a486f22", false)
    /**
     * Lazy: every caller after the first sees the same value, even if the remote value changes.
     */
    val isThreadingOptimisationEnabled: Boolean by lazy { isSafelyEnabled("fcd196bacdd3057bd50f3cf042a2ca595774d164064f85b0a6cf07444469d0ac") }

    /**
     * Shares its key with isAutoPlayOn, but it is re-read on each call. Both default to false when
     * the read fails.
     */
    fun isLivestreamAutoplayEnabled(): Boolean {
        return isSafelyEnabled("7fb20219434dca6b3e716e41125817030c945344233953641cb4f49c2a486f22")
    }

    val isLivestreamAutoplayAllEnabled get() = isSafelyEnabled("a49e02b55d585de95757b9d29254c10863c839fbb36b204ede080a7eb95f678a", false)

    val isLivestreamMoreImmersionEnabled get() = isSafelyEnabled("cc506b4bf5bac68283c82f3c44d869fae543cebd80453ff9aa2f990e28157e91")

    /**
     * Cached on first access with a false fallback. A failed first read keeps the flag off until
     * the process restarts.
     */
    val isImpressionAnrFixEnabled: Boolean by lazy { isSafelyEnabled("0630e9cc43047512b7b28f15db5cdc3f20e62cd7b5a76ee2204910880a1da9f4", false) }

    // Reads a toggle from the remote config, falling back to the default on failure
    private fun isEnabled(key: String, default: Boolean = false) =
            try {
                // Any Throwable is caught, including errors raised while getting the instance, so
                // callers always receive a Boolean.
                FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(key, default)
            } catch (_: Throwable) {
                default
            }

    val isAptLogEnabled by lazy { isSafelyEnabled("b377fdc93dad4457eb3e235c0f13bd2563562825a33fedf2141747f57262fa9f") }

    val isHomeReplayLogEnabled: Boolean by lazy { isSafelyEnabled("985f9f6285898deba52b9bd0419593364c70a37a4cc78a34b3afba18fb4838d8", false) }

    // Reads a toggle through the home dependency layer, falling back to the default on failure
    private fun isSafelyEnabled(
        key: String,
        default: Boolean = false,
    ) = try {
        // Every isSafelyEnabled member goes through this call with the same empty first argument.
        // Only the key and the default differ between them.
        HomeDependencyToggles.getBoolean("", key = key, defaultValue = default)
    } catch (_: Throwable) {
        default
    }
}
