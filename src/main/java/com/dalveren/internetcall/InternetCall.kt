/*
 * Declares the engine surface that InternetCallHandle wraps: InternetCallRegistry builds each
 * handle over a WebRtcEngine and puts an InternetCallImpl on top of it. ResultMapper turns
 * CallResult values into the module's InternetCallResult. Each argument type is the public twin of
 * a module param class with the same fields, such as ChannelInfoOptions and ChannelInfoParams.
 */
package com.dalveren.internetcall

import com.dalveren.internetcall.listener.InternetCallListener
import com.dalveren.internetcall.model.CallResult
import com.dalveren.internetcall.model.param.ChannelInfoOptions
import com.dalveren.internetcall.model.param.ChannelOptions
import com.dalveren.internetcall.model.param.ConfigOptions
import com.dalveren.internetcall.model.param.RecordingOptions
import com.dalveren.internetcall.model.param.RoomOptions

/**
 * The media call API of the call engine (the WebRTC add-on), which an [com.dalveren.internetcall.model.InternetCallHandle]
 * holds as its delegate. Operations answer a [CallResult]; the queries answer plain booleans.
 */
interface InternetCall {
    fun getConfig(): CallResult
    fun isSupported(key: String): Boolean
    fun getDefaultConfig(): CallResult
    fun getConfigFor(key: String): CallResult
    fun setVideoEnabled(enabled: Boolean): CallResult
    fun getLocalStream(): CallResult
    fun getRemoteStream(): CallResult
    fun isConnected(): Boolean
    fun setAudioEnabled(enabled: Boolean): CallResult
    fun isInitialized(): Boolean
    fun setSpeakerOn(enabled: Boolean): CallResult
    fun setMuted(muted: Boolean): CallResult
    fun setCameraOn(enabled: Boolean): CallResult
    fun isRecording(): Boolean
    fun release(): CallResult
    /**
     * ListenerAdapter is one such listener; it forwards connection changes to the module's
     * InternalCallListener.
     */
    fun addListener(listener: InternetCallListener)
    fun startCall(options: ChannelOptions): CallResult
    fun createRoom(options: RoomOptions): CallResult
    fun joinChannel(options: ChannelInfoOptions): CallResult
    fun updateConfig(options: ConfigOptions): CallResult
    fun startRecording(options: RecordingOptions): CallResult
}
