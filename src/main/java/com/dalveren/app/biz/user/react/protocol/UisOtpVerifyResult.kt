package com.dalveren.app.biz.user.react.protocol

/** What a carrier (UIS) verification hands back: its verify token and the seed. */
class UisOtpVerifyResult(val vCodeToken: String?, val seed: String?)
