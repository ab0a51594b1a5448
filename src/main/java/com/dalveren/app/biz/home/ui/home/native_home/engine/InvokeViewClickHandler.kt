/*
 * Applied to a ClickHandlerBase as a function, it takes the component data from the event's view
 * cache and passes it, with the view, to handleClick.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine

import com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers.ClickHandlerBase
import com.dalveren.leego.vaf.virtualview.event.EventData
import org.json.JSONObject

/**
 * Hands a click of a virtual view to a feed click handler with the view's component data; a view
 * without JSON component data is declined (false), so its own link is opened instead.
 */
class InvokeViewClickHandler(private val data: EventData) : (ClickHandlerBase) -> Boolean {
    override fun invoke(handler: ClickHandlerBase): Boolean {
        // A missing view or view cache, or data that is not a JSONObject, gives false before any
        // handler runs.
        val componentData = data.mVB?.viewCache?.componentData as? JSONObject ?: return false
        handler.handleClick(data.mVB, componentData)
        return true
    }
}
