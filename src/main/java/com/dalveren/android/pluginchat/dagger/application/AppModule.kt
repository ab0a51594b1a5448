package com.dalveren.android.pluginchat.dagger.application

import android.app.Application
import com.dalveren.core.context.CoreContext

/** What the chat plugin's application component is built from. */
class AppModule(val application: Application, val context: CoreContext)
