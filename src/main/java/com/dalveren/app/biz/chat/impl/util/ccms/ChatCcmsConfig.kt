package com.dalveren.app.biz.chat.impl.util.ccms

import com.dalveren.app.commonbiz.baseui.data.store.setting.ImageConfig

/** The chat's CCMS settings' defaults, used while the CCMS config gives none. */
object ChatCcmsConfig {

    /** The tree gives no default thumbnail size; 320 by 320 here. */
    @JvmStatic
    fun defaultImageConfig(): ImageConfig = ImageConfig(320, 320)
}
