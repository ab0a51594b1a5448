package com.dalveren.app.biz.home.ui.home.native_home.cell

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.app.biz.home.tracking.HomeLayoutTracker
import com.dalveren.app.biz.home.ui.home.native_home.DecodeFormatImageOptions
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.biz.home.ui.home.native_home.tracker.BannerTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.HomeCampaignTracker
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NewUserZoneTracker
import com.dalveren.app.biz.home.ui.home.native_home.view.RatioImageView
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.eventbus.Event
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import com.dalveren.leego.util.ImageUtils

/**
 * Image cell for the native home page that loads the cell's image, applies its style, and reports
 * one impression per banner category while the home tab is visible.
 */
open class SimpleImgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RatioImageView(context, attrs, defStyleAttr), ITangramViewLifeCycle {
    private var cell: BaseCell<*>? = null
    private val homeTabVisibilityChangeListener = BusSupport.wrapEventHandler(
        "onHomeTabVisibilityChanged",
        null,
        this,
        "onHomeTabVisibilityChanged"
    )
    /**
     * Cleared when the home tab is hidden so isVisible reports false even if the view is still
     * laid out on screen.
     */
    private var visible = true

    init {
        scaleType = ScaleType.FIT_XY
    }

    companion object {
        /** The type of an image cell in the engine's data. */
        const val TYPE = "SimpleImg"
    }

    /**
     * Each category reports at most once until its key is removed from the tracker's set; the hide
     * branch of onHomeTabVisibilityChanged removes only the top_visual and voucher_banner keys.
     */
    private fun handleTracking(cell: BaseCell<*>) {
        when (cell.optStringParam("category")) {
            "skinny_banner" -> {
                // One view object is built per sibling cell, so the impression covers the whole
                // banner group, not just this cell.
                val size = cell.parent.cells.size
                if (!BannerTracker.viewImpressionTracked.contains("skinny_banner") &&
                    NativeHomeView.isVisible
                ) {
                    val list: MutableList<JsonObject> = ArrayList()
                    for (i in 0 until size) {
                        val viewObject = BannerTracker.getViewObject(i)
                        list.add(viewObject)
                    }
                    BannerTracker.trackImpression(
                        targetType = "skinny_banner",
                        pageType = "home",
                        schemaId = "event/home/skinny_banner_impression",
                        viewObjects = list
                    )
                    BannerTracker.viewImpressionTracked.add("skinny_banner")
                }
            }
            "landing_page_banner" -> {
            }
            "top_visual" -> {
                val url = cell.optStringParam("appUrl")
                // An empty appUrl skips tracking without marking it done, so a later bind with a
                // URL can still report.
                if (!NewUserZoneTracker.viewImpressionTracked.contains("top_visual") &&
                    url.isNotEmpty() &&
                    NativeHomeView.isVisible
                ) {
                    Logger.log("Track top visual impression $url")
                    val viewObject = JsonObject()
                    viewObject.addProperty("url", url)
                    HomeLayoutTracker.addLayoutInfo(DSLDataLoader, viewObject, "layout_id", "layout_type", "layout_track_id")
                    viewObject.addProperty("is_reduced_size", false)
                    NewUserZoneTracker.viewImpressionTracked.add("top_visual")
                    NewUserZoneTracker.trackImpression("top_image", "new_user_zone", "home", "77e79d80-8ebc-4a65-aa24-dcb596d64e4b", listOf(viewObject))
                }
            }
            "voucher_banner" -> {
                val bannerData = NewUserZoneTracker.getBannerData()
                // Reads banner_url from the tracker's shared banner data, not from this cell's
                // params.
                val url = bannerData["banner_url"].asString
                if (!NewUserZoneTracker.viewImpressionTracked.contains("voucher_banner") &&
                    url.isNotEmpty() &&
                    NativeHomeView.isVisible
                ) {
                    Logger.log("Track voucher banner impression")
                    // The key is added before the call so a repeated bind during tracking does not
                    // report twice.
                    NewUserZoneTracker.viewImpressionTracked.add("voucher_banner")
                    NewUserZoneTracker.trackImpression("voucher_banner", "new_user_zone", "home", "event/home/impression_home_new_user_zone_voucher_banner", listOf(bannerData))
                }
            }
        }
    }

