package com.dalveren.app.container.dre.tracker

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.LcpCustomInfo
import com.dalveren.leego.adapter.tracker.LCPPerfData
import com.dalveren.leego.adapter.tracker.LCPPerfTrackerUtils
import com.dalveren.luban.api.custom.ICustomEvent
import com.dalveren.luban.api.lcp.ILcpInfo

class LcpTrackerReporter : Function2<String, ILcpInfo, LcpCustomInfo?> {
    override fun invoke(key: String, lcpInfo: ILcpInfo): LcpCustomInfo? {
        // Only keys in lcpPageKeys or paths containing "dre/" (any case) are handled; all other
        // keys return null.
        if (key in DreTrackerConfig.lcpPageKeys || key.contains("dre/", ignoreCase = true)) {
            val quiltStat: String? = try {
                val utils = LCPPerfTrackerUtils.INSTANCE
                // With stats disabled the result is null, so no custom info is returned; a missing
                // LCPPerfData yields an empty stat instead.
                if (!utils.isStatsEnable()) {
                    null
                } else {
                    val data: LCPPerfData? = LCPPerfData.INSTANCE
                    if (data != null) {
                        DreLcpTracker.prepareReport()
                        utils.trackLCPTS()
                        utils.trackLCPIdmageCoverageRate("100.0")
                        utils.trackLCPDuration()
                        val event: ICustomEvent? = DreLcpTracker.buildCustomEvent(data)
                        event?.report()
                        val stat = DreLcpTracker.buildLcpStat(data)
                        // The stat is built before clearData so it still reads this page's values;
                        // clearing afterwards keeps them from leaking into the next report.
                        data.clearData()
                        stat
                    } else {
                        ""
                    }
                }
            } catch (e: Throwable) {
                // Tracking failures must not break the page; report an empty stat instead
                ""
            }
            if (quiltStat != null) {
                return LcpCustomInfo("", "", quiltStat)
            }
        }

        return null
    }
}
