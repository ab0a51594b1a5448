/*
 * Builds the relogin page for the most recently used account and offers that account's login
 * methods. MethodProvider turns the back end's channel list into LoginMethodItems, always with the
 * password first, and options supplies one button per code channel. setUpPresenters must run
 * before the page is usable, because it loads loginData and picks currentLoginMethod. Picking a
 * code channel goes through onOtpChannelSelected: it makes a CodeLoginPresenter, sends the code
 * and only then swaps the activity's content to an OtpBaseFragment, and that presenter's onAction
 * swaps back. Password and code logins both end in the shared LoginPresenter.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData
import com.dalveren.app.biz.user.network.http.data.user.UserOtpChannel
import com.dalveren.app.biz.user.network.processors.login.AccountBackend
import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity
import com.dalveren.app.biz.user.ui.auth2.login.dynamic.model.LoginMethodItem
import com.dalveren.app.biz.user.ui.auth2.login.dynamic.model.LoginOtpChannelIds
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseFragment
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpBaseView
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpPresenter
import com.dalveren.app.biz.user.ui.auth2.password.PasswordCustomEditText
import com.dalveren.app.biz.user.ui.auth2.password.set.proxy.PasswordSetPage
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionActivity
import com.dalveren.app.commonbiz.baseui.util.ToastUtils
import com.dalveren.vn.R
import com.google.gson.JsonObject

/**
 * The dynamic relogin page: the account logged in last, with the login methods the account back end
 * gives it. Its current method (the first code channel) has its own button; the others are in the
 * other-methods sheet; a code channel picked sends a code there and opens the OTP page, whose code
 * logs the account in. The password login, the password reset and another account stay on the page.
 */
class DynamicLoginFragment(context: Context, navParam: LoginNavParam) : BaseLoginView(context, navParam) {
    /**
     * Shared by the password button, getPresenter and CodeLoginPresenter's send and verify steps.
     * Being lazy, it is made on first use rather than during construction.
     */
    private val dynamicPresenter by lazy { LoginPresenter(this) }
    private val dynamicTrackingSession by lazy { TrackingSession(getPageType(), "login_methods") }

    /** The code-login options by their id. */
    @Suppress("UNCHECKED_CAST")
    val options: Map<Int, OtpChannelOption> = LoginMethodsProvider(this).invoke() as Map<Int, OtpChannelOption>

    /**
     * Null until setUpPresenters runs, and also when there is no stored account or the newest one
     * has no loginId. Code steps then return early, and the password button sends an empty
     * account.
     */
    @JvmField
    var loginData: UserLoginData? = null

    /** The id of the page's current method: a code-login option's id, or 0 for the password. */
    @JvmField
    var currentLoginMethod: Int = 0

    /**
     * Reads loginData on every call, so its lists stay empty until setUpPresenters has set it.
     */
    @JvmField
    val loginMethodProvider = MethodProvider()

    /** The OTP page of the channel picked last, while it is shown. */
    var otpPage: OtpBaseFragment? = null
        private set

    val tvLoginId = TextView(context)
    val passwordField = PasswordCustomEditText(context).apply { setHint(R.string.sp_password_hint) }
    val btnLoginWith = Button(context).apply { visibility = View.GONE }
    val layoutOtherMethods = LinearLayout(context).apply { orientation = VERTICAL; visibility = View.GONE }

    init {
        addView(tvLoginId)
        addView(btnLoginWith.apply { setOnClickListener(LoginWithXxxClickListener(this@DynamicLoginFragment)) })
        addView(passwordField)
        addView(Button(context).apply {
            setText(R.string.sp_log_in)
            // A missing account is sent as an empty string; the login is not skipped.
            setOnClickListener { dynamicPresenter.login(loginData?.loginId ?: "", passwordField.text.toString()) }
        })
        link(R.string.sp_forgot_password, ForgotPasswordClickListener(this))
        link(R.string.sp_login_another_account, AnotherAccountClickListener(this))
        link(R.string.sp_login_other_methods, OtherMethodsClickListener(this))
        addView(layoutOtherMethods)
    }

