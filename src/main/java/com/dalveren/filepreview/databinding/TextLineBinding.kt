package com.dalveren.filepreview.databinding

import android.widget.TextView

/** The views of a text preview's line (`item_text_line`): the line is its own root. */
class TextLineBinding(
    @JvmField val rootView: TextView,
    @JvmField val textView: TextView,
)
