package com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview

import android.os.SystemClock
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.app.biz.home.api.data.store.StringValueStore
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.dependency.HomeDependencyProvider
import com.dalveren.app.biz.home.js.PresenterBinderHolder
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.DailyDiscoverPresenterWrapper
import com.dalveren.app.biz.home.ui.home.native_home.HomepageCheckoutHelper
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeNavigator
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper
import com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers.DDViewType
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryShowTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.RetreatHelper
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.UserFeedbackMenuManager
import com.dalveren.app.commonbiz.baseutils.apprl.helpers.AppRLHelper
import com.dalveren.app.container.rn.api.ProductDetailBridge
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.core.adapter.BinderViewHolder
import com.dalveren.leego.core.service.ServiceManager
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.core.IContainer
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.event.EventData
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerRecyclerViewAdapter
import com.dalveren.leego.vaf.virtualview.view.video.NVideo
import com.dalveren.luban.LuBanSDK
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.RouteUrl
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.datastore.AppDataStore
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DailyDiscoveryCell : VirtualViewCell {
    companion object {
        const val TYPE = "DailyDiscovery"

        const val SCROLL_TRACKER_TRESHOLD = 2
        const val DD_LOADMORE_ERROR_COOL_TIME = 3000L
        const val TAG = "DailyDiscoveryCell"
        const val EVENT_HOME_TAB_REFRESH_TRIGGERED = "onHomeTabRefreshTriggered"
        const val EVENT_DD_AUTO_REFRESH_TRIGGERED = "onDDAutoRefreshTriggered"
        const val SLIDER_NAME = "DDItemSlider"

        var retreatLocation = -1

        var retreatTabPos = -1
        private fun getSdkDataStoreInstance(): AppDataStore {
            return ShopeeSdk.getInstance().appDataStore
        }

        private fun getPdpStoreInstance(): StringValueStore {
            val component = HomeComponents.getHomeComponent()
            return component.getStringValueStore()
        }

        fun checkIsLastScroll(component: JSONObject): Boolean {
            val dd = component.optJSONArray("feeds")
            // True when "feeds" is missing or empty, meaning there is nothing left to scroll.
            return !(dd != null && dd.length() > 0)
        }

        fun setMappedDataIntoPage(
            recyclerView: RecyclerView,
            mappedDD: JSONArray,
            useCachedPos: ArrayList<Int> = arrayListOf()
        ) {
            var localMappedDD: JSONArray? = null
            // An empty feed is shown as a single placeholder item, so the list is never set to
            // nothing.
            if (mappedDD.length() == 0) {
                Logger.debug("DailyDiscoveryCell:setMappedDataIntoPage - no data")
                localMappedDD = JSONArray().apply {
                    put(DailyDiscoveryConfig.createPlaceholderItem())
                }
            }
            // The virtual-view scroller takes the data directly. Any other RecyclerView is updated
            // through DailyDiscoveryHelper with the cached positions.
            if (recyclerView is ScrollerImp) {
                (recyclerView.virtualView as Scroller).setData(localMappedDD ?: mappedDD)
            } else {
                val helper = DailyDiscoveryHelper
                helper.updateDailyDiscoveryCells(
                    localMappedDD ?: mappedDD,
                    useCachedPos
                )
            }
        }

        private fun loadMoreItemAt(
            index: Int,
            objectItem: JSONObject,
            component: DailyDiscoveryCell,
            scroller: Scroller,
            origDD: JSONArray
        ) {
            // Null when origDD has no object at index.
            val nativeDD = origDD.optJSONObject(index)
            val nativeDDIndex =
                DailyDiscoveryConfig.getMapper().mapIndex(index, 0)
            DailyDiscoveryConfig.runAtIndex(
                nativeDDIndex,
                DailyDiscoveryLoadMoreAction(
                    nativeDD,
                    index,
                    nativeDDIndex,
                    objectItem,
                    component,
                    scroller
                )
            )
        }
    }

    private var view: View? = null

    private var onItemClick: IEventProcessor? = null
    private var onItemLongClick: IEventProcessor? = null
    private var onLoadEventListener: IEventProcessor? = null
    private var onScrollEventListener: IEventProcessor? = null
    private var onScrollListener: RecyclerView.OnScrollListener? = null

    private var visiblePositionsHolder: ArrayList<Int> = arrayListOf()
    private var firstVisiblePositionsHolder: IntArray? = null
    private var lastVisiblePositionsHolder: IntArray? = null
    private var lastCompletelyVisiblePositionsHolder: IntArray? = null

    var errorTime = 0L
    private var firstRecordDDImage = true
    private var isLoadingMore = false

    private val pdpStore: StringValueStore by lazy { getPdpStoreInstance() }
    private val sdkDataStore: AppDataStore by lazy { getSdkDataStoreInstance() }

    /**
     * Unbinding first means a repeated bind never registers the same kind of processor twice.
     */
    fun onDDCardBind() {
        val engine = DSLDataLoader.leego.engine
        monitorDDImageLoad()
        unbindAll(engine)
        bindEvents(engine)
    }

    fun onDDCardUnBind() {
        val engine = DSLDataLoader.leego.engine
        unbindAll(engine)
    }

    override fun bindView(baseCell: BaseCell<*>, view: View) {
    }

    override fun isValid(baseCell: BaseCell<*>): Boolean {
        return true
    }

    override fun onBindViewException(baseCell: BaseCell<*>, view: View, e: Exception) {
    }

    /**
     * Removing the cell also drops its listeners, so they do not outlive it.
     */
    override fun onCellRemoved(baseCell: BaseCell<*>) {
        unbindAll(baseCell.serviceManager)
    }

    override fun postBindView(baseCell: BaseCell<*>, view: View) {
        this.view = view
        monitorDDImageLoad()
        // Event processors are re-created on each bind. Unbinding first removes the previous ones
        // from the event manager.
        unbindAll(baseCell.serviceManager)
        bindEvents(baseCell.serviceManager)
        val v = DSLDataLoader.leego.dslView
        v?.bindToView(view)
    }

    override fun unBindView(baseCell: BaseCell<*>, view: View) {
        unbindAll(baseCell.serviceManager)
        this.view = null
    }

    private fun unbindAll(serviceManager: ServiceManager?) {
        unbindEvents(serviceManager)
    }

    // event types: 0 click, 4 long click, 2 load more
    private fun bindEvents(serviceManager: ServiceManager?) {
        createClickEvent()
        // The long-click processor is created only when the toggle is on. Otherwise null is passed
        // when registering event 4.
        if (HomepageFeatureToggleManager.isHomepageDDLongPressEnabled()) {
            createLongClickEvent()
        }
        createLoadMoreEvent()
        registerScrollListener()
        if (serviceManager != null) {
            val vafContext =
                serviceManager.getService(VafContext::class.java)
            if (vafContext != null) {
                val eventManager = vafContext.eventManager
                if (eventManager != null) {
                    eventManager.register(
                        0,
                        onItemClick
                    )
                }
            }
        }
        if (serviceManager != null) {
            val vafContext =
                serviceManager.getService(VafContext::class.java)
            if (vafContext != null) {
                val eventManager = vafContext.eventManager
                if (eventManager != null) {
                    eventManager.register(
                        4,
                        onItemLongClick
                    )
                }
            }
        }
        if (serviceManager != null) {
            val vafContext =
                serviceManager.getService(VafContext::class.java)
            if (vafContext != null) {
                val eventManager = vafContext.eventManager
                if (eventManager != null) {
                    eventManager.register(
                        2,
                        onLoadEventListener
                    )
                }
            }
        }
        // A fresh bind never starts in the loading state, even if an earlier load never cleared
        // the flag.
        isLoadingMore = false
    }

    // event types: 0 click, 4 long click, 2 load more, 6 scroll
    private fun unbindEvents(serviceManager: ServiceManager?) {
        if (null != onItemClick) {
            if (serviceManager != null) {
                val vafContext =
                    serviceManager.getService(VafContext::class.java)
                if (vafContext != null) {
                    val eventManager = vafContext.eventManager
                    if (eventManager != null) {
                        eventManager.unregister(
                            0,
                            onItemClick
                        )
                    }
                }
            }
            onItemClick = null
        }
        if (null != onItemLongClick) {
            if (serviceManager != null) {
                val vafContext =
                    serviceManager.getService(VafContext::class.java)
                if (vafContext != null) {
                    val eventManager = vafContext.eventManager
                    if (eventManager != null) {
                        eventManager.unregister(
                            4,
                            onItemLongClick
                        )
                    }
                }
            }
            onItemLongClick = null
        }
        if (null != onLoadEventListener) {
            if (serviceManager != null) {
                val vafContext =
                    serviceManager.getService(VafContext::class.java)
                if (vafContext != null) {
                    val eventManager = vafContext.eventManager
                    if (eventManager != null) {
                        eventManager.unregister(
                            2,
                            onLoadEventListener
                        )
                    }
                }
            }
            onLoadEventListener = null
        }
        if (null != onScrollEventListener) {
            if (serviceManager != null) {
                val vafContext =
                    serviceManager.getService(VafContext::class.java)
                if (vafContext != null) {
                    val eventManager = vafContext.eventManager
                    if (eventManager != null) {
                        eventManager.unregister(
                            6,
                            onScrollEventListener
                        )
                    }
                }
            }
            onScrollEventListener = null
        }
        if (null != onScrollListener) {
            // Removal uses the RecyclerView the helper returns now, which may differ from the one
            // the listener was added to.
            val recyclerView = DailyDiscoveryHelper.getRecyclerView()
            if (recyclerView != null) {
                recyclerView.removeOnScrollListener(onScrollListener!!)
            }
            onScrollListener = null
        }
        // Clearing the flag here lets the next bind allow load more again.
        isLoadingMore = false
    }

    private fun createClickEvent() {
        onItemClick = IEventProcessor { data ->
            Logger.info("DailyDiscoveryCell:this is a short click event " + data.mVB.name)
            // organic clicks are handled elsewhere when this toggle is on
            if (HomepageFeatureToggleManager.isOrganicClickHandlerEnabled()) {
                return@IEventProcessor true
            }
            // A null view base gives an empty name, which matches no branch, so the event is
            // consumed.
            val viewName = data.mVB?.name ?: ""
            when {
                viewName == DDViewType.ORGANIC.viewName -> {
                    val componentData = data.mVB?.viewCache?.componentData as? JSONObject
                    if (componentData != null) {
                        try {
                            try {
                                val ddFeedback =
                                    data.mVB?.parent?.findViewBaseByName("dd_user_feedback")
                                // A feedback layer that is visible while no menu is showing is a
                                // stale view holder. It is reported and hidden, and the click then
                                // goes on to open the product.
                                if (ddFeedback != null && ddFeedback.visibility == ViewBase.VISIBLE) {
                                    // a click while the feedback menu is open only closes the menu
                                    if (UserFeedbackMenuManager.isMenuShowing()) {
                                        UserFeedbackMenuManager.hideMenu()
                                        hideAllVisibleUserFeedbackMenu(DailyDiscoveryHelper.getRecyclerView())
                                        return@IEventProcessor true
                                    }
                                    LuBanSDK.nonFatal().reportException(
                                        Exception("$TAG createClickEvent(), Stale Viewholder issue")
                                    )
                                    ddFeedback.visibility = ViewBase.GONE
                                    ddFeedback.nativeView?.visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                Logger.error(e)
                                LuBanSDK.nonFatal().reportException(
                                    Exception("DailyDiscoveryCell createClickEvent(), UserFeedBack Section, Exception: $e")
                                )
                            }
                            val productData = try {
                                componentData.optJSONObject("data")?.optJSONObject("product")
                            } catch (e: Exception) {
                                Logger.error(e)
                                LuBanSDK.nonFatal().reportException(
                                    Exception("DailyDiscoveryCell createClickEvent(), Parse Component Data Section, Exception: $e")
                                )
                                return@IEventProcessor true
                            }
                            // A missing product is reported but not returned from, so the outer
                            // handler still returns true without navigating.
                            if (productData == null) {
                                LuBanSDK.nonFatal().reportException(
                                    Exception("DailyDiscoveryCell createClickEvent(), Parse Component Data Section, productData is null")
                                )
                            }
                            if (productData != null) {
                                try {
                                    val briefDataBridge = componentData.optString("briefDataBridge")
                                        .takeIf { it.isNotEmpty() }
                                    if (briefDataBridge != null) {
                                        // The item data and store write run through
                                        // NativeHomeNavigator.execute, not inline in the click
                                        // handler.
                                        NativeHomeNavigator.execute {
                                            val itemId = JSONObject(briefDataBridge).optLong("itemid")
                                            ServiceRouter.get(ProductDetailBridge::class.java)
                                                ?.setItemData(itemId.toString(), briefDataBridge)
                                            pdpStore.save(briefDataBridge)
                                        }
                                    }
                                } catch (e: Exception) {
                                    Logger.error(e)
                                    LuBanSDK.nonFatal().reportException(
                                        Exception("DailyDiscoveryCell createClickEvent(), briefDataBridge Section, Exception: $e")
                                    )
                                }
                                // These defaults are used if parsing throws, so navigation still
                                // runs with an empty URL data object.
                                var actionUrlData = JsonObject()
                                var actionUrl = ""
                                try {
                                    actionUrl = productData.optString("actionUrl")
                                    val parsedActionUrlData = JsonParseUtil.toJsonObject(
                                        GsonProvider.getGson(),
                                        productData.optString("actionUrlData", "{}") ?: "{}"
                                    )
                                    // videoDuration is only added when actionUrlData already has
                                    // entries. An empty "{}" stays empty.
                                    if (parsedActionUrlData.size() > 0) {
                                        val videoView = data.mVB?.findViewBaseByName("dd_video")
                                        if (videoView != null) {
                                            parsedActionUrlData.addProperty(
                                                "videoDuration",
                                                (videoView as NVideo).currentPosition / 1000
                                            )
                                        }
                                    }
                                    actionUrlData = parsedActionUrlData
                                } catch (e: Exception) {
                                    Logger.error(e)
                                    LuBanSDK.nonFatal().reportException(
                                        Exception("DailyDiscoveryCell createClickEvent() , ActionUrl Section, Exception: $e")
                                    )
                                }
                                // An empty id is turned into null before it is recorded.
                                val retreatImageId = productData.optString("retreatImageId")
                                    .takeIf { it.isNotEmpty() }
                                RetreatHelper.record(actionUrlData, actionUrl, retreatImageId, componentData)
                                try {
                                    val pushOption = getAnimationPushOption(data, componentData)
                                    val fallbackUrl = productData.optString("fallbackUrl")
                                    // With a non-empty fallbackUrl the fallback variant is opened.
                                    // Otherwise only actionUrl is tried.
                                    if (!fallbackUrl.isNullOrEmpty()) {
                                        ComponentConfigure.openAppRLWithFallback(
                                            actionUrl,
                                            fallbackUrl,
                                            actionUrlData,
                                            pushOption
                                        )
                                    } else {
                                        ComponentConfigure.openAppRL(actionUrl, actionUrlData, pushOption)
                                    }
                                } catch (e: Exception) {
                                    Logger.error(e)
                                    LuBanSDK.nonFatal().reportException(
                                        Exception("DailyDiscoveryCell createClickEvent(), Navigation Section, Exception: $e")
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Logger.error(e)
                            LuBanSDK.nonFatal().reportException(
                                Exception(
                                    "DailyDiscoveryCell createClickEvent(), " +
                                        DDViewType.ORGANIC.viewName + " Exception: " + e
                                )
                            )
                        }
                    }
                }
                viewName == DDViewType.USER_FEEDBACK.viewName -> {
                    try {
                        // Feedback clicks only count inside an organic item. Otherwise the event
                        // is consumed and nothing changes.
                        if (getParentViewBaseByName(data.mVB, "dd_item_organic") == null) {
                            return@IEventProcessor true
                        }
                        val ddFeedback =
                            getParentViewBaseByName(data.mVB, "dd_user_feedback")
                                ?: return@IEventProcessor true
                        val ddItem = getParentViewBaseByName(
                            data.mVB,
                            DDViewType.ORGANIC.viewName
                        )
                            ?: return@IEventProcessor true
                        // An empty or malformed ubtClickData throws a JSONException, which is
                        // caught below and logged.
                        val ubtJson = JSONObject(ddItem.ubtClickData)
                        // A hidden feedback layer is opened after all other visible menus are
                        // closed. A visible one is closed, so the same button toggles.
                        if (ddFeedback.visibility == ViewBase.GONE) {
                            hideAllVisibleUserFeedbackMenu(DailyDiscoveryHelper.getRecyclerView())
                            UserFeedbackMenuManager.showMenu(
                                DailyDiscoveryHelper.getRecyclerView(),
                                ddFeedback,
                                ubtJson
                            )
                        } else {
                            hideAllVisibleUserFeedbackMenu(DailyDiscoveryHelper.getRecyclerView())
                        }
                    } catch (e: JSONException) {
                        Logger.error(e)
                    }
                }
                viewName == DDViewType.REPURCHASE_SECTION.viewName ||
                    viewName == DDViewType.PRICE_DROP_SECTION.viewName -> {
                    val componentData = data.mVB?.viewCache?.componentData as? JSONObject
                    if (componentData != null) {
                        try {
                            val productData =
                                componentData.optJSONObject("data")?.optJSONObject("product")
                            if (productData != null) {
                                val briefDataBridge = componentData.optString("briefDataBridge")
                                    .takeIf { it.isNotEmpty() }
                                if (briefDataBridge != null) {
                                    val itemId = JSONObject(briefDataBridge).optLong("itemid")
                                    ServiceRouter.get(ProductDetailBridge::class.java)
                                        ?.setItemData(itemId.toString(), briefDataBridge)
                                    pdpStore.save(briefDataBridge)
                                }
                                val actionUrl = productData.optString("actionUrl")
                                val actionUrlData = JsonParseUtil.toJsonObject(
                                    GsonProvider.getGson(),
                                    productData.optString("actionUrlData", "{}") ?: "{}"
                                )
                                val pushOption = getAnimationPushOption(data, componentData)
                                val fallbackUrl = productData.optString("fallbackUrl")
                                if (!fallbackUrl.isNullOrEmpty()) {
                                    ComponentConfigure.openAppRLWithFallback(
                                        actionUrl,
                                        fallbackUrl,
                                        actionUrlData,
                                        pushOption
                                    )
                                } else {
                                    ComponentConfigure.openAppRL(actionUrl, actionUrlData, pushOption)
                                }
                            }
                        } catch (e: JSONException) {
                            Logger.error(e)
                        }
                    }
                }
                viewName == DDViewType.REPURCHASE_BUTTON.viewName ||
                    viewName == DDViewType.PRICE_DROP_BUTTON.viewName -> {
                    val componentData = data.mVB?.viewCache?.componentData as? JSONObject
                    if (componentData != null) {
                        try {
                            val checkout = componentData.optJSONObject("data")
                                ?.optJSONObject("product")
                                ?.optJSONObject("checkout")
                            if (checkout != null) {
                                // Tracking and navigation happen only when checkout succeeds. On
                                // failure nothing further is done here.
                                HomepageCheckoutHelper.requestCheckout(checkout) { success ->
                                    if (success) {
                                        val checkoutUbt =
                                            componentData.optJSONObject("ubt")?.optJSONObject("checkout")
                                        NativeHomeTracker.instance.tracker.trackUbt(checkoutUbt)
                                        componentData.optJSONObject("ubt")
                                            ?.optJSONObject("checkoutATC")
                                            ?.let { NativeHomeTracker.instance.tracker.trackUbt(it) }
                                        val actionUrl = checkout.optString("actionUrl")
                                        // An actionUrl that RouteUrl cannot parse gives null
                                        // params rather than an exception.
                                        val navigationUrl = runCatching { RouteUrl(actionUrl) }.getOrNull()
                                        ComponentConfigure.openAppRL(
                                            actionUrl,
                                            JsonObject(),
                                            AppRLHelper.toPushOption(navigationUrl?.queryParams)
                                        )
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            Logger.error(e)
                        }
                    }
                }
                viewName == DDViewType.BANNER.viewName -> {
                    val componentData = data.mVB?.viewCache?.componentData as? JSONObject
                    if (componentData != null) {
                        try {
                            val bannerTrackData = (
                                "\n                                {\n                                    \"id\": " +
                                    componentData.optInt("banner_id") +
                                    ",\n                                    \"save_time\": " +
                                    System.currentTimeMillis() +
                                    "\n                                }\n                                "
                                ).trimMargin()
                            // The banner id and click time are saved before navigating.
                            sdkDataStore.putString("middle_page_track_banner_id", bannerTrackData)
                            val action = componentData.optString("action")
                            ComponentConfigure.openAppRL(
                                action,
                                JsonParseUtil.toJsonObject(
                                    GsonProvider.getGson(),
                                    componentData.optString("actionUrlData", "{}") ?: "{}"
                                ),
                                getAnimationPushOption(data, componentData)
                            )
                        } catch (e: JSONException) {
                            Logger.error(e)
                        }
                    }
                }
            }
            // Every click is reported as handled, whether or not a branch ran.
            true
        }
    }

    private fun getAnimationPushOption(data: EventData, componentData: JSONObject): PushOption {
        var option = PushOption.defaultOption()
        val targetType =
            componentData.optJSONObject("ubt")?.optJSONObject("item")?.optString("targetType")
        // The animated transition is used only for mix-feed cards with the experiment on. Every
        // other click uses the default push option.
        val isMixFeedCard = targetType == "item_mix_feed_card"
        if (HomepageABExperimentManager.enableHomePageAnimation && isMixFeedCard) {
            val nativeView = data.mVB?.nativeView
            if (nativeView != null) {
                val location = IntArray(2)
                nativeView.getLocationOnScreen(location)
                // A card whose left edge is closer to the screen edge than one card width starts
                // the scale-up at its left edge, otherwise at its middle. For a 500 px wide card,
                // x = 20 gives startX 0 and x = 540 gives startX 250.
                val startX = if (location[0] < nativeView.width) 0 else nativeView.width / 2
                val activityOptions = ActivityOptionsCompat.makeScaleUpAnimation(
                    nativeView,
                    startX,
                    0,
                    nativeView.width / 2,
                    nativeView.height / 2
                )
                val builder = PushOption.builder()
                builder.activityOptions = activityOptions
                option = builder.build()
            }
        }
        return option
    }

    private fun createLongClickEvent() {
        onItemLongClick = IEventProcessor { data ->
            Logger.debug("DailyDiscoveryCell:this is a long click event " + data.mVB.name)
            // Long press only applies to organic items. Others are consumed without effect.
            if (data.mVB.name == "dd_item_organic") {
                // With negativeFeedback off, the similar overlay is used. With it on, the user
                // feedback menu is used instead.
                if (!HomepageABExperimentManager.negativeFeedback) {
                    Logger.debug("DailyDiscoveryCell:long click event is dd item")
                    hideAllVisibleSimilarLayout(DailyDiscoveryHelper.getRecyclerView())
                    val feedBackOverlay = data.mVB.findViewBaseByName("dd_similar_overlay")
                    if (feedBackOverlay != null) {
                        // The overlay is sized to cover the whole card.
                        feedBackOverlay.comLayoutParams.mLayoutHeight = data.mVB.height
                        val ubtImpressionData = feedBackOverlay.ubtImpressionData
                        // The location stays -1 when impression data is missing, empty, unparsable
                        // or has no "location".
                        var location = -1
                        if (ubtImpressionData != null) {
                            try {
                                if (ubtImpressionData.isNotEmpty()) {
                                    val impressionJson = JSONObject(ubtImpressionData)
                                    NativeHomeTracker.instance.tracker.trackUbt(impressionJson)
                                    val impressionData =
                                        JSONObject(ubtImpressionData).optJSONObject("data")
                                    if (impressionData != null) {
                                        location = impressionData.optInt("location", -1)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }
                        val presetData = PresenterBinderHolder.getBinder().getPresenter("DailyDiscoverPresenter")
                        val dailyDiscoveryPresenterWrapper =
                            presetData as? DailyDiscoverPresenterWrapper
                        if (dailyDiscoveryPresenterWrapper != null) {
                            // The presenter keeps the overlay and its location so scrolling can
                            // reset it once the card leaves the visible range.
                            dailyDiscoveryPresenterWrapper.feedbackOverlay = feedBackOverlay
                            dailyDiscoveryPresenterWrapper.pendingLocation = location
                        }
                    }
                } else {
                    Logger.debug("DailyDiscoveryCell:long click event is dd item")
                    try {
                        val ddFeedback =
                            getParentViewBaseByName(data.mVB, "dd_user_feedback")
                                ?: return@IEventProcessor true
                        val ddItem = getParentViewBaseByName(
                            data.mVB,
                            DDViewType.ORGANIC.viewName
                        )
                            ?: return@IEventProcessor true
                        val ubtData = ddItem.ubtClickData
                        val ubtJson = JSONObject(ubtData)
                        if (ddFeedback.visibility == ViewBase.GONE) {
                            hideAllVisibleUserFeedbackMenu(DailyDiscoveryHelper.getRecyclerView())
                            UserFeedbackMenuManager.showMenu(
                                DailyDiscoveryHelper.getRecyclerView(),
                                ddFeedback,
                                ubtJson
                            )
                        } else {
                            hideAllVisibleUserFeedbackMenu(DailyDiscoveryHelper.getRecyclerView())
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
            }
            true
        }
    }

    private fun hideAllVisibleSimilarLayout(scroller: Scroller) {
        hideAllVisibleSimilarLayout(scroller.containerNative.scrollerImp)
    }

    private fun hideAllVisibleUserFeedbackMenu(scroller: Scroller) {
        hideAllVisibleUserFeedbackMenu(scroller.containerNative?.scrollerImp)
    }

    private fun hideAllVisibleSimilarLayout(view: RecyclerView?) {
        view?.layoutManager?.also { layoutManager ->
            findVisibleItemsPosition(
                layoutManager,
                visiblePositionsHolder
            )
            visiblePositionsHolder.forEach {
                val holder = view.findViewHolderForAdapterPosition(it)
                // Handles both holder kinds. Items that are not virtual-view containers yield null
                // and are skipped.
                val viewBase =
                    when (holder) {
                        is ScrollerRecyclerViewAdapter.MyViewHolder -> (holder as? ScrollerRecyclerViewAdapter.MyViewHolder)?.mViewBase?.findViewBaseByName(
                            "dd_similar_overlay"
                        )
                        is BinderViewHolder -> {
                            val holderView = (holder as? BinderViewHolder)?.itemView
                            if (holderView is IContainer) {
                                val container =
                                    holderView as? IContainer
                                container?.virtualView?.findViewBaseByName("dd_similar_overlay")
                            } else {
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }
                // Both the virtual view and its native view are hidden. Hiding only one would
                // leave the two out of step.
                viewBase?.nativeView?.visibility = View.GONE
                viewBase?.visibility = ViewBase.GONE

                // hide similar button as well
                val button = viewBase?.findViewBaseByName("button_similar")
                if (null != button) {
                    button.nativeView?.visibility = View.GONE
                }
                button?.visibility = ViewBase.GONE
                UserFeedbackMenuManager
                PresenterBinderHolder.getBinder()
                    .getPresenter("DailyDiscoverPresenter")
                    ?.let {
                        (it as? DailyDiscoverPresenterWrapper)?.resetOverlay()
                    }
                Logger.debug(
                    "DailyDiscoveryCell: this is a long click event set item at $it visibility for ${viewBase?.name}"
                )
            }
        }
    }

    private fun hideAllVisibleUserFeedbackMenu(view: RecyclerView?) {
        view?.layoutManager?.also { layoutManager ->
            findVisibleItemsPosition(
                layoutManager,
                visiblePositionsHolder
            )
            visiblePositionsHolder.forEach {
                val holder = view.findViewHolderForAdapterPosition(
                    it
                )
                val viewBase =
                    when (holder) {
                        is ScrollerRecyclerViewAdapter.MyViewHolder -> (holder as? ScrollerRecyclerViewAdapter.MyViewHolder)?.mViewBase?.findViewBaseByName(
                            "dd_user_feedback"
                        )
                        is BinderViewHolder -> {
                            val c = (holder as? BinderViewHolder)
                            if ((c?.itemView as? IContainer) != null) {
                                (c.itemView as IContainer).virtualView.findViewBaseByName(
                                    "dd_user_feedback"
                                )
                            } else {
                                null
                            }
                        }
                        else -> {
                            null
                        }
                    }
                // Each visible holder's feedback layer and its inner menu are hidden, and then the
                // menu manager is closed as well.
                viewBase?.nativeView?.visibility = View.GONE
                viewBase?.visibility = ViewBase.GONE
                var similarButtonViewParent =
                    viewBase?.findViewBaseByName("dd_user_feedback_menu")
                if (similarButtonViewParent != null) {
                    similarButtonViewParent.visibility = ViewBase.GONE
                }
                similarButtonViewParent?.nativeView?.setVisibility(View.GONE)

                UserFeedbackMenuManager.hideMenu()
                Logger.debug(
                    "DailyDiscoveryCell: this is a click event to get dd feedback at $it visibility for ${viewBase?.name}"
                )
            }
        }
    }

    private fun createLoadMoreEvent() {
        onLoadEventListener = IEventProcessor { data ->
            Logger.debug("DailyDiscoveryCell:this is a scoller loadmore event " + data.mVB.name)
            // Load-more events are dropped for DD_LOADMORE_ERROR_COOL_TIME (3000 ms) after
            // errorTime. For example, with errorTime at 10 000 ms, events before 13 000 ms are
            // ignored.
            if (System.currentTimeMillis() - errorTime < DD_LOADMORE_ERROR_COOL_TIME) {
                return@IEventProcessor true
            }
            // Only the slider raises load more. isLoadingMore stops a second request while one is
            // running, so every path below that does not start a load sets it back to false.
            if (data.mVB.name == SLIDER_NAME && !isLoadingMore) {
                isLoadingMore = true
                val scroller = data.mVB as? Scroller
                if (scroller != null) {
                    try {
                        val objectItem = getScrollerLastItemData(scroller)
                        // The last item must be a real card. Once the placeholder has been
                        // appended, the last item is that placeholder, so repeated events cannot
                        // queue another load.
                        if (null != objectItem && isItemCard(objectItem)) {
                            // The placeholder is appended in a posted runnable, so it reaches the
                            // scroller after the current event dispatch has finished. Failures
                            // there are swallowed and do not reset isLoadingMore.
                            scroller.nativeView.post {
                                try {
                                    val placeHolderJSONArray = JSONArray()
                                    placeHolderJSONArray.put(
                                        DailyDiscoveryConfig.placeholderItemLazy.value
                                    )
                                    scroller.appendData(placeHolderJSONArray)
                                } catch (ignored: Exception) {
                                }
                            }
                            // With no pending items, an empty array is passed and the load starts
                            // from index 0 of nothing.
                            val origDD =
                                DailyDiscoveryConfig.pendingItems ?: JSONArray()
                            loadMoreItemAt(
                                0,
                                objectItem,
                                this,
                                scroller,
                                origDD
                            )
                        } else {
                            isLoadingMore = false
                        }
                    } catch (e: Exception) {
                        isLoadingMore = false
                    }
                } else {
                    isLoadingMore = false
                }
            }
            return@IEventProcessor true
        }
    }

    private fun createScrollEvent() {
        onScrollEventListener = IEventProcessor { data: EventData ->
            if (data.mVB.name == SLIDER_NAME) {
                val scroller = data.mVB as? Scroller
                val layoutManager =
                    scroller?.containerNative?.scrollerImp?.layoutManager
                if (layoutManager != null) {
                    val lastVisibleItemIndex: Int =
                        findLastCompletelyVisibleItemPosition(layoutManager)
                    // Fires once the last fully visible item index is at least
                    // SCROLL_TRACKER_TRESHOLD (2). The flag is only ever set to true here.
                    if (lastVisibleItemIndex >= SCROLL_TRACKER_TRESHOLD) {
                        if (!DailyDiscoveryConfig.scrollTrackerSent) {
                            DailyDiscoveryConfig.scrollTrackerSent = true
                        }
                    }
                }
                if (layoutManager != null) {
                    resetVisibilityOfItem(layoutManager)
                }
            }
            true
        }
    }

    private fun registerScrollListener() {
        // Keeps a single listener. unbindEvents clears it, so a later bind registers a new one.
        if (onScrollListener != null) return
        val recyclerView = DailyDiscoveryHelper.getRecyclerView()
        onScrollListener =
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                    // Scrolls with no vertical movement are skipped, including horizontal-only
                    // moves.
                    if (dy == 0) return
                    try {
                        val layoutManager = view.layoutManager
                        if (layoutManager != null) {
                            val lastVisibleItemIndex: Int =
                                findLastCompletelyVisibleItemPosition(
                                    layoutManager
                                )
                            // The raw adapter position is converted to a position relative to the
                            // DD cards before it is compared with the threshold.
                            val cardRelativeIndex: Int =
                                DailyDiscoveryHelper.getCardRelativeIndex(
                                    lastVisibleItemIndex
                                )
                            if (cardRelativeIndex >= SCROLL_TRACKER_TRESHOLD) {
                                if (!DailyDiscoveryConfig.scrollTrackerSent) {
                                    DailyDiscoveryConfig.scrollTrackerSent = true
                                }
                            }
                        }
                        if (layoutManager != null) {
                            resetVisibilityOfItem(layoutManager)
                        }
                    } catch (e: IllegalStateException) {
                        Logger.error(e)
                        if (!BuildConfig2.FOR_PUBLIC) {
                            e.printStackTrace()
                        }
                        LuBanSDK.nonFatal().reportException(e)
                    }
                }
            }
        // The listener is created even when no RecyclerView is available yet. It is then stored
        // but not attached.
        onScrollListener?.let { recyclerView?.addOnScrollListener(it) }
    }

    private fun resetVisibilityOfItem(layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager != null) {
            val helper = DailyDiscoveryHelper
            val firstVisibleItemIndex: Int =
                helper.getCardRelativeIndex(
                    findFirstVisibleItemPosition(layoutManager)
                )
            val lastVisibleItemIndex: Int =
                helper.getCardRelativeIndex(
                    findLastVisibleItemPosition(layoutManager)
                )
            // The open menu is hidden once its stored location falls outside the visible card
            // range. If no presenter is found, -1 is used, so any visible first index of 0 or more
            // hides the menu.
            if (UserFeedbackMenuManager.isMenuShowing()) {
                val presetData = PresenterBinderHolder.getBinder().getPresenter("DailyDiscoverPresenter")
                val dailyDiscoveryPresenterWrapper =
                    presetData as? DailyDiscoverPresenterWrapper?

                val feedBackMenuLayoutOffset =
                    dailyDiscoveryPresenterWrapper?.storedLocation ?: -1
                // Both bounds are inclusive: a location equal to the first or last visible index
                // counts as visible.
                if (firstVisibleItemIndex > feedBackMenuLayoutOffset ||
                    feedBackMenuLayoutOffset > lastVisibleItemIndex
                ) {
                    val obtained = UserFeedbackMenuManager
                    obtained.hideMenu()
                }
            } else {
                val presetData = PresenterBinderHolder.getBinder().getPresenter("DailyDiscoverPresenter")
                val strategyWrapper =
                    presetData as? DailyDiscoverPresenterWrapper?

                if (strategyWrapper?.feedbackOverlay?.visibility == ViewBase.VISIBLE) {
                    val presetData2 = PresenterBinderHolder.getBinder().getPresenter(
                        "DailyDiscoverPresenter"
                    )
                    val dailyDiscoveryPresenterWrapper2 =
                        presetData2 as? DailyDiscoverPresenterWrapper?

                    val feedbackOverlayPosition =
                        dailyDiscoveryPresenterWrapper2?.pendingLocation ?: -1
                    if (firstVisibleItemIndex > feedbackOverlayPosition ||
                        feedbackOverlayPosition > lastVisibleItemIndex
                    ) {
                        val presetData3 =
                            PresenterBinderHolder.getBinder().getPresenter("DailyDiscoverPresenter") as? DailyDiscoverPresenterWrapper?
                        if (presetData3 != null) presetData3.resetOverlay()
                    }
                }
            }
        }
    }

    /**
     * @param layoutManager the layout manager to check for
     * @return the index of the first visible item in the layout given.
     * Returns [RecyclerView.NO_POSITION] if no suitable item found
     */
    private fun findFirstVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        // Any exception from the layout manager gives NO_POSITION. Other layout manager types do
        // too.
        try {
            when (layoutManager) {
                is LinearLayoutManager -> {
                    return layoutManager.findFirstVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // only one item is enough
                    val into = layoutManager.findFirstVisibleItemPositions(null)
                    // Only span 0 is read for the first visible position.
                    return into[0]
                }
                else -> {}
            }
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
            return RecyclerView.NO_POSITION
        }
        return RecyclerView.NO_POSITION
    }


    /**
     * @param layoutManager the layout manager to check for
     * @return the index of the last visible item in the layout given.
     * Returns [RecyclerView.NO_POSITION] if no suitable item found
     */
    private fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        try {
            when (layoutManager) {
                is LinearLayoutManager -> {
                    return layoutManager.findLastVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    val into = layoutManager.findLastVisibleItemPositions(null)
                    // Only the last span is read for the last visible position.
                    return into[into.size - 1]
                }
                else -> {}
            }
        } catch (e: Exception) {
            if (!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace()
            }
            return RecyclerView.NO_POSITION
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * @param outVisiblePositions the output array of visible item positions
     * The contents of this container will be mutated as part of this call.
     */
    private fun findVisibleItemsPosition(
        layoutManager: RecyclerView.LayoutManager,
        outVisiblePositions: ArrayList<Int>
    ) {
        // clear previous
        outVisiblePositions.clear()
        when (layoutManager) {
            is LinearLayoutManager -> {
                var firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
                // NO_POSITION or an inverted range leaves the output empty, because it was cleared
                // above.
                if (firstVisibleItemPos == RecyclerView.NO_POSITION || lastVisibleItemPos == RecyclerView.NO_POSITION) return
                if (firstVisibleItemPos > lastVisibleItemPos) {
                    return
                }
                // Adds every position from first to last, both included. For example, first 3 and
                // last 6 give 3, 4, 5, 6.
                while (true) {
                    outVisiblePositions.add(firstVisibleItemPos)
                    if (firstVisibleItemPos == lastVisibleItemPos) break
                    firstVisibleItemPos++
                }
            }
            is StaggeredGridLayoutManager -> {
                // The per-span arrays are reused and only reallocated when spanCount changes.
                if (firstVisiblePositionsHolder == null ||
                    firstVisiblePositionsHolder!!.size != layoutManager.spanCount
                ) {
                    firstVisiblePositionsHolder = IntArray(layoutManager.spanCount)
                }
                layoutManager.findFirstVisibleItemPositions(firstVisiblePositionsHolder)

                if (lastVisiblePositionsHolder == null ||
                    lastVisiblePositionsHolder!!.size != layoutManager.spanCount
                ) {
                    lastVisiblePositionsHolder = IntArray(layoutManager.spanCount)
                }
                layoutManager.findLastVisibleItemPositions(lastVisiblePositionsHolder)

                if (firstVisiblePositionsHolder == null || lastVisiblePositionsHolder == null) return

                // Each span adds its own first..last range. Spans overlap in position, so the
                // output can hold the same position more than once and is not sorted.
                firstVisiblePositionsHolder!!.zip(lastVisiblePositionsHolder!!).forEach {
                    val startPos = it.first
                    val endPos = it.second
                    // Spans with no visible item are skipped, and so are inverted ranges.
                    if (startPos == RecyclerView.NO_POSITION || endPos == RecyclerView.NO_POSITION) return@forEach
                    if (startPos > endPos) return@forEach
                    for (pos in startPos..endPos) {
                        outVisiblePositions.add(pos)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * @param layoutManager the layout manager to check for
     * @return the index of the last completely visible item in the layout given
     * Returns [RecyclerView.NO_POSITION] if no suitable item found
     */
    private fun findLastCompletelyVisibleItemPosition(layoutManager: RecyclerView.LayoutManager): Int {
        when (layoutManager) {
            is LinearLayoutManager -> {
                return layoutManager.findLastCompletelyVisibleItemPosition()
            }
            is StaggeredGridLayoutManager -> {
                if (lastCompletelyVisiblePositionsHolder == null ||
                    lastCompletelyVisiblePositionsHolder!!.size != layoutManager.spanCount
                ) {
                    lastCompletelyVisiblePositionsHolder = IntArray(layoutManager.spanCount)
                }
                layoutManager.findLastCompletelyVisibleItemPositions(
                    lastCompletelyVisiblePositionsHolder
                )
                if (lastCompletelyVisiblePositionsHolder != null) {
                    // Takes the largest index over all spans and ignores spans that report
                    // NO_POSITION (-1). If every span is empty, the result stays NO_POSITION.
                    var maxIndex = RecyclerView.NO_POSITION
                    for (visibleIdx in lastCompletelyVisiblePositionsHolder!!) {
                        if (visibleIdx != RecyclerView.NO_POSITION && visibleIdx > maxIndex) {
                            maxIndex = visibleIdx
                        }
                    }
                    return maxIndex
                }
            }
            else -> {}
        }
        return RecyclerView.NO_POSITION
    }

    /**
     * Searches the view itself first, then its descendants, then repeats from each ancestor up to
     * the root. It returns null when no match is found.
     */
    private fun getParentViewBaseByName(
        viewBase: ViewBase?,
        viewName: String
    ): ViewBase? {
        if (viewBase == null) return null
        if (viewBase.name == viewName) {
            return viewBase
        }
        val result = viewBase.findViewBaseByName(viewName)
        if (result != null) {
            return result
        } else {
            return getParentViewBaseByName(
                viewBase.parent,
                viewName
            )
        }
    }

    /**
     * Runs only once per cell instance. Later binds return at once.
     */
    private fun monitorDDImageLoad() {
        if (!firstRecordDDImage) {
            return
        }
        HomeDependencyProvider.getTrackingReporter()
            ?.report("DailyDiscoveryCell.ddAppear", "", "", false)
        DailyDiscoveryTracker.userInterrupt = false
        DailyDiscoveryTracker.ddAppearTime = SystemClock.elapsedRealtime()
        HomepageLogUtil.report(
            "DailyDiscoveryMonitor",
            "ddAppear userInterrupt:${DailyDiscoveryTracker.userInterrupt},ddAppear :${DailyDiscoveryTracker.ddAppearTime} "
        )
        HomeComponents.getHomeComponent().getHomeTracker()
            .register(DailyDiscoveryShowTracker())
        // The appear time and state are set before the flag is cleared, so the show tracker sees
        // them on its first run.
        DailyDiscoveryTracker.trackerState = 1
        // The flag is cleared only after tracking is registered. An exception above leaves it set,
        // so the next bind tries again.
        firstRecordDDImage = false
        HomeDependencyProvider.getTrackingReporter()
            ?.report("DailyDiscoveryCell.ddAppear", "", "", true)
        HomeDependencyProvider.getTrackingReporter()
            ?.report("DD.showPlaceHolder", "", "", false)
    }

    private fun getScrollerLastItemIndex(recyclerView: RecyclerView?): Int {
        // A missing adapter counts as one item, so the result is index 0 rather than -1. An empty
        // adapter gives -1.
        return (recyclerView?.adapter?.itemCount ?: 1) - 1
    }

    /**
     * Returns null when the scroller, its native container or the item at that index is not a
     * JSONObject.
     */
    fun getScrollerLastItemData(scroller: Scroller?): JSONObject? {
        return scroller?.containerNative?.scrollerImp?.let {
            it.getData(this.getScrollerLastItemIndex(it)) as? JSONObject
        }
    }

    /**
     * These four types are placeholder and status rows. Any other type, including a missing one
     * (empty string), counts as a card.
     */
    fun isItemCard(data: JSONObject): Boolean {
        return (
            data.optString("type") !=
                "dd_placeholder_item"
            ) &&
            (
                data.optString("type") !=
                    "daily_discovery_no_item_found"
                ) &&
            (
                data.optString("type") !=
                    "daily_discovery_load_more"
                ) &&
            (
                data.optString("type") !=
                    "daily_discovery_no_more_products"
                )
    }
}

class DailyDiscoveryLoadMoreAction(
    private var objectItem: JSONObject?,
    private var index: Int,
    private var mappedIndex: Int,
    private var component: JSONObject,
    private var cell: DailyDiscoveryCell,
    private var scroller: Scroller
)
