/*
 * Checks a typed phone number against a region with a shared phone number parser, and reduces a
 * number to its digits. The parser's helper is built once, on first use, and every later check
 * reuses it.
 */
package com.dalveren.app.biz.user.util

import android.content.Context
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.phonenumber.PhoneNumberHelper

/** Checks and normalizes the phone numbers typed on the sign-up and login pages. */
object PhoneUtils {
    val helpers = Helpers()

    class Helpers {
        // Built only when a check gets both a non-null phone and a non-null region, since the &&
        // chain stops at the first null; Kotlin's default lazy makes that one-time creation
        // thread-safe.
        val phoneNumberHelper: Lazy<PhoneNumberHelper> = lazy { PhoneNumberHelper() }
    }

    /** Whether [phone] is a valid number of the country [region]. */
    fun validateRegionalPhone(phone: CharSequence?, region: String?): Boolean =
        phone != null && region != null && helpers.phoneNumberHelper.value.parser.isValid(phone.toString(), region)

    /** Whether [phone] is a valid number of the app's own region. */
    fun validateLocalPhone(context: Context, phone: CharSequence?): Boolean =
        validateRegionalPhone(phone, AppContextHolder.getInstance().getRegionConfig().getDefaultRegionCode())

    /** The number's digits alone, e.g. "+84 912-345" gives "84912345". */
    fun normalizePhone(phone: String): String = phone.filter(Char::isDigit)
}
