/*
 * Runs the password reset as three pages swapped inside one activity: account entry, OTP entry and
 * password set. The inner OTP presenter calls the back end and moves the flow forward. Its `view`
 * field decides where a refusal goes: the OTP page when one is attached, otherwise a toast. The
 * `account` and `resetTicket` fields carry values from one page to the next. The reset ticket must
 * be stored before the password page is built, because that page copies it into its presenter's
 * state.
 */
package com.dalveren.app.biz.user.ui.auth2.password.reset

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor
import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.ui.auth2.BaseAuthActivity
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseFragment
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseView
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpPresenter
import com.dalveren.app.biz.user.ui.auth2.password.set.v0.PasswordSetLayout
import com.dalveren.app.biz.user.ui.auth2.password.set.v0.PasswordSetPresenter
import com.dalveren.app.biz.user.ui.auth2.password.set.v1.BirthdayPasswordLayout
import com.dalveren.app.biz.user.ui.auth2.password.set.v1.BirthdayPasswordSetPresenter
import com.dalveren.app.biz.user.ui.auth2.tracking.TrackingScenario
import com.dalveren.app.biz.user.util.activity.ActivityIntentBuilder
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.app.infra.utils.NetworkEventBus
import com.dalveren.vn.R
import com.google.gson.JsonObject

/**
 * The password reset screen, opened from a login page: the account, then the code the back end sent
 * to it (the OTP page), then the new password (the password set page); a refused step shows the back
 * end's message.
 */
class ResetPasswordActivity : BaseAuthActivity() {
    /**
     * Chains extras onto the intent. `fromSource` and `scenario` are the ones this activity reads
     * back.
     */
    class IntentBuilder(private val activity: Activity) :
        ActivityIntentBuilder<IntentBuilder>(Intent(activity, ResetPasswordActivity::class.java)) {
        fun entryPoint(entryPoint: String) = apply { intent.putExtra("entryPoint", entryPoint) }

        fun fromSource(fromSource: String?) = apply { intent.putExtra("fromSource", fromSource) }

        fun pageId(pageId: Int) = apply { intent.putExtra("pageId", pageId) }

        /** The sign-up scenario the new password is set under; KYC_BR asks for the birthday too. */
        fun scenario(scenario: String?) = apply { intent.putExtra("scenario", scenario) }

        fun start() = activity.startActivity(intent)
    }

    /**
     * Kept across page swaps, so returning to the account page fills in the last account entered.
     */
    var account: String = ""
        private set
    /**
     * Token from a successful verify; null until then, and copied into the password presenter's
     * state when that page is built.
     */
    private var resetTicket: String? = null
    /**
     * The page currently shown, updated on every swap.
     */
    var page: View? = null
        private set

    override fun getActionBarTitle(): String = getString(R.string.sp_forgot_password)

    override fun getFromSource(): String? = intent.getStringExtra("fromSource")

    /**
     * Every launch begins on the account page.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) = showAccountPage()

    /**
     * Records the page before showing it, so `page` always matches what is on screen.
     */
    private fun show(view: View) {
        page = view
        setContent(view)
    }

    private fun showAccountPage() {
        val input = EditText(this).apply { setHint(R.string.sp_login_account_hint); setText(account) }
        show(form(input, R.string.sp_label_next) {
            account = input.text.toString().trim()
            // The OTP page opens only when the send succeeded. On failure the account page stays
            // and the refusal is toasted, since no OTP page is attached yet.
            if (otpPresenter.sendCode()) show(OtpBaseFragment(this, otpPresenter, account))
        })
    }

    /** The password set page, with the reset ticket the code gave. */
    private fun showPasswordPage() {
        // Only an exact KYC_BR match takes the birthday page; a null or any other scenario uses
        // the plain page.
        if (intent.getStringExtra("scenario") == TrackingScenario.KYC_BR.scenario) return showBirthdayPasswordPage()
        // Each showing builds a new presenter, and the reset ticket is set on its state before the
        // page can submit.
        val presenter = PasswordSetPresenter(NetworkEventBus(), SetPasswordInteractor(NetworkEventBus()))
        presenter.getState().resetTicket = resetTicket
        show(PasswordSetLayout(this, presenter) {
            // Only this page toasts on success; the birthday page just returns RESULT_OK and
            // finishes.
            ToastUtils.show(R.string.sp_password_reset_done)
            setResult(RESULT_OK)
            finish()
        })
    }

    /** The birthday password page, with the reset ticket the code gave. */
    private fun showBirthdayPasswordPage() {
        val presenter = BirthdayPasswordSetPresenter(NetworkEventBus(), SetPasswordInteractor(NetworkEventBus()))
        presenter.getState().resetTicket = resetTicket
        show(BirthdayPasswordLayout(this, presenter) {
            setResult(RESULT_OK)
            finish()
        })
    }

    /**
     * A vertical layout with the input above a single button that runs `onClick`.
     */
    private fun form(input: EditText, button: Int, onClick: () -> Unit) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(input)
        addView(Button(context).apply { setText(button); setOnClickListener { onClick() } })
    }

    /** Whether the back end took the step; its message is shown when not. */
    private fun answered(answer: AccountBackend.Answer): Boolean {
        // An errcode of 0 means the back end took the step; any other value is a refusal.
        if (answer.response.errcode == 0) return true
        // A null message is toasted as an empty string.
        ToastUtils.show(answer.response.err_message ?: "")
        return false
    }

    /** The back end's refusal as the OTP page reads it: its error code and message. */
    private fun refusal(answer: AccountBackend.Answer) = JsonObject().apply {
        // Carries the error code and message under the keys `error` and `err_message`.
        addProperty("error", answer.response.errcode)
        addProperty("err_message", answer.response.err_message)
    }

    /** Sends and verifies the code; on the OTP page a refused step goes to the page, else to a toast. */
    private val otpPresenter = object : OtpPresenter<OtpBaseView>() {
        override fun sendCode(): Boolean {
            val answer = AccountBackend.sendResetCode(account)
            // With no attached page, which is the account page case, the answer goes through
            // `answered` and a refusal becomes a toast.
            val page = view ?: return answered(answer)
            // With a page attached, the refusal goes to the page and no toast is shown.
            if (answer.response.errcode != 0) page.handleSendError(refusal(answer))
            return answer.response.errcode == 0
        }

        override fun verify(code: String) {
            val answer = AccountBackend.verifyResetCode(account, code)
            if (answer.response.errcode != 0) {
                // If no page is attached, the refusal is dropped silently.
                view?.handleVerifyError(refusal(answer))
                return
            }
            view?.onVerifySuccess()
            // The token must be stored before `showPasswordPage`, which copies it into the new
            // presenter's state.
            resetTicket = answer.token
            showPasswordPage()
        }

        override fun onAction() {
            // Detaches the OTP page first, so a send from the account page reports a refusal by
            // toast and not to the discarded page.
            view = null
            showAccountPage()
        }
    }
}
