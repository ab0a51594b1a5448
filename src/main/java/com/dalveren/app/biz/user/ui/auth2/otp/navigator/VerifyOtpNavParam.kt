package com.dalveren.app.biz.user.ui.auth2.otp.navigator

/** What an OTP page is opened with: the phone number or account the code goes to. */
class VerifyOtpNavParam(val target: String)
