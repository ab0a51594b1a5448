/*
 * Answers from whatever server data the loader holds at call time, so before any load, or for an
 * id the data lacks, every component reads as not on the first screen.
 */
package com.dalveren.app.biz.home.provider

import com.dalveren.app.biz.home.api.monitor.HomepageLaunchInfoService
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader

/**
 * The homepage's launch facts that the homepage service hands out, read from the server data the
 * home data loader holds last.
 */
object HomepageLaunchInfoServiceProxy : HomepageLaunchInfoService {

    /** A component is on the first screen when the server marked its object "is_1st_screen". */
    override fun isFirstScreenComp(comId: String?): Boolean {
        if (comId == null) return false
        return DSLDataLoader.serverData?.optJSONObject(comId)?.optBoolean("is_1st_screen") == true
    }
}
