package com.dalveren.app.biz.user.ui.auth2.util

/** A React Native page's close: the page it was and the data (JSON text) it closed with. */
data class RnPopResult(val page: String?, val data: String?)
