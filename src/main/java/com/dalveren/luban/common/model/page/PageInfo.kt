/*
 * Page ids of an event, serialised with Gson. The SerializedName keys fix the JSON field names, so
 * renaming the properties does not change the output.
 */
package com.dalveren.luban.common.model.page

import com.google.gson.annotations.SerializedName

/** The page an event happened on: its id and the page it was opened from. */
class PageInfo {
    @SerializedName("pageId")
    var pageId: String? = null

    @SerializedName("fromPageId")
    var fromPageId: String? = null
}
