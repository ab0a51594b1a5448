package com.dalveren.app.commonbiz.baseui.ui.common

import android.app.Activity

/** A screen's progress indicator, as the auth views name it: the modal progress of [ProgressHelper]. */
class ProgressView(activity: Activity) : ProgressHelper(activity)
