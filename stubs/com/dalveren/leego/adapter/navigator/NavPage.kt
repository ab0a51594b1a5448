// Stand-in for the DRE (leego) renderer's page model, an outside engine: the page's url
// ("dre/<module>"), its params and page id.
package com.dalveren.leego.adapter.navigator

import java.io.Serializable

class NavPage(val url: String) : Serializable {
    var params: MutableMap<String, Any?> = linkedMapOf()

    var pageId: Long = 0

    val moduleName: String
        get() = url.removePrefix("dre/")
}
