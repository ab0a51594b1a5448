package com.dalveren.app.biz.user.apprl.routes

import com.google.gson.annotations.SerializedName

/**
 * Gson wrapper exposing only the extraParams object.
 */
data class ParsedParam(
    @SerializedName("extraParams")
    val extraParams: ExtraParams
)
