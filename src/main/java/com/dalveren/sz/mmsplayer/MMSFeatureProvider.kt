package com.dalveren.sz.mmsplayer

import com.dalveren.base.BaseFeatureProvider

/** The media player plugin's entry; the plugin loader tells the media listener once it is initialised. */
abstract class MMSFeatureProvider : BaseFeatureProvider()
