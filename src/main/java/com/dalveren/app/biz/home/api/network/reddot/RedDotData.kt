package com.dalveren.app.biz.home.api.network.reddot

/** The red dots the server answers. */
data class RedDotData(val items: List<RedDotItem>)