    /**
     * The view counts as visible only if its on-screen rect overlaps the middle 80% of the display
     * width. With a 1080 px wide screen, w0 is 108, so the band is x 108..972.
     */
    private fun isVisible(view: View?): Boolean {
        if (view == null) {
            return false
        }
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        val sceneWidth = Resources.getSystem().displayMetrics.widthPixels
        val sceneHeight = Resources.getSystem().displayMetrics.heightPixels
        val w0 = sceneWidth / 10
        val bannerRect = Rect(w0, 0, sceneWidth - w0, sceneHeight)
        // intersect also shrinks rect in place; only its boolean result is used here.
        return rect.intersect(bannerRect) && visible
    }

    private fun sendBanner(biz: BiTracker, position: Int) {
        try {
            if (isVisible(this)) {
                BannerTracker.trackBanner(position)
            }
        } catch (e: java.lang.Exception) {
            Logger.logException(e)
        }
    }

    override fun cellInited(cell: BaseCell<*>) {
        this.cell = cell
        // The cell itself is the click handler, so click behaviour is driven by the cell's own
        // data.
        setOnClickListener(cell)
    }

    @Keep
    fun onHomeTabVisibilityChanged(event: Event) {
        // The event carries the flag as the string "true"; any other value, including a missing
        // one, is treated as hidden.
        if ("true" == event.args["visible"]) {
            visible = true
            cell?.let {
                // Only activated cells report, so a cell that was bound but is not active does not
                // report when the tab returns.
                if (it.mIsActivated) {
                    handleTracking(it)
                }
            }
        } else {
            visible = false
            // Forgetting these keys lets the impressions report again the next time the tab is
            // shown.
            NewUserZoneTracker.viewImpressionTracked.remove("voucher_banner")
            NewUserZoneTracker.viewImpressionTracked.remove("top_visual")
            HomeCampaignTracker.viewImpressionTracked.remove("home_campaign_top_visual")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A cell with visible=false collapses to zero height while keeping its width, instead of
        // being removed from the layout.
        if (cell?.hasParam("visible") == true && cell?.optBoolParam("visible") == false) {
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.getMode(heightMeasureSpec)))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun postBindView(cell: BaseCell<*>) {
        TangramImageHandler.setOptimalSize(this, cell.optIntParam("estimate-width"), cell.optIntParam("estimate-height"))
        // 尝试自定义Bitmap的格式
        try {
            val decodeFormatInt = cell.optIntParam("preferDecodeFormat")
            // Values matching neither format leave the image loader's default decode format in
            // place.
            val decodeFormat = PreferDecodeFormat(decodeFormatInt)
            if (decodeFormat == PreferDecodeFormat.RGB565) {
                TangramImageHandler.setOptionImageRequest(
                    this,
                    DecodeFormatImageOptions(DecodeFormat.PREFER_RGB_565)
                )
            } else if (decodeFormat == PreferDecodeFormat.ARGB8888) {
                TangramImageHandler.setOptionImageRequest(
                    this,
                    DecodeFormatImageOptions(DecodeFormat.PREFER_ARGB_8888)
                )
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // skin bg 先用 ARGB8888
        if ("landing_page_banners_1" == cell.parentId) {
            TangramImageHandler.setOptionImageRequest(
                this,
                DecodeFormatImageOptions(DecodeFormat.PREFER_ARGB_8888)
            )
        }

        setCompId(this, cell)
        // A non-empty gifImgUrl takes priority over imgUrl.
        if (cell.hasParam("gifImgUrl") && cell.optStringParam("gifImgUrl").isNotEmpty()) {
            ImageUtils.doLoadImageUrl(this, cell.optStringParam("gifImgUrl"))
        } else {
            ImageUtils.doLoadImageUrl(this, cell.optStringParam("imgUrl"))
        }
        contentDescription = cell.optStringParam("identifier")
        cell.style?.let {
            if (!it.aspectRatio.isNaN()) {
                // Applied only when the style defines an aspect ratio, since NaN means unset.
                setRatio(it.aspectRatio, 2)
            }
        }
        setOnClickListener(cell)
        cell.style?.let {
            // The style's padding array is ordered top, right, bottom, left, while setPadding
            // expects left, top, right, bottom, so the indexes are reordered.
            this.setPadding(
                it.padding[3],
                it.padding[0],
                it.padding[1],
                it.padding[2]
            )
        }
        handleTracking(cell)
        // Registered on every bind; the listener is a single instance held by this view.
        cell.serviceManager?.getService(BusSupport::class.java)?.register(homeTabVisibilityChangeListener)
    }

    override fun postUnBindView(cell: BaseCell<*>) {
        // Clearing cell stops later visibility events from tracking an unbound cell.
        this.cell = null
        setOnClickListener(null)
    }
}
