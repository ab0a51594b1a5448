// Stands for the live plugin's auto full screen switch (not in the tree): on until turned off.
package com.dalveren.live.livewrapper.autofullscreen

object AutoFullScreenConfig {
    @JvmField
    var enableAutoFullScreen = true
}
