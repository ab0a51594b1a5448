// Stands for the short-video SDK's location helper (not in the tree): the callback it was given.
package com.dalveren.sz.bizcommon.location

object LocationUtil {
    @JvmField
    var locationCallback: Any? = null
}
