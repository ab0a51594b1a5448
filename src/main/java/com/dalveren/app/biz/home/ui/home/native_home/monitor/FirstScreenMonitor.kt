/*
 * Collects image requests from the image handler, each added as pending under its image key. On
 * the first global layout with children, it keeps only the images whose views are on screen. That
 * layout calls FirstScreenFinishTask with TEMPLATE_RENDER unless collection has already finished.
 * Each later load result clears its key, and the one that empties the set after layout calls the
 * task again with REMOTE as the source. Subclasses supply templateKey and onAllImageLoadComplete;
 * imageRefs, recordImage and stopped come from NativeImageLoaderMonitor.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.dalveren.app.biz.launch.api.monitor.AssistTag
import com.dalveren.core.imageloader.DataSource
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase
import java.util.Collections

/**
 * Watches the images of the home screen's first screen in [group]: the image handler tells it of
 * each image requested and loaded; the first layout with content is the first screen rendered: it
 * keeps the images whose views are on screen and finishes the first screen ([FirstScreenFinishTask]),
 * which may wait until none of them is pending any more.
 */
abstract class FirstScreenMonitor(val group: ViewGroup) : NativeImageLoaderMonitor(),
    ViewTreeObserver.OnGlobalLayoutListener {
    abstract val templateKey: String

    /** Set once the screen's image collection is finished (its images or its timeout). */
    @Volatile
    @JvmField
    var imageCollectFinished = false

    /**
     * Another name for imageCollectFinished; both read and write the same field.
     */
    var isUpLoadedData: Boolean
        get() = imageCollectFinished
        set(value) {
            imageCollectFinished = value
        }

    /** The keys of the first screen's images still loading. */
    val imageIdSets: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /**
     * Exposes the same synchronized set read-only, not as a copy, so it changes as loads arrive.
     */
    val pendingImages: Set<String>
        get() = imageIdSets

    /** This monitor's tag in the launch report. */
    val assistTag by lazy { AssistTag(tag) }

    /** Whether each layout filters the images again, not only the first one with content. */
    var needRefresh = false

    /** Run once the first screen is finished (a refresh that waited for it). */
    var pendingCallback: (() -> Unit)? = null

    /**
     * Built on first read by casting the provider's result; a result of any other type throws
     * ClassCastException there.
     */
    val fixImageJudgeConfig: Lazy<FixImageJudgeConfig> = lazy { FixImageJudgeConfigProvider().invoke() as FixImageJudgeConfig }

    private var laidOut = false

    /** The first screen's images are all in; [source] is where the last came from. */
    abstract fun onAllImageLoadComplete(source: String?)

    override fun onGlobalLayout() {
        // Skips a layout when monitoring has stopped, when the group has no children yet, or when
        // filtering has already run once and needRefresh is off.
        if (stopped || group.childCount == 0 || (laidOut && !needRefresh)) {
            return
        }
        laidOut = true
        filterImageAfterLayout()
        // The first screen's template is rendered: it is finished now unless the image judge
        // config has it wait for its pending images.
        if (!imageCollectFinished) {
            FirstScreenFinishTask(this, TEMPLATE_RENDER).invoke()
        }
    }

    /** Keeps the images whose views are shown on screen; those are the first screen's. */
    open fun filterImageAfterLayout() {
        // Locks imageRefs, as onImageRequested does, so no image is recorded while the filter
        // walks the entries.
        synchronized(imageRefs) {
            val entries = imageRefs.entries.iterator()
            while (entries.hasNext()) {
                val target = entries.next().value.get()
                val view = target as? View ?: (target as? ImageBase)?.nativeView
                // isShown also checks the ancestors' visibility, and getGlobalVisibleRect is false
                // when no part of the view is on screen, such as a view below the list's bottom
                // edge.
                if (view == null || !view.isShown || !view.getGlobalVisibleRect(Rect())) {
                    entries.remove()
                }
            }
            imageIdSets.retainAll(imageRefs.keys)
        }
    }

    override fun onImageRequested(
        imageView: ImageView?, baseView: ImageBase?, apmTag: Any?, url: String?, hasPlaceholder: Boolean,
        configuredPlaceholder: Drawable?, needOptimize: Boolean, originalType: String?, thumbnailType: String?
    ) {
        if (stopped || url == null) {
            return
        }
        synchronized(imageRefs) {
            recordImage(url, imageView, baseView)
            imageIdSets.add(url.toImageKey())
        }
    }

    override fun onImageLoadResult(
        imageView: ImageView?, baseView: ImageBase?, url: String, imageKey: String, thumbnailType: String?,
        needOptimize: Boolean, placeHolder: Drawable?, isSuccess: Boolean, listImageIds: String?, needRecord: String?
    ) {
        // remove returns false for a key that is no longer pending, such as an off-screen image,
        // so that result is ignored; a failed load clears its key just like a successful one.
        if (stopped || !imageIdSets.remove(imageKey)) {
            return
        }
        // Before the first layout the set may empty without finishing, because that layout decides
        // which images belong to the first screen. For example, with keys a and b pending after
        // layout, the finish comes with whichever of the two arrives later.
        if (laidOut && imageIdSets.isEmpty()) {
            FirstScreenFinishTask(this, DataSource.REMOTE.toString()).invoke()
        }
    }

    companion object {
        /** The finish reason of a first screen finished when its template is rendered. */
        const val TEMPLATE_RENDER = "TEMPLATE_RENDER"
    }

    /** Which screens wait for their images before finishing (remote config "app_performance.fix_image_judge_issues"). */
    data class FixImageJudgeConfig(
        val fixFirstScreen: Boolean = false,
        val fixBEDataScreen: Boolean = false,
        val waitSeconds: Int = 3,
        val extra: String? = null
    )
}
