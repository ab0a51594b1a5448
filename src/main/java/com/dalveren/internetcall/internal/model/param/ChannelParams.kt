package com.dalveren.internetcall.internal.model.param

/** How a call is started: media type and the engine's audio and video profiles and scenario. */
class ChannelParams(@JvmField val mediaType: Int, @JvmField val audioProfile: Int, @JvmField val videoProfile: Int, @JvmField val scenario: Int)
