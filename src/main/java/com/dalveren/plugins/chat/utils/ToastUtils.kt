/*
 * Shows text in a short toast from the given context; @JvmStatic lets Java call it directly.
 */
package com.dalveren.plugins.chat.utils

import android.content.Context
import android.widget.Toast

/** Short toasts of the chat cards. */
object ToastUtils {
    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
