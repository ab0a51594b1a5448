package com.dalveren.app.biz.user.api.data.viewmodel

/** A user who logged in on this device, with when the terms consent is next to be checked. */
data class CachedLoggedInUser(
    val userId: Long,
    var nextTosConsentCheckTimestamp: Long? = null,
)
