package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub.bio

import android.app.Activity
import android.text.NoCopySpan
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewStub
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.biz.user.databinding.BioSwitchBinding
import com.dalveren.app.biz.user.ui.auth2.biometric.BiometricHelper
import com.dalveren.app.biz.user.ui.auth2.continueauth.LazyFunctionHolder
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.AuthTracker
import com.dalveren.app.biz.user.ui.auth2.signup2.stub.AbstractStub
import com.dalveren.app.biz.user.ui.auth2.signuplogin.shared.LoginStateHolder
import com.dalveren.app.biz.user.user.config.SppConfigState
import com.dalveren.app.biz.user.user.config.ToggleConfig
import com.dalveren.app.biz.user.user.handler.QuickSignupRedirectHandler
import com.dalveren.app.biz.user.util.IconImageSpan
import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils
import com.dalveren.app.commonbiz.baseui.util.PresenterScope
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.vn.R

/**
 * Optional biometric toggle; visibility is reported through the callback.
 */
class BioStub(
        val tracker: AuthTracker,
        stub: ViewStub,
        val loginStateHolder: LoginStateHolder,
        val bioUserId: Long?,
        val bioCallback: BioVisibilityCallback
) : AbstractStub(stub) {
    /**
     * scope, activity and presenter must be assigned before bindViews and initBiometric run, or
     * they throw.
     */
    lateinit var scope: PresenterScope
    lateinit var activity: Activity
    lateinit var presenter: BioPresenter

    val presenterLazy = lazy { BioPresenter() }
    var binding: BioSwitchBinding? = null
    var isBioVisible = false

    var bioStatus: String? = null

    override fun bindViews() {
        rootView!!.let {
            // Looks up a child view, failing with the resource name when it is absent
            val findRequired = { id: Int ->
                val found: View? = androidx.viewbinding.ViewBindings.findChildViewById(it, id)
                found ?: throw NullPointerException(
                        "Missing required view with ID: " + it.resources.getResourceName(id))
            }
            // Each lookup throws naming the missing resource, so a layout without one of these
            // views fails at bind time.
            val guidelineBottom = findRequired(R.id.guideline_content_bottom) as Guideline
            val guidelineTop = findRequired(R.id.guideline_content_top) as Guideline
            val iconView = findRequired(R.id.img_icon_bio) as AppCompatImageView
            val bioSwitch = findRequired(R.id.switch_enable_bio) as Switch
            val descView = findRequired(R.id.txt_enable_bio_desc) as TextView
            val divider = findRequired(R.id.view_enable_bio_divider)
            binding = BioSwitchBinding(
                    it as ConstraintLayout,
                    guidelineBottom,
                    guidelineTop,
                    iconView,
                    bioSwitch,
                    descView,
                    divider
            )
            ensureInflated()
            binding!!.switchEnableBio.setOnCheckedChangeListener(BioSwitchListener(this));
            // Switch defaults to on; the listener is attached first so this change reaches it.
            binding!!.switchEnableBio.isChecked = true
            val bioText = ResourceHelper.getString(R.string.spu_enable_def_bio_text)
            ensureInflated()
            binding!!.txtEnableBioDesc.text = bioText
            // Chooses the no-copy variant only when the lazy flag is true.
            val span = when (LazyFunctionHolder.lazyFunction.value) {
                true -> BioInfoNoCopySpan()
                else -> BioInfoSpan()
            }
            val icon = ContextCompat.getDrawable(activity, R.drawable.ic_pop_tip)?.also {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight);
            }
            // Without the tip icon the description stays plain text with no info link.
            icon?.let {
                // The trailing "x" is a placeholder character replaced by the icon; both spans
                // cover only that last character.
                val textWithIcon = "$bioText x"
                val start = textWithIcon.length - 1
                val end = textWithIcon.length
                val iconSpan = IconImageSpan(it, 0)
                val spannable = SpannableString(textWithIcon).apply {
                    setSpan(iconSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                ensureInflated()
                binding!!.txtEnableBioDesc.text = spannable
                ensureInflated()
                // Needed for the clickable span to receive taps.
                binding!!.txtEnableBioDesc.movementMethod = LinkMovementMethod.getInstance()
            }
            // Uses isBioVisible as it is at bind time; later changes do not update the divider.
            binding?.viewEnableBioDivider?.visibility = if (!isBioVisible) View.GONE else View.VISIBLE
        }
    }

    fun initBiometric() {
        loginStateHolder.attachBioStub(this)
        presenter.attachView(this)
        scope.attach(presenter)
        // Hidden when the remote toggle is off or a quick-signup redirect is pending; status is
        // then cleared.
        val bioEnabled =
                (ToggleConfig.bioConfig.value as SppConfigState).isEnabled() &&
                        QuickSignupRedirectHandler.pendingModel == null
        if (!bioEnabled) {
            bioStatus = null
            bioCallback.notifyBioVisible(false)
            return
        }
        presenter.let {
            it.biometricAvailable =
                    BiometricHelper.isBiometricSupported(
                            AppContextHolder.getInstance().getApplication().applicationContext)
            it.biometricEnabled =
                    bioUserId?.let { userId -> userId > 0 && BiometricHelper.isBiometricEnabled(userId) } ?: false
            // The switch is locked when there is no hardware or biometrics are already on for this
            // user.
            setSwitchEnabled(it.biometricAvailable == true && it.biometricEnabled != true)
        }
        presenter.updateBioStatus(binding?.switchEnableBio?.isChecked)
        // Reports visible only if the root view is actually shown.
        bioCallback.notifyBioVisible(rootView?.visibility == View.VISIBLE)
    }

    /** Lets the user change the switch or not; a locked switch keeps its value. */
    fun setSwitchEnabled(enabled: Boolean) {
        ensureInflated()
        binding!!.switchEnableBio.isEnabled = enabled
    }

    open inner class BioInfoSpan : ClickableSpan() {
        override fun onClick(v: View) {
            DialogUtils.showInfoDialog(activity, ResourceHelper.getString(R.string.spu_enable_def_bio_info),
                    null, ResourceHelper.getString(R.string.sp_label_ok), null)
        }
    }

    /**
     * Also marks the span as no-copy, so it is not copied along with the text.
     */
    inner class BioInfoNoCopySpan : BioInfoSpan(),
            NoCopySpan
}
