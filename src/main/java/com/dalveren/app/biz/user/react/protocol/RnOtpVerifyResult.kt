package com.dalveren.app.biz.user.react.protocol

/** What the React verify page hands back: its verify token, the seed and the channel the code went through. */
class RnOtpVerifyResult(val vCodeToken: String?, val seed: String?, val channelType: Number?)
