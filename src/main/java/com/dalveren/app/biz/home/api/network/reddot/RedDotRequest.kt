package com.dalveren.app.biz.home.api.network.reddot

/** The red dots asked for, each with the value the app has stored. */
data class RedDotRequest(val items: List<RedDotItem>)
