/*
 * Implements both OTP view contracts on one LinearLayout that builds its own views and hands them
 * to OtpBinding. Construction registers the page as the presenter's view, shows the first channel,
 * opens the keyboard and starts the resend countdown. The caller must therefore have sent the code
 * already and filled presenter.primaryChannels. Submitting disables the entry and calls
 * presenter.verify; resending and retrying go through requestOtp, which restarts the countdown
 * only when the send succeeds. The channel, attempt count, token and seed are kept here as the
 * presenter and the result helpers report them.
 */
package com.dalveren.app.biz.user.ui.auth2.otp.base

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.app.biz.user.databinding.OtpBinding
import com.dalveren.app.biz.user.react.protocol.RnOtpVerifyResult
import com.dalveren.app.biz.user.react.protocol.UisOtpVerifyResult
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.otp.OtpChannelLabelProvider
import com.dalveren.app.biz.user.ui.auth2.otp.OtpVerifyResultHelper
import com.dalveren.app.biz.user.ui.auth2.otp.OtpVerifyView
import com.dalveren.app.biz.user.ui.auth2.otp.navigator.VerifyOtpNavParam
import com.dalveren.app.biz.user.ui.auth2.tracking.OtpTrackingSession
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper
import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.app.commonbiz.baseutils.util.Navigator
import com.dalveren.design.otpedittext.OTPRobotoEditText
import com.dalveren.materialdialogs.MaterialDialog
import com.google.gson.JsonObject
import com.dalveren.vn.R

/**
 * The OTP page: the code sent to [target] is typed in and verified by the presenter; the resend
 * action waits out a countdown of [resendSeconds] after each send. The presenter drives the page
 * through its view contracts: a refused code is shown and the entry opened again, a code that could
 * not be sent asks whether to retry (the retry sends again, declining closes the screen).
 */
