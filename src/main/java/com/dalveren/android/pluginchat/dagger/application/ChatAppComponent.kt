/*
 * AppComponent answers both calls from its AppModule, and UserComponentImpl keeps one as
 * appComponent.
 */
package com.dalveren.android.pluginchat.dagger.application

import android.app.Application
import com.dalveren.core.context.CoreContext

/** The chat plugin's application-wide component: the application and the plugin's context. */
interface ChatAppComponent {
    fun application(): Application

    fun context(): CoreContext
}
