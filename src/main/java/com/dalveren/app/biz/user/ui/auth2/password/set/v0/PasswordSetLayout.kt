/*
 * Builds the v0 password set page in code, binds it, and attaches itself as the presenter's view.
 * Continue submits the password and the log-out choice only when the password is non-empty. The
 * presenter's start and stop hooks follow attachment to the window. Success calls back into the
 * activity through `onSet`.
 */
package com.dalveren.app.biz.user.ui.auth2.password.set.v0

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.dalveren.app.biz.user.databinding.PasswordSetBinding
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetView
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.app.commonbiz.baseutils.util.Navigator
import com.dalveren.vn.R

/**
 * The password set page: the new password, whether to log out of the other devices, and the help
 * link (where the region has a help article); Continue hands them to the presenter.
 */
class PasswordSetLayout(
    private val activity: Activity,
    private val presenter: PasswordSetPresenter,
    private val onSet: () -> Unit,
) : LinearLayout(activity), PasswordSetView {
    /**
     * Bound to the hosting activity and exposed through `getNavigator`.
     */
    private val navigator = Navigator(activity)
    val binding: PasswordSetBinding

    init {
        orientation = VERTICAL
        val content = LinearLayout(activity).apply { id = R.id.layoutContent; orientation = VERTICAL }
        // Uses `PasswordCustomEditText` so that Continue can check the password with `isValid`.
        content.addView(PasswordCustomEditText(activity).apply { id = R.id.customPasswordEditText; setHint(R.string.sp_new_password_hint) })
        content.addView(LinearLayout(activity).apply {
            id = R.id.layoutKickOutCheckboxInclude
            addView(AppCompatCheckBox(activity).apply { id = R.id.cbKickOut })
            addView(TextView(activity).apply { id = R.id.tvKickOut; setText(R.string.sp_kick_out_other_devices) })
        })
        content.addView(Button(activity).apply { id = R.id.btnContinue; setText(R.string.sp_label_continue) })
        // Reading `value` triggers the lazy region lookup; the help link is added only when a URL
        // exists.
        if (PasswordHelpLinks.helpUrl.value != null) {
            content.addView(TextView(activity).apply { setText(R.string.sp_password_help); setOnClickListener(HelpLinkClickListener(this@PasswordSetLayout)) })
        }
        addView(ScrollView(activity).apply { id = R.id.scrollView; addView(content) })
        // Created after every view is added, from this layout.
        binding = PasswordSetBindingFactory(this).invoke() as PasswordSetBinding
        binding.btnContinue.setOnClickListener {
            // An empty password makes Continue do nothing, with no message.
            if (binding.customPasswordEditText.isValid()) {
                // The checkbox state becomes the `logoutOtherDevices` flag of the request.
                presenter.submit(binding.customPasswordEditText.text.toString(), binding.layoutKickOutCheckboxInclude.cbKickOut.isChecked)
            }
        }
        // From here on, results from the presenter reach this page.
        presenter.view = this
    }

    fun getNavigator(): Navigator = navigator

    /**
     * Starts the presenter only once the page is attached to the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.onStart()
    }

    override fun onDetachedFromWindow() {
        // Stops the presenter before the view's own detach runs.
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Hands success to the activity-supplied callback.
     */
    override fun onPasswordSet() = onSet()

    override fun showError(message: String) = ToastUtils.show(message)
}
