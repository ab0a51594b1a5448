/*
 * The inner edit text is built without attrs, so XML attributes reach only the frame; callers use
 * editText for text, hints and listeners.
 */
package com.dalveren.design.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/** The design system's text input: a box holding one edit text, padded by the box's own padding. */
class CustomRobotoEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * Created and added in the initialiser, so the child exists once construction ends; it fills
     * the width and wraps its height.
     */
    val editText: EditText = AppCompatEditText(context).also {
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
