package com.dalveren.app.biz.user.ui.auth2.simdetection.domain

import android.content.Context

/** The SIM detection of the phone sign-in, over the application context. */
class SimDetectionDomain(val context: Context)
