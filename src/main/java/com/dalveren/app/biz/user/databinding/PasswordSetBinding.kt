package com.dalveren.app.biz.user.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText

/** The views of the password set page. */
class PasswordSetBinding(
    @JvmField val root: View,
    @JvmField val btnContinue: TextView,
    @JvmField val customPasswordEditText: PasswordCustomEditText,
    @JvmField val layoutContent: LinearLayout,
    @JvmField val layoutKickOutCheckboxInclude: KickOutCheckboxBinding,
    @JvmField val scrollView: ScrollView,
)
