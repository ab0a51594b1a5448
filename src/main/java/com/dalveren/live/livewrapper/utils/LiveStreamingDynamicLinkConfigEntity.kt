package com.dalveren.live.livewrapper.utils

import com.google.gson.annotations.SerializedName

/**
 * Without a remote value, this relative path is the default for the qcViolation link.
 */
data class LiveStreamingDynamicLinkConfigEntity(
    @SerializedName("qcViolation")
    var qcViolation: String? = "creator-center/violation/overview?prePage=livestreaming_setup",
)
