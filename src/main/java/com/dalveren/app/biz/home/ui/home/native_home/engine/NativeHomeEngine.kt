/*
 * Builds, for one Context, the home page's list and a leego engine bound to it, wiring services in
 * declaration order: cells and supports first, then the virtual views' context, then the UBT
 * reporter, which needs both that context's event manager and the engine's bus. The init block
 * then sets the global image setter. setData turns a LoadResult into the engine's card array. The
 * companion's values are shared by every engine in the process.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.content.Context
import com.dalveren.leego.vlayout.VirtualLayoutManager
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeController
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.virtualview.VirtualViewManager
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import java.lang.ref.WeakReference
import com.dalveren.app.biz.home.ui.home.native_home.cell.SimpleImgView
import com.dalveren.app.biz.home.ui.home.native_home.cell.TopBannerPlaceholderCell
import com.dalveren.app.biz.home.ui.home.native_home.cell.TopBannerPlaceholderRevampCell
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DDItemCardCell
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DDItemCardView
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.eventbus.BusSupport
import com.dalveren.leego.support.SimpleClickSupport
import com.dalveren.leego.util.ImageUtils
import com.dalveren.leego.vaf.framework.VafContext
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.ClickEventProcessor
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.ImpressionReportListener
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.LeegoUbtReporterDelegate
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.SpanClickEventProcessor
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.VideoEndEventProcessor
import com.dalveren.app.biz.home.ui.home.native_home.engine.delegate.VideoStartEventProcessor
import com.dalveren.impression.ImpressionManager
import com.dalveren.leego.vaf.virtualview.Helper.VVImpressionCacheInterceptor
import org.json.JSONArray
import org.json.JSONObject

/**
 * The native home page's engine: the list the page's cells are laid out in by the leego engine,
 * with the home cells registered by type, the engine's bus, the home click support, the virtual
 * views' page context (whose clicks go to the feed's click processor) and the home image loading.
 */
class NativeHomeEngine(context: Context) {
    /**
     * Kotlin initializes properties in declaration order, so the list already has its
     * VirtualLayoutManager when tangramEngine below binds it.
     */
    val recyclerView: RecyclerView = RecyclerView(context).apply {
        layoutManager = VirtualLayoutManager(context)
    }

    /** The page's controller, told when the page is back at its top (none is made in the tree). */
    @JvmField
    var homeController: NativeHomeController? = null

    val tangramEngine = TangramEngine(context).apply {
        registerCell(TopBannerPlaceholderCell.TYPE, TopBannerPlaceholderCell::class.java)
        registerCell(TopBannerPlaceholderRevampCell.TYPE, TopBannerPlaceholderRevampCell::class.java)
        registerCell(SimpleImgView.TYPE, SimpleImgView::class.java)
        // The feed's item cards show their item's image (the feed's item template is not in the tree).
        registerCell(DDItemCardCell.TYPE, DDItemCardCell::class.java, DDItemCardView::class.java)
        // This BusSupport is the instance ubtReporter later gets back through getService, so it
        // has to be registered before that property is built.
        register(BusSupport::class.java, BusSupport())
        register(SimpleClickSupport::class.java, HomeCellClickSupport())
        bindView(recyclerView)
    }

    /** The processors that see each click of a virtual view before the feed's click routing. */
    val eventProcessors: MutableList<IEventProcessor> = mutableListOf()

