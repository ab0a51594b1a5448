package com.dalveren.app.application.shopeetask.ab

import com.dalveren.abt.AbtManager
import com.dalveren.app.apm.ApmUtil
import com.dalveren.app.commonbiz.baseui.manager.BaseUiManager
import com.dalveren.app.container.web.api.WebApi
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.datacollection.common.manager.DataCollectionManager

/**
 * Runs after each AB test hot update: tells RN web content about it and refreshes data collection.
 */
class AbTestHotUpdateListener : AbtManager.UpdateListener {
    override fun onUpdate(data: String?) {
        // Throws if no WebApi service is registered, so nothing after this runs.
        val webService = ServiceRouter.getInstance()
            .get(WebApi::class.java)!!
        webService.notifyRNAppEvent("ABTESTING_UPDATE_DATA_COMPLETED", "")

        // A failure in the data collection refresh is swallowed so the report below still runs.
        runCatching {
            DataCollectionManager.getInstance().collector.dck.refresh()
        }
        // The report is sent only when ApmUtil is disabled.
        if (!ApmUtil.isEnabled()) {
            BaseUiManager.getInstance().report(null, "AB Test hot update triggered")
        }
    }
}
