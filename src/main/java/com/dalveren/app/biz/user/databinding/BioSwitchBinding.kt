package com.dalveren.app.biz.user.databinding

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

/** The views of the sign-up page's biometric switch (layout bio_switch). */
class BioSwitchBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val guidelineContentBottom: Guideline,
    @JvmField val guidelineContentTop: Guideline,
    @JvmField val imgIconBio: AppCompatImageView,
    @JvmField val switchEnableBio: Switch,
    @JvmField val txtEnableBioDesc: TextView,
    @JvmField val viewEnableBioDivider: View,
)
