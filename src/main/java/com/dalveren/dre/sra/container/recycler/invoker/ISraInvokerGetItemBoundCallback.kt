/*
 * Success delivers the bounds as a fastjson JSONObject; failure takes no argument, so it carries
 * no further detail.
 */
package com.dalveren.dre.sra.container.recycler.invoker

import com.alibaba.fastjson.JSONObject

/** Receives an item's bounds, or the news that the item is not shown. */
interface ISraInvokerGetItemBoundCallback {
    fun onGetItemBoundSuccess(result: JSONObject)

    fun onGetItemBoundFailed()
}
