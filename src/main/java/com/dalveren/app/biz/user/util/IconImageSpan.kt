package com.dalveren.app.biz.user.util

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An icon shown in a text in place of the characters it covers, aligned as [verticalAlignment] says. */
class IconImageSpan(drawable: Drawable, verticalAlignment: Int) : ImageSpan(drawable, verticalAlignment)
