package com.dalveren.app.container.rn.react.protocol

/**
 * A null list and an empty list are both allowed here; the class itself does not tell them apart.
 */
data class DREGetModuleInfoRequest(
    val moduleNameList: List<String>? = null
)
