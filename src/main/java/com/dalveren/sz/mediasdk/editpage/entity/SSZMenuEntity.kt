package com.dalveren.sz.mediasdk.editpage.entity

import androidx.annotation.Keep

/**
 * Menu item; id and funcName are fixed, while display fields and usable, which defaults to true,
 * can change.
 */
@Keep
data class SSZMenuEntity(val id: Int,
                         var iconResId: Int,
                         var textResId:Int,
                         var text: String?,
                         val funcName: String,
                         var usable: Boolean = true) {

}
