package com.dalveren.app.biz.user.databinding

import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.design.otpedittext.OTPRobotoEditText

/** The views of the OTP page. */
class OtpBinding(
    @JvmField val root: View,
    @JvmField val btnContinue: TextView,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val loadingViewContainer: ImageView,
    @JvmField val otpVerificationCode: OTPRobotoEditText,
    @JvmField val scrollView: ScrollView,
    @JvmField val stubOtpError: ViewStub,
    @JvmField val tvPhoneNumber: TextView,
    @JvmField val tvResendAction: TextView,
    @JvmField val tvResendCooldown: TextView,
    @JvmField val tvTip: TextView,
)
