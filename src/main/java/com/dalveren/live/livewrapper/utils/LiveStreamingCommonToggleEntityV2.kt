package com.dalveren.live.livewrapper.utils

import com.google.gson.annotations.SerializedName

/**
 * Gson keys for the remote toggle JSON. Kotlin creates a no-arg constructor because every
 * parameter has a default, so a key missing from the JSON keeps its default. An explicit JSON null
 * still sets the field to null, so callers must treat null as unset.
 */
data class LiveStreamingCommonToggleEntityV2(
    @SerializedName("fixItemBagHiddenRenderUseInvisibleV2")
    var fixItemBagHiddenRenderUseInvisible: Boolean? = false,

    @SerializedName("fixStickerLocationIssueInLiveRoomView")
    var fixStickerLocationIssueInLiveRoomView: Boolean? = false,

    @SerializedName("fixEnablePricePreDrawListenerLeak")
    var fixEnablePricePreDrawListenerLeak: Boolean? = false,

    @SerializedName("fixEnablePriceReport")
    var fixEnablePriceReport: Boolean? = false,

    @SerializedName("fixEnablePreJoinLiveDataLeak")
    var fixEnablePreJoinLiveDataLeak: Boolean? = false,

    @SerializedName("fixEnableRoomViewModelObserverLeak")
    var fixEnableRoomViewModelObserverLeak: Boolean? = false,

    @SerializedName("fixEnablePlayerParamsColdCallbackLeak")
    var fixEnablePlayerParamsColdCallbackLeak: Boolean? = false,

    @SerializedName("fixEnableUiBgTaskLeak")
    var fixEnableUiBgTaskLeak: Boolean? = false,

    @SerializedName("fixLiveCoverStaleCallback")
    var fixLiveCoverStaleCallback: Boolean? = false,

    @SerializedName("fixRatioDoubleToBigDecimal")
    var fixRatioDoubleToBigDecimal: Boolean? = false,

    @SerializedName("fixCoinCountDownTickInterval")
    var fixCoinCountDownTickInterval: Boolean? = false,

    @SerializedName("fixFullScreenHeightList")
    var fixFullScreenHeightList: ArrayList<Int>? = arrayListOf(),

    @SerializedName("fixScreenHeight")
    var fixScreenHeight: Boolean? = false,

    @SerializedName("hideNavigationBar")
    var hideNavigationBar: Boolean? = false,

    @SerializedName("coroutineCrashFixEnabled")
    var coroutineCrashFixEnabled: Boolean? = false,

    @SerializedName("enableNotifyMixPager")
    var enableNotifyMixPager: Boolean? = true,

    @SerializedName("updateFollowBubbleShowLogicV2")
    var updateFollowBubbleShowLogicV2: Boolean? = false,

    @SerializedName("fixDialogPanelLeak")
    var fixDialogPanelLeak: Boolean? = false,

    @SerializedName("fixLiveRoomViewDuplicateFragment")
    var fixLiveRoomViewDuplicateFragment: Boolean? = false,

    @SerializedName("enableRecommendedProductSmallScreenTwoCards")
    var enableRecommendedProductSmallScreenTwoCards: Boolean? = false,

    @SerializedName("fixMobileScoreAnr")
    var fixMobileScoreAnr: Boolean? = false,

    @SerializedName("enableUnifiedReactViewHandlerDestroy")
    var enableUnifiedReactViewHandlerDestroy: Boolean? = false,

    @SerializedName("enableReactViewHandlerReferenceFix")
    var enableReactViewHandlerReferenceFix: Boolean? = false,

    @SerializedName("fixRnItemBagHeight")
    var fixRnItemBagHeight: Boolean? = true,

    @SerializedName("fixMergeTabItemBagBack")
    var fixMergeTabItemBagBack: Boolean? = false,

    @SerializedName("enableRnItemBagErrorTapClose")
    var enableRnItemBagErrorTapClose: Boolean? = false,

    @SerializedName("rnErrorPageTestIds")
    var rnErrorPageTestIds: ArrayList<String>? = arrayListOf(),

    @SerializedName("fixEnableAnchorAsyncLayoutLeak")
    var fixEnableAnchorAsyncLayoutLeak: Boolean? = false,
)
