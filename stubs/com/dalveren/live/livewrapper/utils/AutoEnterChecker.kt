// Stands for the live plugin's auto-enter rule (not in the tree): no launch enters live by itself.
package com.dalveren.live.livewrapper.utils

import android.content.Context
import android.content.Intent
import com.dalveren.sz.serviceinterface.LaunchNoIntentReason

object AutoEnterChecker {
    @JvmStatic
    fun shouldAutoEnter(context: Context, launchIntent: Intent?, reason: LaunchNoIntentReason?): Boolean = false
}
