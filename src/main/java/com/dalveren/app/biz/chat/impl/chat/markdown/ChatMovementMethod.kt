package com.dalveren.app.biz.chat.impl.chat.markdown

import android.text.method.LinkMovementMethod

/**
 * The chat text's movement method: taps reach the clickable spans of the markdown (links, images).
 */
object ChatMovementMethod : LinkMovementMethod()
