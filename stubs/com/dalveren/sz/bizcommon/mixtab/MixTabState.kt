// Stands for the short-video SDK's mix tab state (not in the tree): the last auto-landing result.
package com.dalveren.sz.bizcommon.mixtab

object MixTabState {
    @JvmField
    var autoLandingResult: Boolean? = null
}
