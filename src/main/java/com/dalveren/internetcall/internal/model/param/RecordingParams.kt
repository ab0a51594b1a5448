package com.dalveren.internetcall.internal.model.param

/** What to record of a channel, where to, and in which form. */
class RecordingParams(@JvmField val channelId: String, @JvmField val uid: Long, @JvmField val storagePath: String, @JvmField val format: String, @JvmField val sampleRate: Int, @JvmField val channelCount: Int, @JvmField val maxDuration: Long)
