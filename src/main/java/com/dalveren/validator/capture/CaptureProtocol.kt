package com.dalveren.validator.capture

import org.json.JSONObject

internal object CaptureProtocol {
    private val allowedKeys = setOf(
        "protocolVersion",
        "requestId",
        "command",
        "bootId",
        "sessionId",
        "notAfterElapsedMs",
        "requestedLeaseMs",
        "maxDurationMs",
    )

    /**
     * Rejects with IllegalArgumentException (from require) or JSONException on any malformed
     * input; callers get no partial request.
     */
    fun parseRequest(raw: String): CaptureRequest {
        // Limit is on UTF-8 bytes, not chars, so multi-byte text hits the 3072 cap sooner.
        require(raw.toByteArray(Charsets.UTF_8).size <= 3072)
        val json = JSONObject(raw)
        // Unknown keys fail the whole request rather than being ignored.
        require(json.keys().asSequence().all { it in allowedKeys })
        require(json.readLong("protocolVersion", -1L) == 1L) { "UNSUPPORTED_PROTOCOL" }
        // Required: a missing key makes get throw JSONException, so the non-null assertion always
        // holds.
        val command = json.optString64("command", optional = false)!!
        require(command in setOf("CAPABILITIES", "START", "HEARTBEAT", "STOP", "STATUS"))
        val requestId = json.optString64("requestId", optional = false)!!
        require(Regex("[A-Za-z0-9_-]{1,64}").matches(requestId))
        val bootId = json.optString64("bootId")
        val sessionId = json.optString64("sessionId")
        // Optional ids are checked only when present; a JSON null is not a String and fails in
        // optString64.
        if (sessionId != null) require(Regex("[A-Za-z0-9_-]{1,64}").matches(sessionId))
        if (bootId != null) require(Regex("[A-Za-z0-9_-]{1,64}").matches(bootId))
        return CaptureRequest(
            requestId = requestId,
            command = command,
            bootId = bootId,
            sessionId = sessionId,
            notAfterElapsedMs = json.readLong("notAfterElapsedMs"),
            requestedLeaseMs = json.readLong("requestedLeaseMs", 600000L),
            maxDurationMs = json.readLong("maxDurationMs", 600000L),
        )
    }

    /**
     * All five checks must hold; an empty package, pid 0 or an env outside the four listed fails.
     */
    fun isValidSdkConfig(
        pid: Int,
        packageName: String,
        env: String,
        appId: Int,
        debuggable: Boolean,
    ): Boolean = debuggable &&
        packageName.isNotEmpty() &&
        pid > 0 &&
        appId >= 0 &&
        env in setOf("test", "staging", "uat", "live")

    fun buildResponse(
        requestId: String,
        status: CaptureStatus,
        packageName: String,
        pid: Int,
        appId: Int,
        env: String,
        debuggable: Boolean,
        strict: Boolean,
        reuseSessionInfo: Boolean,
    ): JSONObject {
        val sdkReady = isValidSdkConfig(pid, packageName, env, appId, debuggable)
        // Passing true for debuggable lets a session be built from the current values even when
        // the app is not debuggable, so the response can still describe it.
        val session = (if (reuseSessionInfo) status.sessionInfo else null)
            ?: if (isValidSdkConfig(pid, packageName, env, appId, true)) {
                CaptureSessionInfo(packageName, pid, appId, env)
            } else {
                null
            }
        // Only an OK result is downgraded: to SDK_NOT_READY when strict and not ready, or when no
        // session exists at all. Other error codes pass through.
        val code = if (status.code == "OK" && (strict && !sdkReady || session == null)) {
            "SDK_NOT_READY"
        } else {
            status.code
        }
        // A reused session that no longer matches the current pid, package, appId or env reports
        // sdkReady false.
        val ready = sdkReady && session != null &&
            session.packageName == packageName &&
            session.pid == pid &&
            session.appId == appId &&
            session.env == env
        val json = JSONObject()
            .put("protocolVersion", 1)
            .put("requestId", requestId)
            .put("code", code)
            .put("bootId", status.bootId)
            .put("elapsedRealtimeMs", status.elapsedRealtimeMs)
            .put("pid", session?.pid ?: pid)
            .put("sdkReady", ready)
        val reportedPackageName = session?.packageName ?: packageName
        if (reportedPackageName.isNotEmpty()) {
            json.put("packageName", reportedPackageName)
        }
        // Not-ready responses mask appId and env with fixed placeholders instead of session
        // values.
        if (code == "SDK_NOT_READY") {
            json.put("appId", -1).put("env", "unknown")
        } else {
            session?.let { json.put("appId", it.appId).put("env", it.env) }
        }
        status.sessionId?.let { json.put("sessionId", it) }
        return json
            .put("state", status.state)
            .put("reason", status.reason)
            .put("leaseRemainingMs", status.leaseRemainingMs)
            .put("highestAssignedSeq", status.highestAssignedSeq)
            .put("emittedEvents", status.emittedEvents)
            .put("droppedEvents", status.droppedEvents)
    }

    private fun JSONObject.optString64(key: String, optional: Boolean = true): String? {
        if (!has(key) && optional) return null
        val value = get(key)
        // Non-string values, including numbers, are rejected, not converted.
        require(value is String && value.length <= 64)
        return value
    }

    // Unlike JSONObject.optLong, only accepts integral JSON numbers.
    private fun JSONObject.readLong(key: String, default: Long = 0L): Long {
        if (!has(key)) return default
        val value = get(key)
        // Fractional or string numbers are rejected; JSONObject may hold small integers as Int, so
        // both types are accepted.
        require(value is Int || value is Long)
        return (value as Number).toLong()
    }
}
