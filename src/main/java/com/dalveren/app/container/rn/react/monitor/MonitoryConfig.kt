package com.dalveren.app.container.rn.react.monitor

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped config of the product page's YMAL item card image monitor ("pdp_ymal_item_card_monitor"),
 * kept from shrinking: whether it runs, how many finished items are sent in one event, every how
 * many layout events the visibility check runs, and the bottom margin and card height (dp) of the
 * visibility check. Absent fields take the defaults: disabled, each item sent alone, every event
 * checked.
 */
@Keep
class MonitoryConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("waiting_number")
    val waitingNumber: Int = 0,
    @SerializedName("filter_count")
    val filterCount: Int = 1,
    @SerializedName("can_show_height")
    val canShowHeight: Int = 0,
    @SerializedName("card_height")
    val cardHeight: Int = 0,
)
