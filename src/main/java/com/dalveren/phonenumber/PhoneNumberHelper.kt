/*
 * Wraps the phone-number library's shared instance in a Parser: hasCountryCode looks only at the
 * text, parse turns the library's parse exception into null, and isValid builds on parse to add a
 * region check.
 */
package com.dalveren.phonenumber

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/** The app's phone-number helper over the phone-number library. */
class PhoneNumberHelper {
    val parser = Parser(PhoneNumberUtil.getInstance())

    class Parser(private val util: PhoneNumberUtil) {
        /** A number typed with the international "+" carries its own country code. */
        fun hasCountryCode(phone: String): Boolean = phone.trim().startsWith("+")

        /** The number read for [region]; null when it does not parse. */
        fun parse(phone: String, region: String?): Phonenumber.PhoneNumber? =
            try {
                // With a null region only a number that starts with "+" can parse; any other
                // throws and comes back as null.
                util.parse(phone, region)
            } catch (e: NumberParseException) {
                null
            }

        /** Whether [phone] is a valid number of [region]. */
        fun isValid(phone: String, region: String?): Boolean =
            parse(phone, region)?.let { util.isValidNumberForRegion(it, region) } == true
    }
}
