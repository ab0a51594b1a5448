/*
 * Password field whose input is masked, with validity reduced to a non-empty check.
 */
package com.dalveren.app.biz.user.ui.auth2.password

import android.content.Context
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText

/** A password input; a password is valid when it is not empty. */
class PasswordCustomEditText(context: Context) : AppCompatEditText(context) {
    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    /**
     * A null or empty text is invalid; whitespace alone still counts as valid.
     */
    fun isValid(): Boolean = !text.isNullOrEmpty()
}
