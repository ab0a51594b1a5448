package com.dalveren.app.biz.user.databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

/** The views of the "log out of other devices" row. */
class KickOutCheckboxBinding(
    @JvmField val root: LinearLayout,
    @JvmField val cbKickOut: AppCompatCheckBox,
    @JvmField val layoutKickOutCheckbox: LinearLayout,
    @JvmField val tvKickOut: TextView,
)
