/*
 * Delegates both accessors to the AppModule, so the same application and context come back on
 * every call.
 */
package com.dalveren.android.pluginchat.dagger.application

import android.app.Application
import com.dalveren.core.context.CoreContext

class AppComponent(private val module: AppModule) : ChatAppComponent {
    override fun application(): Application = module.application

    override fun context(): CoreContext = module.context
}
