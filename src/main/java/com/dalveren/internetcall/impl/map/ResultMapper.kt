/*
 * Copies code, message and data across unchanged, so a 0 code still reads as success after
 * mapping.
 */
package com.dalveren.internetcall.impl.map

import com.dalveren.internetcall.internal.model.InternetCallResult
import com.dalveren.internetcall.model.CallResult

/** Maps the engine's [CallResult] onto the module's [InternetCallResult]. */
object ResultMapper {
    fun map(result: CallResult): InternetCallResult = InternetCallResult(result.code, result.message, result.data)
}
