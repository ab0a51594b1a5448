package com.dalveren.internetcall.model

/** The call engine's answer to an operation: [code] 0 is success, else [message] tells why; [data] is its value. */
class CallResult(@JvmField val code: Int, @JvmField val message: String, @JvmField val data: Any? = null)
