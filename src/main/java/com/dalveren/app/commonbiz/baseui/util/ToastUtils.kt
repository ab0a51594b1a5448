/*
 * Shows short toasts through the application object, so a toast needs no screen context and can
 * outlive the screen that asked for it.
 */
package com.dalveren.app.commonbiz.baseui.util

import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication

/** Short toasts on the application context. */
object ToastUtils {
    @JvmStatic
    fun show(resId: Int) {
        Toast.makeText(ShopeeApplication.get(), resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(text: String) {
        Toast.makeText(ShopeeApplication.get(), text, Toast.LENGTH_SHORT).show()
    }
}
