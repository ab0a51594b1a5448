// Stands for the live plugin's auto full screen switch (not in the tree): on until turned off, with the feed's first source.
package com.dalveren.live.livewrapper.autofullscreen

object AutoFullScreenConfig {
    @JvmField
    var enableAutoFullScreen = true

    /** Whether auto full screen applies now: the switch, with no reason against it. */
    @JvmStatic
    fun checkAutoFullScreen(): Pair<Boolean, String?> = Pair(enableAutoFullScreen, null)

    /** The first known source of the live feed's preloads; empty until one is known. */
    @JvmField
    var currentFrom: String? = ""
}
