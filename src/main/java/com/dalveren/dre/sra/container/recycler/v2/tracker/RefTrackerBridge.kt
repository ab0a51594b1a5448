package com.dalveren.dre.sra.container.recycler.v2.tracker

import com.alibaba.fastjson.JSONObject

/**
 * Implementations scope tracking side effects to ownerRef and become inert after release.
 */
internal interface RefTrackerBridge {
    val ownerRef: String

    fun execute(command: RefTrackerCommand)

    fun onImageLoaded(result: Any?)

    fun trackUserAction(jsonObject: JSONObject)

    fun release()
}
