package com.dalveren.android.pluginchat

import android.annotation.SuppressLint
import com.dalveren.android.pluginchat.dagger.application.AppComponent
import com.dalveren.android.pluginchat.dagger.application.AppModule
import com.dalveren.android.pluginchat.dagger.application.ChatAppComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponent
import com.dalveren.android.pluginchat.dagger.user.UserComponentImpl

@SuppressLint("StaticFieldLeak")
object ChatComponents {
    /**
     * Built once when ChatComponents is first accessed; it needs ChatFeatureProvider.init to have
     * run, or the lateinit reads throw.
     */
    @JvmField
    val applicationComponent: ChatAppComponent = AppComponent(
        AppModule(
            ChatFeatureProvider.application,
            ChatFeatureProvider.getChatContext(),
        ),
    )

    /**
     * Mutable so a new login can swap in a fresh user component built on the same application
     * component.
     */
    var userComponent: UserComponent = UserComponentImpl(applicationComponent)
}
