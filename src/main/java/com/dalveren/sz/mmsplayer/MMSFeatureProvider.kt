package com.dalveren.sz.mmsplayer

import com.dalveren.base.BaseFeatureProvider

/**
 * The media player plugin's entry, in the plugin loader's list; once it is initialised the loader
 * tells the app's media listener, which puts the player's React bridges in the bridge registry.
 */
class MMSFeatureProvider : BaseFeatureProvider()