    /** The virtual views' page context: a click of a virtual view (event 0) goes to the feed's click processor. */
    val vafContext = VafContext(context).also {
        tangramEngine.register(VafContext::class.java, it)
        // The processor receives this engine while the engine is still being constructed:
        // ubtReporter, the image setter and serverData are not set yet at this point.
        it.eventManager.register(0, DdItemClickProcessor(this))
        // The virtual views' preload (virtualview/VirtualViewManager) works in this context; the
        // first one made also has it keep the remote list of the views to preload, from the config
        // the launch has already fetched and from each update.
        if (VirtualViewManager.vafContext == null) {
            // runCatching drops any failure of the config lookup, so the engine is still built and
            // the shared reference below is still set.
            runCatching {
                val module = "shopee_performance-android"
                CcmsConfigManager.getInstance().addModuleListener(module, VirtualViewManager.INSTANCE)
                val fetched = CcmsConfigManager.getInstance().getModuleConfigs(module)
                // Only the fetched configs' keys are passed on; an empty result leaves the
                // listener to wait for an update.
                if (fetched.isNotEmpty()) VirtualViewManager.INSTANCE.onModuleUpdate(module, fetched.keys.toList())
            }
        }
        // Every engine overwrites the shared reference, so the preload uses the last engine built.
        // Because the reference is weak, it does not keep the context alive.
        VirtualViewManager.vafContext = WeakReference(it)
    }

    /**
     * The page's UBT reporter: its click processor sees each click of a virtual view before the feed's
     * click routing; span clicks (event 12), video starts (10) and ends (11) go to its processors; the
     * page's impression manager (virtual views reported once until their cache is cleared) hands the
     * views' impressions to it; it hears the bus's home tab refresh and visibility events.
     */
    val ubtReporter = LeegoUbtReporterDelegate().also { reporter ->
        eventProcessors.add(ClickEventProcessor(reporter))
        vafContext.eventManager.register(10, VideoStartEventProcessor(reporter))
        vafContext.eventManager.register(11, VideoEndEventProcessor(reporter))
        vafContext.eventManager.register(12, SpanClickEventProcessor(reporter))
        // Makes one impression manager per engine and shares it between the reporter and
        // vafContext, so both feed the same report listener.
        reporter.impressionManager = ImpressionManager().apply {
            interceptors.add(VVImpressionCacheInterceptor())
            addImpressionListener(ImpressionReportListener(reporter))
        }
        vafContext.impressionManager = reporter.impressionManager
        val bus = tangramEngine.getService(BusSupport::class.java)
        for (type in listOf("onDDAutoRefreshTriggered", "onHomeTabRefreshTriggered", "onHomeTabVisibilityChanged")) {
            bus.register(BusSupport.wrapEventHandler(type, null, reporter, type))
        }
    }

    init {
        // ImageUtils.imageSetter is global, so each new engine sets it again, and every cell image
        // of any engine loads through TangramImageHandler.doLoadImageUrl.
        ImageUtils.imageSetter = ImageUtils.ImageSetter { view, url -> TangramImageHandler.doLoadImageUrl(view, url) }
    }

    /** The server data that the list shows, last handed on by the data loader. */
    var serverData: JSONObject? = null
        private set

    /**
     * Shows the homepage data of [result]: each component of its component list, in that order, is
     * a card of the engine (the component's "data").
     */
    fun setData(result: DSLDataLoader.LoadResult) {
        serverData = result.serverData
        val cards = JSONArray()
        val data = result.serverData
        val ids = data?.optJSONArray("component_list")
        for (i in 0 until (ids?.length() ?: 0)) {
            val id = ids!!.optString(i)
            // Ids whose entry or data object is missing are skipped, so there can be fewer cards
            // than ids; for example, ids [a, b] with data only under b give one card.
            val card = data?.optJSONObject(id)?.optJSONObject("data") ?: continue
            // Copies the data through its text before adding id, so the server data is left
            // unchanged; the id key replaces any id the data already had.
            cards.put(JSONObject(card.toString()).put("id", id))
        }
        tangramEngine.setData(cards)
    }

    /**
     * These values are process-wide: all engines share one exception object and one filter, so a
     * link let through on one page is blocked on another within the window.
     */
    companion object {
        /** Reported when an organic item is clicked while no click of it is in progress. */
        @JvmField
        val staleViewHolderException = Exception("DailyDiscoveryCell onClickEvent(), stale viewholder issue")

        /** The links the feed's clicks may not open now. */
        @JvmField
        val urlFilter = RepeatClickUrlFilter()
    }
}
