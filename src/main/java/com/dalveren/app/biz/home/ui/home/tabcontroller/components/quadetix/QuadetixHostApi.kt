package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import ai.quadetix.plugin.api.QuadetixHostBridge
import android.app.Application

/** What the host app gives the assistant plugin: the application it runs in. */
class QuadetixHostApi(val application: Application) : QuadetixHostBridge
