package com.dalveren.internetcall.internal.model.param

/** The channel to join and the token that admits to it. */
class ChannelInfoParams(@JvmField val channelId: String, @JvmField val token: String)
