package com.dalveren.filepreview.databinding

import android.widget.LinearLayout
import android.widget.TextView

/** The views of the preview of a file that can't be shown (`unsupported_preview`). */
class UnsupportedPreviewBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val fileName: TextView,
    @JvmField val fileOpenButton: TextView,
    @JvmField val fileSize: TextView,
)
