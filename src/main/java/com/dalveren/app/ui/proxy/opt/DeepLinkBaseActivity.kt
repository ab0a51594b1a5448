package com.dalveren.app.ui.proxy.opt

import androidx.appcompat.app.AppCompatActivity

/** Base of the activities that receive deep links. */
open class DeepLinkBaseActivity : AppCompatActivity()
