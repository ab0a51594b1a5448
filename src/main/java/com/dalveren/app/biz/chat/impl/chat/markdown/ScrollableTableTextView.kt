package com.dalveren.app.biz.chat.impl.chat.markdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text partial of a markdown reply (its tables drawn by the chat's table plugin). */
class ScrollableTableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs)