    private fun link(text: Int, listener: OnClickListener) =
        addView(TextView(context).apply { setText(text); setOnClickListener(listener) })

    /** The methods of the account logged in last, as the account back end gives them. */
    inner class MethodProvider {
        fun getMethods(): List<LoginMethodItem> {
            // With no account the list is empty, without even the password item.
            val account = loginData?.loginId ?: return emptyList()
            // The password item always comes first with id 0, which is why 0 stands for the
            // password in currentLoginMethod.
            val methods = arrayListOf(LoginMethodItem(0, LoginMethodItem.TYPE_PASSWORD))
            // Back-end channels that UserOtpChannel.of or OPTION_IDS do not know map to null and
            // are dropped; the rest keep the back end's order.
            AccountBackend.loginMethods(account).mapNotNull { optionIdOf(it) }
                .forEach { methods.add(LoginMethodItem(it, LoginMethodItem.TYPE_OTP)) }
            return methods
        }

        // Example: methods [0, 4, 1] filtered with ids [4] give [0, 1].
        fun getMethodsExcept(ids: Array<Int>): List<LoginMethodItem> = getMethods().filterTo(ArrayList()) { it.id !in ids }
    }

    override fun setUpPresenters() {
        super.setUpPresenters()
        // The newest entry by lastLogin is taken first and only then dropped if its loginId is
        // null. An older entry that has an id is not used in its place.
        loginData = userLoginStore.loginDataList.maxByOrNull { it.lastLogin }?.takeIf { it.loginId != null }
        tvLoginId.text = loginData?.loginId
        // Example: option ids [4, 1] after the password make 4 the current method. With no code
        // method the page stays on the password (0).
        currentLoginMethod = loginMethodProvider.getMethods().firstOrNull { it.type == LoginMethodItem.TYPE_OTP }?.id ?: 0
        // The login-with button is shown only when options has an entry for the current id;
        // otherwise it keeps the GONE set at construction.
        getOtpOption(currentLoginMethod)?.let {
            btnLoginWith.text = context.getString(R.string.sp_login_with_method, context.getString(it.textRes))
            btnLoginWith.visibility = View.VISIBLE
        }
    }

    fun getOtpOption(id: Int): OtpChannelOption? = options[id]

    /**
     * True when some code method other than the current one has an option; the password is
     * excluded explicitly here.
     */
    fun isOtherMethodsSheetAvailable(): Boolean =
        loginMethodProvider.getMethodsExcept(arrayOf(currentLoginMethod, 0)).any { options.containsKey(it.id) }

    /** The sheet: a button for each code channel of the account other than the current one. */
    fun showOtherMethodsSheet() {
        layoutOtherMethods.removeAllViews()
        // Only the current method is excluded here, and ids with no entry in options are dropped
        // by mapNotNull. The sheet is rebuilt from empty on every call.
        loginMethodProvider.getMethodsExcept(arrayOf(currentLoginMethod)).mapNotNull { options[it.id] }
            .forEach { layoutOtherMethods.addView(it.createView(context)) }
        layoutOtherMethods.visibility = View.VISIBLE
    }

    /** The login page, for the methods this page does not offer; [closePage] leaves this page too. */
    fun openOtherLoginMethods(closePage: Boolean) {
        // The login screen gets the same navParam under the extra loginNavParam. With closePage
        // false, this page stays beneath it.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("loginNavParam", navParam))
        if (closePage) closePage()
    }

    /** The login page for another account replaces this one. */
    fun switchAccount() = openOtherLoginMethods(true)

    fun openForgotPassword(page: PasswordSetPage) = navigateToResetPassword(page)

