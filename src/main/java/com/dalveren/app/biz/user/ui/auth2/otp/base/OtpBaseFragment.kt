package com.dalveren.app.biz.user.ui.auth2.otp.base

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.dalveren.app.biz.user.databinding.OtpBinding
import com.dalveren.app.biz.user.ui.auth2.tracking.OtpTrackingSession
import com.dalveren.design.otpedittext.OTPRobotoEditText
import com.dalveren.vn.R

/**
 * The OTP page: the code sent to [target] is typed in and verified by the presenter; the resend
 * action waits out a countdown of [resendSeconds] after each send.
 */
open class OtpBaseFragment(
    context: Context,
    private val presenter: OtpPresenter,
    private val target: String,
    private val resendSeconds: Int = 60,
) : LinearLayout(context), CountdownCallback {
    private val trackingSession = OtpTrackingSession("otp")
    val binding: OtpBinding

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
        binding.otpVerificationCode.addTextChangedListener(OtpTextWatcher(this))
        binding.btnContinue.setOnClickListener(SubmitClickListener(this))
        binding.btnContinue.isEnabled = presenter.autoSubmitEnabled
        binding.tvResendAction.setOnClickListener(ResendClickListener(this))
        binding.tvPhoneNumber.setOnClickListener(ActionClickListener(this))
        CountdownTask(this, resendSeconds).run()
    }

    fun getPresenter(): OtpPresenter = presenter

    fun getTrackingSession(): OtpTrackingSession = trackingSession

    fun onSubmitClicked() {
        trackingSession.trackSubmit()
        presenter.verify(binding.otpVerificationCode.text.toString())
    }

    fun onResendClicked() {
        if (presenter.sendCode()) {
            binding.otpVerificationCode.setText("")
            CountdownTask(this, resendSeconds).run()
        }
    }

    fun onActionClicked() = presenter.onAction()

    override fun onCountdownTick(totalSeconds: Int, remainingSeconds: Int) {
        binding.tvResendAction.visibility = View.GONE
        binding.tvResendCooldown.visibility = View.VISIBLE
        binding.tvResendCooldown.text = context.getString(R.string.sp_resend_in, remainingSeconds)
    }

    override fun onCountdownFinished() = onResendReady()

    override fun onResendReady() {
        binding.tvResendCooldown.visibility = View.GONE
        binding.tvResendAction.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun getBinding(owner: OtpBaseFragment): OtpBinding = owner.binding
    }
}
