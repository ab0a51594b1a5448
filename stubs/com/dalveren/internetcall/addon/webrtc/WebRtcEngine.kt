package com.dalveren.internetcall.addon.webrtc

import com.dalveren.internetcall.InternetCall
import com.dalveren.internetcall.listener.InternetCallListener
import com.dalveren.internetcall.model.CallResult
import com.dalveren.internetcall.model.param.ChannelInfoOptions
import com.dalveren.internetcall.model.param.ChannelOptions
import com.dalveren.internetcall.model.param.ConfigOptions
import com.dalveren.internetcall.model.param.RecordingOptions
import com.dalveren.internetcall.model.param.RoomOptions
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the WebRTC add-on's call engine (a media engine with native code, not to be had here):
 * it keeps the session's settings, switches and channel, and tells its listeners when the channel is
 * joined or left. It carries no audio or video.
 */
class WebRtcEngine : InternetCall {
    private val defaults = mapOf("region" to "", "environment" to "live")
    private val config = HashMap(defaults)
    private val listeners = CopyOnWriteArrayList<InternetCallListener>()
    private val switches = HashMap<String, Boolean>()

    @Volatile
    private var channelId: String? = null

    @Volatile
    private var initialized = true

    @Volatile
    private var recording = false

    private fun ok(data: Any? = null) = CallResult(0, "ok", data)

    private fun notConnected() = CallResult(1, "not in a channel")

    private fun switch(name: String, on: Boolean): CallResult {
        switches[name] = on
        return ok(on)
    }

    @Synchronized
    override fun getConfig() = ok(HashMap(config))

    override fun isSupported(key: String) = key in setOf("audio", "video", "speaker", "camera", "recording")

    override fun getDefaultConfig() = ok(defaults)

    @Synchronized
    override fun getConfigFor(key: String) = config[key]?.let { ok(it) } ?: CallResult(2, "no setting $key")

    @Synchronized
    override fun setVideoEnabled(enabled: Boolean) = switch("video", enabled)

    override fun getLocalStream() = channelId?.let { ok("local:$it") } ?: notConnected()

    override fun getRemoteStream() = channelId?.let { ok("remote:$it") } ?: notConnected()

    override fun isConnected() = channelId != null

    @Synchronized
    override fun setAudioEnabled(enabled: Boolean) = switch("audio", enabled)

    override fun isInitialized() = initialized

    @Synchronized
    override fun setSpeakerOn(enabled: Boolean) = switch("speaker", enabled)

    @Synchronized
    override fun setMuted(muted: Boolean) = switch("muted", muted)

    @Synchronized
    override fun setCameraOn(enabled: Boolean) = switch("camera", enabled)

    override fun isRecording() = recording

    override fun release(): CallResult {
        val left = channelId
        channelId = null
        recording = false
        initialized = false
        left?.let { id -> listeners.forEach { it.onConnectionChanged(id, false) } }
        return ok()
    }

    override fun addListener(listener: InternetCallListener) {
        listeners.add(listener)
    }

    @Synchronized
    override fun startCall(options: ChannelOptions): CallResult {
        config["mediaType"] = options.mediaType.toString()
        return ok()
    }

    override fun createRoom(options: RoomOptions) =
        if (options.roomId.isBlank()) CallResult(3, "no room id") else ok(options.roomId)

    override fun joinChannel(options: ChannelInfoOptions): CallResult {
        if (options.channelId.isBlank()) return CallResult(3, "no channel id")
        channelId = options.channelId
        listeners.forEach { it.onConnectionChanged(options.channelId, true) }
        return ok(options.channelId)
    }

    @Synchronized
    override fun updateConfig(options: ConfigOptions): CallResult {
        config["appKey"] = options.appKey
        config["region"] = options.region
        config["environment"] = options.environment
        config.putAll(options.extra)
        return ok()
    }

    override fun startRecording(options: RecordingOptions): CallResult {
        if (channelId == null || options.channelId != channelId) return notConnected()
        recording = true
        return ok(options.storagePath)
    }
}