open class OtpBaseFragment(
    context: Context,
    private val presenter: OtpPresenter<OtpBaseView>,
    private val target: String,
    private val resendSeconds: Int = 60,
) : LinearLayout(context), OtpBaseView, OtpVerifyView {
    private val trackingSession = OtpTrackingSession("otp")
    private val navParam = VerifyOtpNavParam(target)
    private val progressView by lazy { ProgressHelper(activity) }
    /**
     * Taken from the first primary channel at construction, so primaryChannels must hold at least
     * one entry; later channel reports replace it.
     */
    private var channelType = presenter.primaryChannels[0]
    /**
     * Null means the back end gave no attempt count: hasAttemptLimit is then false and
     * getAttemptCount returns 0.
     */
    private var attemptsLeft: Int? = null
    /**
     * Counts only the sends made through onRetry; presses of the resend action do not add to it.
     */
    private var retries = 0
    /**
     * Holds the value of the latest countdown tick, which getResendText shows while the resend is
     * off.
     */
    private var remainingSeconds = 0
    /**
     * Null until showVerifyTitle is called; getVerifyTitle then falls back to the activity's
     * title.
     */
    private var verifyTitle: String? = null

    /** The verify token and seed that a React or carrier verify result gave. */
    var verifyToken: String? = null
        private set
    var verifySeed: String = ""
        private set
    val binding: OtpBinding

    /**
     * Each view gets the id the binding is built from, and the binding is made only after all of
     * them are in the tree.
     */
    init {
        orientation = VERTICAL
        val content = LinearLayout(context).apply { id = R.id.layoutContent; orientation = VERTICAL }
        content.addView(TextView(context).apply { id = R.id.tvTip; setText(R.string.sp_otp_tip) })
        content.addView(TextView(context).apply { id = R.id.tvPhoneNumber; text = target })
        content.addView(OTPRobotoEditText(context).apply { id = R.id.otpVerificationCode })
        content.addView(TextView(context).apply { id = R.id.tvResendCooldown })
        content.addView(TextView(context).apply { id = R.id.tvResendAction; setText(R.string.sp_resend_code) })
        content.addView(ViewStub(context).apply { id = R.id.stub_otp_error })
        content.addView(Button(context).apply { id = R.id.btnContinue; setText(R.string.sp_label_continue) })
        content.addView(ImageView(context).apply { id = R.id.loadingViewContainer; visibility = View.GONE })
        addView(ScrollView(context).apply { id = R.id.scrollView; addView(content) })
        binding = OtpBindingFactory(this).invoke() as OtpBinding
        // Registered before anything below, so callbacks the presenter makes during setup reach
        // this page.
        presenter.view = this
        showChannelInfo(target, channelType, channelLabel(channelType), null, null)
        binding.otpVerificationCode.addTextChangedListener(OtpTextWatcher(this))
        binding.btnContinue.setOnClickListener(SubmitClickListener(this))
        // The continue button starts enabled only when the presenter's autoSubmitEnabled is set.
        binding.btnContinue.isEnabled = presenter.autoSubmitEnabled
        // Opens the keyboard; onAuxViewReady below then starts the first countdown, on the
        // assumption that a code has already gone out.
        onSubViewReady()
        binding.tvResendAction.setOnClickListener(ResendClickListener(this))
        binding.tvPhoneNumber.setOnClickListener(ActionClickListener(this))
        onAuxViewReady()
    }

    /**
     * The SMS label string is passed to the provider as its default.
     */
    private fun channelLabel(type: Int) =
        OtpChannelLabelProvider.INSTANCE.getChannelLabel(context, type, context.getString(R.string.sp_label_sms))

    override fun getPresenter(): OtpPresenter<OtpBaseView> = presenter

    override fun getTrackingSession(): OtpTrackingSession = trackingSession

    fun onSubmitClicked() {
        trackingSession.trackSubmit()
        onVerifyStart()
        // The code is read after the entry is disabled, so it is the text as typed at the press.
        presenter.verify(getVerifyCode())
    }

    fun onResendClicked() = requestOtp(presenter.primaryChannels, presenter.fallbackChannels, false)

    fun onActionClicked() = presenter.onAction()

    override fun requestOtp(primaryChannels: IntArray, fallbackChannels: IntArray?, retry: Boolean) {
        presenter.primaryChannels = primaryChannels
        presenter.fallbackChannels = fallbackChannels
        // retry is true only from onRetry; the resend action passes false.
        if (retry) retries++
        if (presenter.sendCode()) {
            // Reached only on a successful send. On a failure nothing is cleared, the countdown is
            // not restarted and the report is left to the presenter's sendCode.
            clearVerifyCode()
            startCountdown(presenter)
        }
    }

    /**
     * Each tick swaps the resend action for the cooldown text and records the seconds left.
     */
    override fun onCountdownTick(totalSeconds: Int, remainingSeconds: Int) {
        this.remainingSeconds = remainingSeconds
        binding.tvResendAction.visibility = View.GONE
        binding.tvResendCooldown.visibility = View.VISIBLE
        showRemainingTime(remainingSeconds.toLong())
    }

    override fun onCountdownFinished() = onResendReady()

    /**
     * Runs when the countdown ends: the action comes back with its enabled text.
     */
    override fun onResendReady() {
        binding.tvResendCooldown.visibility = View.GONE
        binding.tvResendAction.visibility = View.VISIBLE
        binding.tvResendAction.text = getResendText(presenter, true)
    }

    // The common view: code entry, channel, messages and dialogs.
    override fun setVerifyCode(code: String) = binding.otpVerificationCode.setText(code)

    override fun getVerifyCode(): String = binding.otpVerificationCode.text.toString()

    override fun clearVerifyCode() = setVerifyCode("")

    /**
     * count becomes the attempts left, and a null message falls back to getTipMessage.
     */
    override fun showChannelInfo(target: String, channelType: Int, channelName: String, message: String?, count: Int?) {
        binding.tvPhoneNumber.text = target
        setChannelType(channelType)
        attemptsLeft = count
        setTipText(message ?: getTipMessage(presenter))
    }

    override fun showVerifyTitle(title: String?) {
        verifyTitle = title
        activity.title = title
    }

    override fun getNavParam(): VerifyOtpNavParam = navParam

    /**
     * The message is toasted and the entry reopened; a null message toasts an empty string.
     */
    override fun showErrorMessage(message: String?) {
        showToast(message)
        resetInput()
    }

    override fun showCommonDialog(title: String?, message: String?, buttonText: String) {
        DialogUtils.showAlertDialog(activity, title, message, null, buttonText, null, null)
    }

    override fun handleResendError(response: JsonObject) = handleSendError(response)

    /** A code that could not be sent: the back end's message, with a retry and a cancel that closes the screen. */
    override fun handleSendError(response: JsonObject) {
        hideProgress()
        val callback = DialogActionCallback(this)
        val dialog = MaterialDialog(activity)
        val buttons = object : MaterialDialog.ButtonCallback() {
            override fun onPositive(dialog: MaterialDialog) = callback.onPositive(dialog)

            override fun onNegative(dialog: MaterialDialog) = callback.onNegative(dialog)
        }
        val layout = DialogUtils.messageLayout(activity, errorMessage(response))
        layout.addView(DialogUtils.button(dialog, R.string.sp_label_cancel, false, buttons))
        layout.addView(DialogUtils.button(dialog, R.string.sp_label_retry, true, buttons))
        dialog.setContentView(layout)
        // The dialog cannot be cancelled, so the user must choose. onRetry and onCancel below
        // either resend or finish the activity.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun handleSubmitError(response: JsonObject) = handleVerifyError(response)

    override fun handleVerifyError(response: JsonObject) {
        hideProgress()
        showErrorMessage(errorMessage(response))
    }

    /**
     * Null when the key is missing or holds JSON null, which Gson's addProperty stores for a null
     * string.
     */
    private fun errorMessage(response: JsonObject): String? =
        response.get("err_message")?.takeUnless { it.isJsonNull }?.asString

    override fun hideProgress() {
        progressView.hide()
        setLoadingVisible(false)
    }

    override fun setLoadingVisible(visible: Boolean) {
        binding.loadingViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setScrollViewVisible(visible: Boolean) {
        binding.scrollView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSubtitle(subtitle: String?) = setTipText(subtitle)

    override fun showRemainingTime(remainingTime: Long) {
        binding.tvResendCooldown.text = context.getString(R.string.sp_resend_in, remainingTime.toInt())
    }

    override fun showToast(message: String?) = ToastUtils.show(message ?: "")

    /**
     * Finishes the whole activity, not only this page. Cancelling therefore leaves the screen,
     * while the presenter's onAction is the way back to the page underneath.
     */
    override fun dismissPage() = activity.finish()

    /**
     * The page must be built with an Activity as its context, or this cast throws a
     * ClassCastException.
     */
    override fun getActivity(): Activity = context as Activity

    override fun onCancel() = dismissPage()

    /**
     * Resends over the same channels and counts one more retry.
     */
    override fun onRetry() = requestOtp(presenter.primaryChannels, presenter.fallbackChannels, true)

    override fun onSubmitSuccess() = hideProgress()

    override fun onVerifyStart() {
        setLoadingVisible(true)
        // The entry is disabled without animation while the verify runs; resetInput undoes it.
        setInputEnabled(false, false)
    }

    override fun onVerifySuccess() = hideProgress()

    override fun resetInput() {
        setLoadingVisible(false)
        setInputEnabled(true, false)
    }

    override fun showKeyboard() {
        binding.otpVerificationCode.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding.otpVerificationCode, 0)
    }

    /** The code entry is up: the keyboard opens on it. */
    override fun onSubViewReady() = showKeyboard()

    /** The resend action is up: it waits out the countdown of the code just sent. */
    override fun onAuxViewReady() = startCountdown(presenter)

    // The page's frame: navigators, progress, channel and verify results.
    override fun showChannelType(channelType: Int?) {
        if (channelType != null) setChannelType(channelType)
        setTipText(getTipMessage(presenter))
    }

    override fun getInfraNavigator(): com.dalveren.navigator.Navigator = UserServiceLocator.getNavigator()

    override fun getNavigator(): Navigator = Navigator(activity)

    override fun getProgress(): ProgressHelper = progressView

    override fun showRnVerifyResult(rnOtpVerifyResult: RnOtpVerifyResult) = handleRnResult(rnOtpVerifyResult)

    override fun showTimer(totalSeconds: Int) = CountdownTask(this, totalSeconds).run()

    override fun showUisVerifyResult(uisOtpVerifyResult: UisOtpVerifyResult) = handleUisResult(uisOtpVerifyResult, presenter)

    // The phone verify contract.
    override fun verificationChannel(): String = getCurrentChannel()

    override fun getCurrentChannel(): String = channelLabel(channelType)

    override fun getPhoneNumber(): String = navParam.target

    override fun getVerifyTitle(): String = verifyTitle ?: activity.title.toString()

    override fun hasAttemptLimit(): Boolean = attemptsLeft != null

    override fun setSeed(seed: String) {
        verifySeed = seed
    }

    override fun setTipText(tip: String?) {
        binding.tvTip.text = tip
    }

    override fun setChannelType(channelType: Int) {
        this.channelType = channelType
    }

    override fun setInputEnabled(enabled: Boolean, animate: Boolean) {
        binding.otpVerificationCode.isEnabled = enabled
        // A disabled entry is drawn at half opacity; with animate it fades to that opacity instead
        // of switching at once.
        val alpha = if (enabled) 1f else 0.5f
        if (animate) binding.otpVerificationCode.animate().alpha(alpha) else binding.otpVerificationCode.alpha = alpha
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }

    /** A refused code: the entry is emptied and opened again under the tip. */
    override fun showError(presenter: OtpPresenter<*>) {
        // The entry is emptied, then reopened, and the tip is redrawn so it carries the current
        // attempts left.
        clearVerifyCode()
        resetInput()
        setTipText(getTipMessage(presenter))
    }

    override fun getRetryCount(): Int = retries

    override fun getAttemptCount(): Int = attemptsLeft ?: 0

    /**
     * Ignores the presenter argument and always counts resendSeconds, which is 60 by default.
     */
    override fun startCountdown(presenter: OtpPresenter<*>) = showTimer(resendSeconds)

    /**
     * Example: disabled at a tick with 25 seconds left, it gives the resend-in string with 25.
     */
    override fun getResendText(presenter: OtpPresenter<*>, enabled: Boolean): CharSequence =
        if (enabled) context.getString(R.string.sp_resend_code) else context.getString(R.string.sp_resend_in, remainingSeconds)

    override fun showInfo(title: String?, message: String?, buttonText: String?) =
        showCommonDialog(title, message, buttonText ?: context.getString(R.string.sp_label_ok))

    /** The channel changed; the resend stays off once the verify attempts are all used. */
    override fun updateResendState(presenter: OtpPresenter<*>, channelType: Int, isTotalVerify: Boolean) {
        setChannelType(channelType)
        setTipText(getTipMessage(presenter))
        // isTotalVerify true turns the resend action off, and false turns it back on.
        binding.tvResendAction.isEnabled = !isTotalVerify
    }

    /** The target with all but its last four characters hidden. */
    override fun getMaskedPhone(): String =
        if (target.length <= 4) target else "*".repeat(target.length - 4) + target.takeLast(4)

    override fun getTipMessage(presenter: OtpPresenter<*>): String {
        // The tip names the current channel. When OtpVerifyResultHelper reports remaining attempts
        // they are appended in parentheses; otherwise the plain tip is returned.
        val tip = context.getString(R.string.sp_otp_tip_channel, getCurrentChannel())
        val left = OtpVerifyResultHelper.getRemainingAttempts(this) ?: return tip
        return tip + " (" + context.getString(R.string.sp_otp_attempts_left, left) + ")"
    }

    override fun handleRnResult(result: RnOtpVerifyResult) {
        // The result is applied first, then the tip is redrawn for the channel now set.
        OtpVerifyResultHelper.applyRnVerifyResult(this, result)
        showChannelType(channelType)
    }

    override fun handleUisResult(result: UisOtpVerifyResult, presenter: OtpPresenter<*>) =
        OtpVerifyResultHelper.applyUisVerifyResult(this, result, presenter)

    override fun setVCodeToken(token: String?) {
        // Stored as given, including null.
        verifyToken = token
    }

    companion object {
        @JvmStatic
        fun getBinding(owner: OtpBaseFragment): OtpBinding = owner.binding
    }
}
