/*
 * Maps ISO currency codes to display symbols, using Locale.US for the symbol lookup.
 */
package com.dalveren.app.infra.utils.helper

import java.util.Currency
import java.util.Locale

/** The symbols and price texts of the region's currency. */
object CurrencyHelper {
    /** The currency's symbol, e.g. "$" for USD; the code itself when it is no known currency. */
    @JvmStatic
    fun getCurrencySymbol(currencyCode: String?): String {
        // A null or empty code gives an empty string.
        if (currencyCode.isNullOrEmpty()) return ""
        return try {
            Currency.getInstance(currencyCode).getSymbol(Locale.US)
        } catch (e: IllegalArgumentException) {
            // Codes the platform does not know throw IllegalArgumentException and are returned
            // unchanged.
            currencyCode
        }
    }
}
