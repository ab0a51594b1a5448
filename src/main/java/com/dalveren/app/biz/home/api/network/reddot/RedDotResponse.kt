package com.dalveren.app.biz.home.api.network.reddot

/** The red dot endpoint's answer; data is null when the server gives none. */
data class RedDotResponse(val data: RedDotData?)
