package com.dalveren.internetcall.model.param

/** The channel to join and the token that admits to it. */
class ChannelInfoOptions(@JvmField val channelId: String, @JvmField val token: String)
