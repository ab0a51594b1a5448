/*
 * A single untyped slot, null until assigned; readers must cast and check it.
 */
package com.dalveren.app.container.dre.service

/** The DRE bridge service: the impression listener each DRE page's engine is given; none is set yet. */
object DREBridgeServiceImpl {
    @JvmField
    var impressionListener: Any? = null
}
