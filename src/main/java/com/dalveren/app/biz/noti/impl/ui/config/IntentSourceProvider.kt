package com.dalveren.app.biz.noti.impl.ui.config

class IntentSourceProvider(private val activity: NotiFzConfigActivity) : () -> ConfigSource {

    override fun invoke(): ConfigSource {
        // Only the exact extra "ccms" selects the CCMS source; a missing or other value falls back
        // to AB.
        return if (activity.intent.getStringExtra("type") == "ccms") {
            CcmsConfigSource()
        } else {
            AbConfigSource()
        }
    }
}
