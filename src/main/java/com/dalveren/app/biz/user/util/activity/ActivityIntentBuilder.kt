package com.dalveren.app.biz.user.util.activity

import android.content.Intent

/**
 * Builds the intent that starts a screen of the user part; its extras, such as the login
 * navigation param, are put into [intent]. [T] is the concrete builder.
 */
open class ActivityIntentBuilder<T : ActivityIntentBuilder<T>>(val intent: Intent)
