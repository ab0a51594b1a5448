/*
 * Mutable neither way: fields are final, and isSuccess is recomputed from code each time, so any
 * nonzero code, negative included, is a failure.
 */
package com.dalveren.internetcall.internal.model

/** The outcome of a call operation: [code] 0 is success, else [message] tells why; [data] is its value. */
class InternetCallResult(@JvmField val code: Int, @JvmField val message: String, @JvmField val data: Any?) {
    val isSuccess: Boolean
        get() = code == 0
}
