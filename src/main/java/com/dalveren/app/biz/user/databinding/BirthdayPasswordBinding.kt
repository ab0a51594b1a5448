package com.dalveren.app.biz.user.databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText
import com.dalveren.app.biz.user.ui.auth2.password.set.v1.BirthdayField
import com.dalveren.app.biz.user.ui.auth2.password.set.v1.SignUpErrorView

/** The views of the birthday password page. */
class BirthdayPasswordBinding(
    @JvmField val root: View,
    @JvmField val customPasswordEditText: PasswordCustomEditText,
    @JvmField val cpfField: EditText,
    @JvmField val birthdayField: BirthdayField,
    @JvmField val errorView: SignUpErrorView,
    @JvmField val btnContinue: TextView,
)
