package com.dalveren.app.biz.user.ui.auth2.signuplogin.stub

import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dalveren.app.biz.user.domain.data.user.CountryCodeInfo
import com.dalveren.app.biz.user.ext.asString
import com.dalveren.app.biz.user.ui.auth2.signup2.stub.AbstractStub
import com.dalveren.app.biz.user.util.PhoneUtils
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.phonenumber.PhoneNumberHelper
import com.dalveren.vn.R

/**
 * Wraps a phone input and a country-code label overlaid on it; views exist only after the stub is
 * inflated.
 */
class PhoneStub(stub: ViewStub) : AbstractStub(stub) {
    var paddingAdjusted = false
    @JvmField
    var phoneInput: CustomRobotoEditText? = null
    @JvmField
    var countryCodeView: TextView? = null
    var selectedCountry: CountryCodeInfo? = null
    val layoutListener: OnLayoutChangeListener =
        OnLayoutChangeListener {
                v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            getCountryCodeView().let {
                // Skips the pass where the label has no content width yet, so the input padding is
                // not shrunk to just the label's own padding.
                if (it.width != it.paddingLeft + it.paddingRight) {
                    // Starts the typed text after the label: its width plus start margin, e.g. 80
                    // px wide with a 12 px margin gives 92 px of left padding.
                    getPhoneInput().setPadding(it.width + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0),
                            getPhoneInput().paddingTop,
                            getPhoneInput().paddingRight,
                            getPhoneInput().paddingBottom)
                }
            }
        }

    override fun bindViews() {
        rootView!!.let {
            phoneInput = it.findViewById(R.id.edt_phone)
            countryCodeView = it.findViewById(R.id.btn_country_code)
            getCountryCodeView().addOnLayoutChangeListener(layoutListener)
            // Posted so the label's layout params are already set by the parent before they are
            // rewritten.
            getCountryCodeView().post {
                getCountryCodeView().let {
                    // Throws if the label's parent is not a RelativeLayout.
                    it.layoutParams = (it.layoutParams as RelativeLayout.LayoutParams).also {lp ->
                        lp.setMarginStart(it.paddingLeft);
                        lp.width = it.paddingRight
                    }
                }
            }
        }
    }

    /**
     * A visible country-code label means regional validation against the selected country;
     * otherwise the local rules apply.
     */
    fun validatePhone() =
            if (getCountryCodeView().isVisible) {
                PhoneUtils.validateRegionalPhone(getPhoneInput().editText?.editableText, selectedCountry?.code)
            } else {
                PhoneUtils.validateLocalPhone(getPhoneInput().context, getPhoneInput().editText?.editableText)
            }

    /**
     * Inflates on first use; throws if the layout has no label with this id.
     */
    fun getCountryCodeView(): TextView {
        ensureInflated()
        return countryCodeView!!
    }

    fun getPhoneInput(): CustomRobotoEditText {
        ensureInflated()
        return phoneInput!!
    }

    fun getFullPhoneNumber() =
            if (getCountryCodeView().isVisible) {
                val phone = getPhoneInput().asString()
                val region = selectedCountry?.code
                val helper = PhoneUtils.helpers.phoneNumberHelper.value as PhoneNumberHelper
                // Empty input normalizes from an empty string rather than failing.
                val withCountryCode = if (phone == null) {
                    ""
                } else {
                    // Numbers without a country code are parsed against the selected region
                    val parser = helper.parser
                    val parsed = if (!parser.hasCountryCode(phone)) parser.parse(phone, region) else null
                    // Numbers that already carry a country code, or fail to parse, are kept as
                    // typed.
                    if (parsed != null) "" + parsed.countryCode + parsed.nationalNumber else phone
                }
                PhoneUtils.normalizePhone(withCountryCode)
            } else {
                getPhoneInput().asString()
            }

    fun setCountryCode(country: CountryCodeInfo) {
        // Ignored while the label is hidden, so the selection stays unchanged.
        if (!getCountryCodeView().isVisible) return
        selectedCountry = country
        getPhoneInput().setTag(R.id.tag_country_code_id, country.code)
        // Shows e.g. "VN (+84)".
        val result = "${country.code} (+${country.dialCode})"
        getCountryCodeView().text = result
    }
}
