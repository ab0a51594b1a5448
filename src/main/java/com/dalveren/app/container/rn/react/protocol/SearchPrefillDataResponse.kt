package com.dalveren.app.container.rn.react.protocol

import com.dalveren.navigator.NavigatorData

data class SearchPrefillDataResponse(
    val result: String
) : NavigatorData() {
    /**
     * Only the result field is printed, so any state inherited from NavigatorData never appears in
     * logs.
     */
    override fun toString(): String {
        return "SearchPrefillDataResponse(result=$result)"
    }
}
