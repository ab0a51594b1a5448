package com.dalveren.app.container.rn.react.monitor

import androidx.annotation.Keep

/**
 * Gson-mapped config of the product page's YMAL item card image monitor ("pdp_ymal_item_card_monitor"),
 * kept from shrinking: whether it runs, how many finished items are sent in one event, every how
 * many layout events the visibility check runs, and the bottom margin and card height (dp) of the
 * visibility check. Absent fields take the defaults: disabled, each item sent alone, every event
 * checked.
 */
@Keep
class MonitoryConfig(
    val enable: Boolean = false,
    val waitingNumber: Int = 0,
    val filterCount: Int = 1,
    val canShowHeight: Int = 0,
    val cardHeight: Int = 0,
)
