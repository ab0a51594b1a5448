/*
 * Assigning filters replaces any earlier input filters. LengthFilter keeps only what fits, so
 * pasting five digits after four typed inserts just the first two.
 */
package com.dalveren.design.otpedittext

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import androidx.appcompat.widget.AppCompatEditText

/** The design system's code input: digits only, six at most. */
class OTPRobotoEditText(context: Context) : AppCompatEditText(context) {
    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(6))
    }
}
