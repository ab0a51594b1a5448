package com.dalveren.app.biz.user.ui.auth2.password.reset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.dalveren.app.biz.user.ui.auth2.BaseAuthActivity
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder

/** The password reset screen, opened from a login page on the page [pageId] of the reset. */
class ResetPasswordActivity : BaseAuthActivity() {
    class IntentBuilder(private val activity: Activity) :
        ActivityIntentBuilder<IntentBuilder>(Intent(activity, ResetPasswordActivity::class.java)) {
        fun entryPoint(entryPoint: String) = apply { intent.putExtra("entryPoint", entryPoint) }

        fun fromSource(fromSource: String?) = apply { intent.putExtra("fromSource", fromSource) }

        fun pageId(pageId: Int) = apply { intent.putExtra("pageId", pageId) }

        fun start() = activity.startActivity(intent)
    }

    override fun getFromSource(): String? = intent.getStringExtra("fromSource")

    override fun onCreateContent(savedInstanceState: Bundle?) {
        setContent(LinearLayout(this))
    }
}
