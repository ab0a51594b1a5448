package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

/** Which page of a list a request asks for, and how many entries a page holds. */
class PagingParams(
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("page") val page: Int
)
