// Stands for the short-video SDK's service switches (not in the tree): pre-init stays on the caller's thread.
package com.dalveren.sz.serviceinterface

object ServiceSwitches {
    @JvmField
    var preInitOffMainThread = false
}
