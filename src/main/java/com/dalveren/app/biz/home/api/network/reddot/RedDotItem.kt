package com.dalveren.app.biz.home.api.network.reddot

/** One red dot: its type (the home page's is 28) and its value. */
data class RedDotItem(val type: Int, val value: Int)
