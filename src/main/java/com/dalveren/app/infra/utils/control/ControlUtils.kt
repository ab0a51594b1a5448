/*
 * Hides the soft keyboard for whichever view has focus.
 */
package com.dalveren.app.infra.utils.control

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object ControlUtils {
    /** Hides the soft keyboard of the screen [context] is. */
    @JvmStatic
    fun hideKeyboard(context: Context) {
        // Only an Activity with a focused view gives a window token; any other Context, or no
        // focus, returns without doing anything.
        val view = (context as? Activity)?.currentFocus ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
