package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.asyncinflate.AsyncInflateManager
import com.dalveren.app.biz.home.ui.home.HomeCountryConfig
import com.dalveren.app.biz.home.ui.home.native_home.DecodeFormatImageOptions
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeSquareTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.TrackableAdapter
import com.dalveren.app.biz.home.ui.home.native_home.view.HomeSquareScrollBar
import com.dalveren.app.commonbiz.baseui.ui.common.RoundedFrameLayout
import com.dalveren.app.infra.storage.LocaleStorage
import com.dalveren.app.infra.utils.ext.setThrottledClickListener
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.chat.sdk.ui.util.HomeSquareDimens
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.design.tokens.TypographyToken
import com.dalveren.design.util.TextStyleUtil
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.eventbus.EventHandlerWrapper
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.util.Size
import com.dalveren.leego.util.TangramViewMetrics
import com.dalveren.leego.vaf.virtualview.view.text.DesignToken
import com.dalveren.sz.bizcommon.utils.DpConvertUtil
import com.dalveren.vn.R
import com.dalveren.xmltransform.x2c.X2C
import org.json.JSONObject
import java.util.Locale
import kotlin.math.max

class HomeSquareCell2 @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null
) : FrameLayout(mContext, attrs), ITangramViewLifeCycle {

    /**
     * UI configuration specical for different renovation version/ merged module presence
     *
     */
    class HomeSquareUISpecs {
        var scrollBarHeight = 0
        var scrollBarBottomMargin = 0

        // distantce between home square box and start/end of content
        var componentOuterHorizontalPadding = 0
        var componentBottomPadding = 0
        var componentInnerHorizontalPadding = 0
        var componentInnerBackgroundColor = 0

        // top - first line; bottom - before scrollbar;
        var itemTopPadding = 0
        var itemBottomPadding = 0
        var itemHorizontalPadding = 0
        var componentInnerCornerRadius = 0
        var scrollBarCornerRadius = 0
        var itemImageTextSpacing = 0
    }

    private var mRoot: ViewGroup? = null
    private var mScrollBar: HomeSquareScrollBar? = null
    private var mAdapter: HomeSquareAdapter? = null
    private var mBgImageView: ImageView? = null
    private var mIsBindingView = false
    private var mRecyclerView: RecyclerView? = null
    private var cell: BaseCell<*>? = null
    private var isScrollBarVisible = true
    private var config: HomeSquareCellConfig? = null
    private var mIconSize: Int = 0
    private var mItemWidth: Int = 0

    private var homeTabVisibilityChangeListener: EventHandlerWrapper? = null
    private var impressionScrollListener: RecyclerView.OnScrollListener? = null
    private var innerContainer: RoundedFrameLayout? = null

    private val uiSpecs: HomeSquareUISpecs = HomeSquareUISpecs()

    init {
        init()
    }

    /**
     * Only entries whose "display" is true are kept. A missing icons array or an entry that is not
     * an object gives no item, in the original order.
     */
    private fun extractHomeSquareItems(cell: BaseCell<*>): List<HomeSquareData> {
        val homeSquareDataList = ArrayList<HomeSquareData>()
        val items = cell.optJsonArrayParam("icons") ?: return homeSquareDataList
        for (i in 0 until items.length()) {
            val dataObj = items.optJSONObject(i)
            if (dataObj?.optBoolean("display") != true) continue
            val homeSquareData = HomeSquareData(
                dataObj.optString("imgUrl"),
                dataObj.optJSONObject("title"),
                dataObj.optString("url"),
                dataObj.optInt("estimate-width"),
                dataObj.optInt("estimate-height")
            )
            homeSquareDataList.add(homeSquareData)
        }
        return homeSquareDataList
    }

    override fun cellInited(cell: BaseCell<*>) {
        this.cell = cell
    }

    private fun init() {
        val mInflateManager = AsyncInflateManager.getInstance()
        if (mInflateManager.isAsyncInflateEnabled) {
            val lytParam = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            mInflateManager.inflateView(mContext, R.layout.home_square_layout, this, true, lytParam)
        } else {
            val context = context
            if (FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(
                    "60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba",
                    false
                )
            ) {
                AppLogger.debug("handle by X2C module inflate")
                X2C.inflate(context, R.layout.home_square_layout, this, true)
            } else {
                val inflater = LayoutInflater.from(context)
                inflater.inflate(R.layout.home_square_layout, this, true)
            }
        }

        mRoot = findViewById(R.id.home_square_root)
        mBgImageView = findViewById(R.id.bg_image_view)
        mBgImageView?.let {
            TangramImageHandler.setOptionImageRequest(
                it,
                DecodeFormatImageOptions(DecodeFormat.PREFER_ARGB_8888)
            )
        }
        mAdapter = HomeSquareAdapter()
        innerContainer = findViewById<RoundedFrameLayout>(R.id.inner_container)
        innerContainer?.setForceDisableRoundCornerOpt(false)
        mRecyclerView = findViewById<RecyclerView>(R.id.home_square_grid)?.apply {
            layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }

        mScrollBar = findViewById<HomeSquareScrollBar>(R.id.scrollbar)?.apply {
            mRecyclerView?.let {
                this.recyclerView = it
                it.addOnScrollListener(scrollListener)
            }
        }
    }

    /**
     * Order of precedence: uiStyle 1 (revamp) and the legacy layout each set a full spec, then
     * uiStyle 2 (merged module) overrides part of it. This has to run before getSkinTakeOverSpecs,
     * which can then replace the inner background color.
     */
    private fun updateUiSpecs() {
        uiSpecs.scrollBarHeight = HomeSquareDimens.spacingTiny
        if (isRevamp()) {
            uiSpecs.componentInnerHorizontalPadding = 0
            uiSpecs.componentOuterHorizontalPadding = HomeSquareDimens.spacingMedium
            // The revamp layout adds bottom space only when a skinny_banners component exists on
            // the page.
            uiSpecs.componentBottomPadding = if (DSLDataLoader.doesComponentExist("skinny_banners")) {
                HomeSquareDimens.spacingMedium
            } else {
                0
            }
            uiSpecs.itemImageTextSpacing = HomeSquareDimens.spacingMedium
            uiSpecs.itemTopPadding = HomeSquareDimens.spacingLarge
            uiSpecs.itemBottomPadding = HomeSquareDimens.spacingMedium
            uiSpecs.itemHorizontalPadding = HomeSquareDimens.spacingTiny
            uiSpecs.componentInnerBackgroundColor = Color.WHITE
            uiSpecs.componentInnerCornerRadius = HomeSquareDimens.spacingMedium
            uiSpecs.scrollBarCornerRadius = HomeSquareDimens.spacingXLarge
            uiSpecs.scrollBarBottomMargin = HomeSquareDimens.spacingSmall
        } else {
            uiSpecs.componentInnerHorizontalPadding = HomeSquareDimens.spacingMedium
            uiSpecs.componentOuterHorizontalPadding = 0
            uiSpecs.componentBottomPadding = 0
            uiSpecs.itemImageTextSpacing = HomeSquareDimens.spacingMedium
            uiSpecs.itemTopPadding = HomeSquareDimens.spacingMedium
            uiSpecs.itemBottomPadding = HomeSquareDimens.spacingLarge
            uiSpecs.itemHorizontalPadding = HomeSquareDimens.spacingXLarge
            uiSpecs.componentInnerBackgroundColor = Color.TRANSPARENT
            uiSpecs.componentInnerCornerRadius = 0
            uiSpecs.scrollBarCornerRadius = HomeSquareDimens.cornerRadiusSmall
            uiSpecs.scrollBarBottomMargin = HomeSquareDimens.spacingMedium
        }
        // merged module specified UI (different from revamp and renovation)
        if (isMergedModulePresent()) {
            uiSpecs.componentInnerBackgroundColor = Color.WHITE
            uiSpecs.componentInnerHorizontalPadding = HomeSquareDimens.spacingMedium
            uiSpecs.componentOuterHorizontalPadding = 0
            uiSpecs.componentInnerCornerRadius = 0
            uiSpecs.itemBottomPadding = HomeSquareDimens.spacingTiny
            uiSpecs.itemTopPadding = HomeSquareDimens.spacingTiny
            uiSpecs.scrollBarBottomMargin = HomeSquareDimens.spacingTiny
            uiSpecs.scrollBarHeight = HomeSquareDimens.spacingXLarge
        }
    }

    private fun isRevamp(): Boolean {
        return cell?.optIntParam("uiStyle") == 1
    }

    private fun isMergedModulePresent(): Boolean {
        return cell?.optIntParam("uiStyle") == 2
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        // only care the home tab enter or exit
        val isVisible = "true" == event.args["visible"]
        if (isVisible) {
            // Impressions are tracked only while the cell is bound. After postUnBindView, a tab
            // re-entry records nothing.
            if (mIsBindingView) {
                AppLogger.debug("From onHomeTabVisibilityChanged")
                trackImpression()
            }
        } else {
            // when exit, clear all recorded tracked ids
            HomeSquareTracker.reset()
        }
    }

    private fun registerHomeTabVisibilityEvent(cell: BaseCell<*>) {
        val action = "onHomeTabVisibilityChanged"
        homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(action, null, this, action)
        val serviceManager = cell.serviceManager
        val busSupport = serviceManager?.getService(BusSupport::class.java)
        if (homeTabVisibilityChangeListener != null && busSupport != null) {
            busSupport.register(homeTabVisibilityChangeListener)
        }
    }

    private fun adjustUIStyle(iconCount: Int) {
        // Spacing is applied even when the component ends up hidden, so views that are reused keep
        // the current specs.
        adjustComponentSpacing()
        // An empty list, or fewer icons than config.minIcon, hides the whole component instead of
        // drawing a partial square.
        if (iconCount == 0 || iconCount < (config?.minIcon ?: 0)) {
            mRoot?.visibility = View.GONE
            return
        }
        val deviceScreenWidth = TangramViewMetrics.screenWidth()
        val minIconPerRow = config?.minIconPerRow ?: 0
        // maxRow is a row count for the horizontal grid: the larger of iconCount divided by
        // config.maxRow and minIconPerRow. Example: 10 icons with maxRow 2 and minIconPerRow 4
        // gives max(5, 4) = 5. A config.maxRow of 0 throws ArithmeticException here; the result is
        // kept at 1 or more for the division on the next line.
        val maxRow = max(
            iconCount / (config?.maxRow ?: 1),
            max(minIconPerRow, 1)
        )

        // spanCount is the number of grid rows in the horizontal GridLayoutManager, at least 1.
        // Example: 10 icons over 5 gives 2 rows. With 3 icons, maxRow 1 and minIconPerRow 4,
        // maxRow becomes 4 and 3 / 4 is 0, so the max() keeps at least one row.
        val spanCount = max(iconCount / maxRow, 1)
        // A remainder means the last column is only partly filled, so rowCount, the number of
        // columns, goes up by one. Example: 11 icons over 5 gives 2 columns plus 1, so rowCount is
        // 3.
        val singleRow = iconCount % maxRow
        val rowCount = if (singleRow > 0) { maxRow + 1 } else { maxRow }

        // displayCardCount is how many item widths fit across the screen. A fractional value
        // leaves part of the next item showing at the edge, which hints that the row scrolls.
        // Example: a scrollable row with minIconPerRow 5 and cardDisplay 0.5 shows 4.5 items.
        val displayCardCount: Float = if (config?.scrollable == true) {
            if (minIconPerRow <= 0) {
                rowCount.toFloat()
            } else if (config?.cardDisplay == 0.5f) {
                minIconPerRow - 0.5f
            } else {
                minIconPerRow.toFloat()
            }
        } else {
            if (minIconPerRow <= 0) {
                rowCount.toFloat()
            } else {
                val cardDisplay = config?.cardDisplay ?: 1f
                if (cardDisplay < 1f) {
                    minIconPerRow - cardDisplay
                } else {
                    minIconPerRow.toFloat()
                }
            }
        }
        // The carousel is on only when the content is scrollable and there are more columns than
        // fit on screen. Otherwise the row is drawn as a fixed line.
        val shouldEnableCarousel = config?.scrollable == true && (rowCount > displayCardCount)
        // With the carousel on, the inner padding is counted only once, because the trailing edge
        // scrolls off screen. A fixed row keeps inner padding on both sides.
        val cellPadding = if (shouldEnableCarousel) {
            uiSpecs.componentOuterHorizontalPadding * 2 + uiSpecs.componentInnerHorizontalPadding
        } else {
            uiSpecs.componentOuterHorizontalPadding * 2 + uiSpecs.componentInnerHorizontalPadding * 2
        }
        // Example: a 1080 px screen with 48 px of total padding and 4.5 cards gives (1080 - 48) /
        // 4.5 = 229.33, stored as 229 px.
        val itemWidth = (deviceScreenWidth - cellPadding) / displayCardCount
        mItemWidth = itemWidth.toInt()
        // The base icon size applies from 3 to 5 cards. With fewer cards the icon grows in
        // proportion to 3 / count, for example 2 cards gives 1.5x the base. With more than 5 it
        // shrinks in proportion to 5 / count.
        val icon = when {
            displayCardCount in 3f..5f -> HomeSquareDimens.iconSizeBase
            displayCardCount < 3f -> (3f / displayCardCount * HomeSquareDimens.iconSizeBase).toInt()
            else -> (5f / displayCardCount * HomeSquareDimens.iconSizeBase).toInt()
        }
        mIconSize = icon
        mRoot?.visibility = View.VISIBLE
        (mRecyclerView?.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        // show indicator and enable scrollable for every situation
        // hide indicator and show single line
        enableScrollBar(shouldEnableCarousel)
    }

    /**
     * The home-squares indicator toggle hides the bar only on the legacy layout. Revamp and
     * merged-module layouts always keep the bar when scrolling is enabled.
     */
    private fun isEnableScrollbar(enable: Boolean): Boolean {
        val shouldHideScrollIndicator =
            !isRevamp() && !isMergedModulePresent() && HomepageFeatureToggleManager.isHideHomeSquaresIndicatorEnabled()
        return enable && !shouldHideScrollIndicator
    }

    /**
     * Over-scroll follows the raw carousel flag, not the bar's visibility. A scrollable row with a
     * hidden indicator still shows the over-scroll effect.
     */
    private fun enableScrollBar(enable: Boolean) {
        isScrollBarVisible = isEnableScrollbar(enable)
        mRecyclerView?.overScrollMode = if (enable) {
            OVER_SCROLL_ALWAYS
        } else {
            OVER_SCROLL_NEVER
        }
        if (isScrollBarVisible) {
            mScrollBar?.visibility = View.VISIBLE
            adjustScrollBar()
            // Bottom padding on the list reserves room for the bar and its margin, so items are
            // not drawn under it.
            val indicatorHeight = uiSpecs.scrollBarHeight + uiSpecs.scrollBarBottomMargin
            mRecyclerView?.setPadding(mRecyclerView?.paddingLeft ?: 0, mRecyclerView?.paddingTop ?: 0, mRecyclerView?.paddingRight ?: 0, indicatorHeight)
        } else {
            mScrollBar?.visibility = View.GONE
            mRecyclerView?.setPadding(mRecyclerView?.paddingLeft ?: 0, mRecyclerView?.paddingTop ?: 0, mRecyclerView?.paddingRight ?: 0, 0)
            // adjust single line item's bottom padding accordingly
            if (isRevamp()) {
                uiSpecs.itemBottomPadding = HomeSquareDimens.spacingLarge
            }
        }
    }

    private fun adjustScrollBar() {
        mScrollBar?.let { scrollBar ->
            val layoutParams = scrollBar.layoutParams as? ViewGroup.MarginLayoutParams ?: return
            layoutParams.height = uiSpecs.scrollBarHeight
            layoutParams.bottomMargin = uiSpecs.scrollBarBottomMargin
            scrollBar.layoutParams = layoutParams
        }
    }

    private fun adjustComponentSpacing() {
        val recyclerView = mRecyclerView ?: return
        val container = innerContainer ?: return
        val scrollBar = mScrollBar ?: return

        recyclerView.setPadding(uiSpecs.componentInnerHorizontalPadding, recyclerView.paddingTop, uiSpecs.componentInnerHorizontalPadding, recyclerView.paddingBottom)
        val layoutParams = container.layoutParams as? MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.setMargins(uiSpecs.componentOuterHorizontalPadding, layoutParams.topMargin, uiSpecs.componentOuterHorizontalPadding, uiSpecs.componentBottomPadding)
            container.layoutParams = layoutParams
        }
        container.setBackgroundColor(uiSpecs.componentInnerBackgroundColor)
        container.setCornerRadius(uiSpecs.componentInnerCornerRadius)

        scrollBar.setCornerRadius(uiSpecs.scrollBarCornerRadius)
    }

    private fun trackImpression() {
        AppLogger.debug("trackImpression")
        val trackableAdapter = mRecyclerView?.adapter as? TrackableAdapter
        when (val layoutManager = mRecyclerView?.layoutManager) {
            is LinearLayoutManager -> {
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                val lastPos = layoutManager.findLastVisibleItemPosition()
                // findFirst/LastVisibleItemPosition return -1 when no item is laid out. Tracking
                // is skipped in that case. GridLayoutManager extends LinearLayoutManager, so this
                // branch also covers the grid.
                if (firstPos != -1 && lastPos != -1) {
                    trackableAdapter?.onTrack(firstPos, lastPos, mRecyclerView)
                }
            }
        }
    }

    /**
     * Skin colors from the parent style are written into the layout JSON, and the config is
     * rebuilt so they take effect. A color string that does not parse throws inside the try; the
     * error is logged and the config built earlier in postBindView is kept.
     */
    private fun getSkinTakeOverSpecs(cell: BaseCell<*>, cellDataObj: JSONObject) {
        val style = cell.parent.style
        if (style?.background == null) return
        val background = style.background
        val skinBackground = background.optString("homesquare_box_argb_color")
        val skinTextColor = background.optString("text_color")
        val skinIndicatorColor = background.optString("carousel_bar_indicator_color")
        try {
            // The merged module always draws the box transparent under a skin, whatever color the
            // skin supplies.
            if (isMergedModulePresent()) {
                uiSpecs.componentInnerBackgroundColor = Color.TRANSPARENT
            } else if (!TextUtils.isEmpty(skinBackground)) {
                uiSpecs.componentInnerBackgroundColor = Color.parseColor(skinBackground)
            }
            if (!TextUtils.isEmpty(skinTextColor)) {
                cellDataObj.put("text_color", skinTextColor)
            }
            if (!TextUtils.isEmpty(skinIndicatorColor)) {
                cellDataObj.put("carousel_bar_indicator_color", skinIndicatorColor)
            }
            config = HomeSquareCellConfig(cellDataObj)
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    override fun postBindView(cell: BaseCell<*>) {
        mIsBindingView = true
        val cellDataObj = cell.optJsonObjectParam("layout")
        if (cellDataObj == null) {
            mRoot?.visibility = View.GONE
            return
        }
        // The config is built here first so the rest of the bind has one even if the skin step
        // fails or returns early.
        config = HomeSquareCellConfig(cellDataObj)
        updateUiSpecs()
        getSkinTakeOverSpecs(cell, cellDataObj)
        val bgImage = config?.backgroundImage
        if (!TextUtils.isEmpty(bgImage)) {
            mBgImageView?.background = null
            mBgImageView?.let {
                ImageUtils.doLoadImageUrl(
                    it,
                    bgImage,
                    Size(
                        DpConvertUtil.dpToPx(context, cell.optIntParam("estimate-width")),
                        DpConvertUtil.dpToPx(context, cell.optIntParam("estimate-height"))
                    )
                )
            }
        } else {
            mBgImageView?.setImageDrawable(null)
            val bgColor = config?.backgroundColor
            if (!TextUtils.isEmpty(bgColor)) {
                mBgImageView?.setBackgroundColor(Color.parseColor(bgColor))
            } else {
                if (isRevamp() || isMergedModulePresent()) {
                    mBgImageView?.background = null
                } else {
                    mBgImageView?.setBackgroundColor(Color.WHITE)
                }
            }
        }

        val indicatorColor = config?.indicatorColor
        if (!TextUtils.isEmpty(indicatorColor)) {
            mScrollBar?.setColor(Color.parseColor(indicatorColor))
        } else {
            mScrollBar?.setColor(ContextCompat.getColor(context, R.color.primary))
        }

        val dataList = extractHomeSquareItems(cell)
        val showList = mutableListOf<HomeSquareData>()

        // Scrollable rows, or a missing config, show up to maxIcon items. A revamp fixed row with
        // cardDisplay 1.0 is also capped at minIconPerRow, so it never holds more than one screen
        // of items.
        val limit = when {
            // scrollable whenever icon number over limit
            config == null || config?.scrollable == true -> config?.maxIcon ?: 0
            config?.cardDisplay == 1.0f && isRevamp() -> kotlin.math.min(config?.maxIcon ?: 0, config?.minIconPerRow ?: 0)
            else -> config?.maxIcon ?: 0
        }
        // the limit should not be greater than actual data size
        val actualLimit = if (limit > dataList.size) { dataList.size } else limit

        for (i in 0 until actualLimit) {
            showList.add(dataList[i])
        }
        // The layout has to be sized before setData, because onCreateViewHolder and
        // onBindViewHolder read mItemWidth and mIconSize.
        adjustUIStyle(showList.size)
        mAdapter?.setData(showList)
        AppLogger.debug("From postBindView")
        trackImpression()

        // set listener on scroll and tab visibility
        if (homeTabVisibilityChangeListener == null) registerHomeTabVisibilityEvent(cell)
        // The scroll listener is added on the first bind only, so each scroll event makes one
        // trackImpression call.
        if (impressionScrollListener == null) impressionScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                AppLogger.debug("From onscrolled")
                trackImpression()
            }
        }.also { mRecyclerView?.addOnScrollListener(it) }
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        mIsBindingView = false
    }

    // only one viewholder as only one type of item
    inner class HomeSquareAdapter : RecyclerView.Adapter<HomeSquareAdapter.ViewHolder>(), TrackableAdapter {
        private val mData: ArrayList<HomeSquareData> = ArrayList()

        fun setData(list: List<HomeSquareData>) {
            mData.clear()
            mData.addAll(list)
            notifyDataSetChanged()
        }

        private fun getViewholderLayoutParams(): FrameLayout.LayoutParams {
            return FrameLayout.LayoutParams(mItemWidth, FrameLayout.LayoutParams.WRAP_CONTENT)
        }

        // content description used for UI automation
        private fun getAutomationComponentId(data: HomeSquareData): String {
            // A missing title gives an empty description. Spaces become underscores, and lowercase
            // uses Locale.ROOT so the id does not depend on the device locale.
            val defaultTitle = data.title?.optString("default") ?: return ""
            return "home_square_icon_" + defaultTitle.lowercase(Locale.ROOT).replace(' ', '_')
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val mInflateManager = AsyncInflateManager.getInstance()
            val view = if (mInflateManager.isAsyncInflateEnabled) {
                mInflateManager.inflateView(mContext, R.layout.home_square_itemview, parent, false, getViewholderLayoutParams())
            } else {
                val context = context
                val inflatedView = if (FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(
                        "60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba",
                        false
                    )
                ) {
                    AppLogger.debug("handle by X2C module inflate")
                    X2C.inflate(context, R.layout.home_square_itemview, parent, false)
                } else {
                    val inflater = LayoutInflater.from(context)
                    inflater.inflate(R.layout.home_square_itemview, parent, false)
                }
                inflatedView.layoutParams = getViewholderLayoutParams()
                inflatedView
            }
            var viewHolder = ViewHolder(view)
            return try {
                // If the inflated view has no icon view, it is inflated again with the plain
                // LayoutInflater.
                if (viewHolder.mIcon == null) {
                    val inflateView = LayoutInflater.from(context).inflate(R.layout.home_square_itemview, parent, false)
                    viewHolder = ViewHolder(inflateView)
                }

                viewHolder.mIcon?.layoutParams?.width = mIconSize
                viewHolder.mIcon?.layoutParams?.height = mIconSize
                viewHolder
            } catch (e: Exception) {
                AppLogger.error(e)
                viewHolder
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = mData[position]
            // Without a config, binding stops and the holder shows whatever it last held.
            val config = config ?: return
            if (holder.itemView.layoutParams != null) {
                if (holder.itemView.layoutParams.width != mItemWidth) {
                    holder.itemView.layoutParams.width = mItemWidth
                }
            }
            val iconLayoutParams = holder.mIcon?.layoutParams
            if (iconLayoutParams != null) {
                if (iconLayoutParams.width != mIconSize) {
                    iconLayoutParams.width = mIconSize
                    iconLayoutParams.height = mIconSize
                }
            }
            holder.mTitle?.setText(HomeSquareTracker.Labels.getLabel(data.title))
            holder.itemView.contentDescription = getAutomationComponentId(data)
            holder.mTitle?.let { TextStyleUtil.applyTextStyle(it, 0) }

            if (!TextUtils.isEmpty(config.textColor)) {
                holder.mTitle?.setTextColor(Color.parseColor(config.textColor))
            } else {
                holder.mTitle?.setTextColor(ContextCompat.getColor(context, R.color.black87))
            }

            // deal with revamp's 2 lines text display at scrollbar index cell at merged module
            if ((!isScrollBarVisible && isRevamp()) || (!isScrollBarVisible && isMergedModulePresent())) {
                holder.mTitle?.maxLines = 2
                holder.mTitle?.minLines = 0
            } else {
                holder.mTitle?.setLines(2)
            }

            adjustItemSpacings(holder)

            val language = LocaleStorage.get().localeTag
            val countryConfig = HomeCountryConfig.getInstance()
            // For TH the Footnote typography replaces the style set just above.
            if (countryConfig.isCountry("TH")) {
                holder.mTitle?.let {
                    DesignToken.applyToken(
                        TypographyToken.Footnote,
                        it
                    )
                }
            }
            holder.mTitle?.includeFontPadding = false
            if (countryConfig.isCountry("TW") &&
                (language == "zh-Hans" || language == "zh-Hant")
            ) {
                // For TW with a Chinese locale tag, the size is fixed at 12dp and overrides the
                // styles set above.
                holder.mTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            }

            holder.mIcon?.apply {
                TangramImageHandler.setOptimalSize(this, data.estimateWidth, data.estimateHeight)
                setCompId(this, cell)
                ImageUtils.doLoadImageUrl(this, data.imageUrl)
            }

            // The clicked position is captured at bind time and sent to the click tracker.
            holder.itemView.setThrottledClickListener {
                HomeSquareTracker.trackClick(config, data, position)
                ComponentConfigure.openAppRL(data.url);
            }
        }

        private fun adjustItemSpacings(holder: ViewHolder) {
            holder.itemView.setPadding(uiSpecs.itemHorizontalPadding, holder.itemView.paddingTop, uiSpecs.itemHorizontalPadding, holder.itemView.paddingBottom)

            val iconLayoutParams = holder.mIcon?.layoutParams as? ViewGroup.MarginLayoutParams
            if (iconLayoutParams != null) {
                iconLayoutParams.setMargins(iconLayoutParams.leftMargin, uiSpecs.itemTopPadding, iconLayoutParams.rightMargin, iconLayoutParams.bottomMargin)
                holder.mIcon?.layoutParams = iconLayoutParams
            }

            val textLayoutParams = holder.mTitle?.layoutParams as? ViewGroup.MarginLayoutParams
            if (textLayoutParams != null) {
                textLayoutParams.setMargins(textLayoutParams.leftMargin, uiSpecs.itemImageTextSpacing, textLayoutParams.rightMargin, uiSpecs.itemBottomPadding)
                holder.mTitle?.layoutParams = textLayoutParams
            }
        }

        override fun getItemCount(): Int {
            return mData.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val mTitle: TextView? = itemView.findViewById(R.id.title)
            val mIcon: ImageView? = itemView.findViewById(R.id.icon)
        }

        override fun onTrack(startIndex: Int, endIndex: Int, recyclerView: RecyclerView?) {
            val config = config ?: return
            HomeSquareTracker.track(startIndex, endIndex, config, mData, recyclerView)
        }
    }

    companion object {
        const val TYPE = "HomeSquare2"
    }
}
