package com.dalveren.app.biz.chat.impl.chat.banner

/** How a banner is displayed (see [BannerDisplayConfig]); the tree names none of its modes. */
enum class BannerDisplayMode
