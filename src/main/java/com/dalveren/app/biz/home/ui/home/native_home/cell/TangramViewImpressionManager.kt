package com.dalveren.app.biz.home.ui.home.native_home.cell

import com.google.gson.JsonObject
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeNavigator
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageFeatureToggleManager
import com.dalveren.app.biz.home.ui.home.native_home.tracker.BaseTracker
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.structure.view.ITangramViewLifeCycle
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Reports one impression per cellType while the home tab is visible, shared across every instance
 * through the companion set.
 */
abstract class TangramViewImpressionManager(val cellType: String) :
    ITangramViewLifeCycle {
    companion object {
        // Cell types whose impression has already been reported
        private val impressionTrackedCellSet =
            Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

        @JvmStatic
        fun getFeatureToggleManager(): FeatureToggleManager {
            return HomeComponents.getHomeComponent().getFeatureToggleManager()
        }
    }

    private val mFeatureToggleManager by lazy {
        getFeatureToggleManager()
    }

    abstract fun getImpressionData(): JsonObject?

    private fun clearImpression() {
        if (!HomepageFeatureToggleManager.isHomepageTrackingImprovement) {
            return
        }
        // Removing the key lets this cell type report again the next time the tab is shown.
        impressionTrackedCellSet.remove(cellType)
    }

    private fun trackImpressionOnWorkThread() {
        if (!HomepageFeatureToggleManager.isHomepageTrackingImprovement ||
            impressionTrackedCellSet.contains(cellType)
        ) {
            return
        }
        // Visibility is checked before switching threads; trackImpression checks it again on the
        // worker.
        if (NativeHomeView.isVisible) {
            NativeHomeNavigator.runOnWorkThread("tangramViewImp") {
                trackImpression()
            }
        }
    }

    fun onHomeTabVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            trackImpression()
        } else {
            clearImpression()
        }
    }

    override fun postBindView(cell: BaseCell<*>) {
        trackImpressionOnWorkThread()
    }

    override fun postUnBindView(cell: BaseCell<*>) {
    }

    fun trackImpression() {
        if (!HomepageFeatureToggleManager.isHomepageTrackingImprovement ||
            impressionTrackedCellSet.contains(cellType)
        ) {
            return
        }
        // The type is marked before it is reported, so two threads never both report it; it stays
        // marked even when data is null, so a type with no data is never retried until it is cleared.
        if (NativeHomeView.isVisible && impressionTrackedCellSet.add(cellType)) {
            val data = getImpressionData()
            if (data != null) {
                // getImpressionData must include a viewObjects array; any element that is not an
                // object is skipped.
                val ja = data.getAsJsonArray("viewObjects")
                val viewObjects = mutableListOf<JsonObject>()
                for (element in ja) {
                    if (element is JsonObject) {
                        viewObjects.add(element.asJsonObject)
                    }
                }
                val targetType = data.get("targetType")?.asString ?: ""
                val pageSection = data.get("pageSection")?.asString ?: ""
                val pageType = data.get("pageType")?.asString ?: ""
                val schemaId = data.get("schemaId")?.asString ?: ""
                BaseTracker.trackImpression(targetType, pageSection, pageType, schemaId, viewObjects)
            }
        }
    }
}
