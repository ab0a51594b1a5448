package com.dalveren.app.commonbiz.baseui.ui.common

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView

/** An action bar icon. */
class IconImageView(context: Context) : AppCompatImageView(context)