    /** A code channel picked: the code is sent there and the OTP page takes it. */
    fun onOtpChannelSelected(channel: Int) {
        // The channel here is the back end's number, as ChannelOption passes it, not an option id.
        val account = loginData?.loginId ?: return
        val otpPresenter = CodeLoginPresenter(account, channel)
        // If the send fails no OTP page is made and the user stays here; the error has already
        // been reported by the presenter's sendCode.
        if (!otpPresenter.sendCode()) return
        // The OTP page registers itself as the presenter's view and starts its resend countdown on
        // construction, which is why the code is sent first.
        val page = OtpBaseFragment(activity, otpPresenter, account)
        otpPage = page
        (activity as BaseActionActivity).setContent(page)
    }

    /**
     * Its view is null during the first sendCode, because the OTP page does not exist yet. Later
     * sends come from that page's resend and retry through requestOtp.
     */
    private inner class CodeLoginPresenter(private val account: String, private val channel: Int) : OtpPresenter<OtpBaseView>() {
        init {
            // Set in init because the OTP page reads primaryChannels[0] for its channel when it is
            // constructed, so the array must not be empty.
            primaryChannels = intArrayOf(channel)
        }

        override fun sendCode(): Boolean {
            val answer = dynamicPresenter.sendLoginCode(account, channel)
            // errcode 0 means the code was sent; any other value is a refusal.
            if (answer.response.errcode == 0) return true
            // With no view, as on the first send, the message is only toasted; a missing message
            // toasts an empty string.
            val page = view ?: return false.also { ToastUtils.show(answer.response.err_message ?: "") }
            // With a view, the OTP page shows its send-error dialog with the back end's message.
            page.handleSendError(JsonObject().apply { addProperty("err_message", answer.response.err_message) })
            return false
        }

        override fun verify(code: String) {
            // A refused code only reopens the entry; a successful login is handled by the
            // presenter's onAnswer.
            if (!dynamicPresenter.loginWithCode(account, code)) view?.resetInput()
        }

        /** Back to the relogin page, to pick another method. */
        override fun onAction() {
            // The view and otpPage are cleared before swapping back, so this presenter no longer
            // drives the page that was dropped.
            view = null
            otpPage = null
            (activity as BaseActionActivity).setContent(this@DynamicLoginFragment)
        }
    }

    override fun getPresenter(): LoginPresenter = dynamicPresenter

    override fun getTrackingSession(): TrackingSession = dynamicTrackingSession

    override fun getPageType(): String = "dynamic_relogin"

    companion object {
        /**
         * Maps each back-end channel to its own option id. A channel added to UserOtpChannel needs
         * a line here and an id in LoginOtpChannelIds, or optionIdOf returns null for it.
         */
        private val OPTION_IDS = mapOf(
            UserOtpChannel.SMS_OTP to LoginOtpChannelIds.SMS_OTP,
            UserOtpChannel.VOICE_OTP to LoginOtpChannelIds.VOICE_OTP,
            UserOtpChannel.WHATSAPP_OTP to LoginOtpChannelIds.WHATSAPP_OTP,
            UserOtpChannel.EMAIL_OTP to LoginOtpChannelIds.EMAIL_OTP,
            UserOtpChannel.ZALO_OTP to LoginOtpChannelIds.ZALO_OTP,
            UserOtpChannel.VIBER_OTP to LoginOtpChannelIds.VIBER_OTP,
            UserOtpChannel.UIS_OTP to LoginOtpChannelIds.UIS_OTP,
            UserOtpChannel.SNA_OTP to LoginOtpChannelIds.SNA_OTP,
            UserOtpChannel.WAL_OTP to LoginOtpChannelIds.WAL_OTP,
            UserOtpChannel.TELEGRAM_OTP to LoginOtpChannelIds.TELEGRAM_OTP,
            UserOtpChannel.FLASHCALL_OTP to LoginOtpChannelIds.FLASHCALL_OTP,
        )

        /** The page's option for a channel of the account back end. */
        @JvmStatic
        fun optionIdOf(channel: Int): Int? = UserOtpChannel.of(channel)?.let { OPTION_IDS[it] }
    }
}
