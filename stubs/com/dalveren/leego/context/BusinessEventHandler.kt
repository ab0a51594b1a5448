// Stand-in for the DRE (leego) template renderer's business event handler. The renderer is a
// native engine that is not rebuilt here; messages sent to it are dropped.
package com.dalveren.leego.context

class BusinessEventHandler {
    companion object {
        /** A named message for DRE pages. */
        class DREMSG(val name: String, val content: String)

        @JvmStatic
        fun sendToDRE(msg: DREMSG) {
        }
    }
}
