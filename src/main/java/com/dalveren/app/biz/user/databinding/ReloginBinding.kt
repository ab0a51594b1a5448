package com.dalveren.app.biz.user.databinding

import android.widget.TextView
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText

/** The views of the relogin page. */
class ReloginBinding(
    @JvmField val tvLoginId: TextView,
    @JvmField val passwordField: PasswordCustomEditText,
    @JvmField val btnLogin: TextView,
    @JvmField val btnRetry: TextView,
    @JvmField val layoutOtherMethods: android.view.View,
)
