package com.dalveren.internetcall.model.param

/** How a call is started: media type and the engine's audio and video profiles and scenario. */
class ChannelOptions(@JvmField val mediaType: Int, @JvmField val audioProfile: Int, @JvmField val videoProfile: Int, @JvmField val scenario: Int)
