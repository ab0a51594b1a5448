package com.dalveren.mpidspeechtotext.network

import com.google.protobuf.ByteString
import com.google.protobuf.Struct
import com.google.protobuf.Value
import com.dalveren.mpidspeechtotext.STTEngineConfig
import com.dalveren.mpidspeechtotext.data.AACPackage
import java.util.UUID
import streaming_asr_gateway.StreamingAsr.BinFrameParams
import streaming_asr_gateway.StreamingAsr.Command
import streaming_asr_gateway.StreamingAsr.EndParams
import streaming_asr_gateway.StreamingAsr.ReqHeader
import streaming_asr_gateway.StreamingAsr.StartParams

class CommandGenerator {

    companion object {
        private const val TAG = "CommandGenerator"
    }

    var sid: String = ""
        private set

    fun generateSid(userId: String, sceneId: String) {
        // Every header built later reuses this sid, so call this before generating any command;
        // until then sid is empty.
        this.sid = "sid-$userId-$sceneId-${UUID.randomUUID()}"
    }

    private fun createCommonHeader(): ReqHeader.Builder {
        return ReqHeader.newBuilder().apply {
            this.sessionId = sid
            this.requestId = generateRequestId()
            this.clientTimestamp = System.currentTimeMillis()
        }
    }

    private fun generateRequestId(): String {
        // The request id embeds the sid plus a fresh UUID, so it differs on every command of the
        // same session.
        return "$sid-${UUID.randomUUID()}"
    }

    private fun toProtoValue(v: Any): Value {
        return Value.newBuilder().apply {
            when (v) {
                is String -> this.stringValue = v
                is Boolean -> this.boolValue = v
                is Number -> this.numberValue = v.toDouble()
                else -> this.stringValue = v.toString()
            }
        }.build()
    }

    fun generateStartCMD(config: STTEngineConfig, token: String, ansConfig: Map<String, Boolean> = emptyMap()): ByteArray {
        val startParams = StartParams.newBuilder().apply {
            this.language = config.language
            this.audioFormat = "aac"
            this.pipelineVersion = 1
            this.resultType = config.resultType
            this.token = token
            // Business extension parameters
            putAllBizExt(config.bizExt.mapValues { (_, value) -> toProtoValue(value) })
            // Active noise suppression config, sent only when given
            if (ansConfig.isNotEmpty()) {
                // All flags go under the single "ans" key as one struct, e.g. {"denoise": true}
                // becomes ans -> {denoise: true}.
                putAnsConfig(
                    "ans",
                    Value.newBuilder().apply {
                        structValue = Struct.newBuilder().apply {
                            ansConfig.forEach { (key, enabled) ->
                                putFields(key, Value.newBuilder().apply { boolValue = enabled }.build())
                            }
                        }.build()
                    }.build()
                )
            }
        }.build()

        return Command.newBuilder().apply {
            setHeader(createCommonHeader().apply { this.command = "start" })
            setStartParams(startParams)
        }.build().toByteArray()
    }

    fun generateFrameCMD(aacp: AACPackage): ByteArray {
        return Command.newBuilder().apply {
            setHeader(createCommonHeader().apply {
                this.command = "bin-frame"
                this.recordTimestamp = aacp.recordTimestamp
            })
            setBinFrameParams(BinFrameParams.newBuilder().apply {
                this.index = aacp.index
                this.duration = aacp.duration
                this.useVad = aacp.useVAD
                // Offset is meaningful only with VAD; without it 0 is sent whatever the package
                // holds.
                this.offset = if (aacp.useVAD) aacp.offset else 0
                this.active = aacp.active
                // A null stream is sent as an empty string rather than leaving the field unset.
                this.stream = aacp.stream ?: ""
            }.build())
            // The audio bytes are copied into the message, so later changes to aacp.data do not
            // affect it.
            this.data = ByteString.copyFrom(aacp.data)
        }.build().toByteArray()
    }

    fun generateEndCMD(changeISP: Boolean, asrMetrics: Map<String, Long> = emptyMap()): ByteArray {
        return Command.newBuilder().apply {
            // The end header carries only the session id and the command name
            setHeader(ReqHeader.newBuilder().apply {
                this.sessionId = sid
                this.command = "end"
            })
            setEndParams(EndParams.newBuilder().apply {
                this.changeIsp = changeISP
                // Add ASR metrics as key-value pairs
                asrMetrics.forEach { (key, value) ->
                    putMetrics(
                        key,
                        Value.newBuilder().apply {
                            // Long metrics are sent as doubles, with the same precision limit
                            // above 2^53.
                            numberValue = value.toDouble()
                        }.build()
                    )
                }
            }.build())
        }.build().toByteArray()
    }

}
