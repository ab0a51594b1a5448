/*
 * Formats prices in the region's currency and looks up localized strings for scripts. Prices go
 * through one helper that builds a DecimalFormat pattern from the precision, rounds the number as
 * a BigDecimal and prefixes the currency symbol.
 */
package com.dalveren.app.biz.home.js.presenter

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.helper.CurrencyHelper
import com.dalveren.leego.js.core.engine.base.ICallback
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/*
 * Native functions through which the homepage's scripts format texts (HomeJsBridge.registerNativeFunctions).
 */

/** A price in the region's currency, with its symbol and grouped digits, e.g. "$1,234.50". */
internal fun formatPrice(price: Number, precision: Int): String {
    val currency = AppContextHolder.getInstance().getRegionConfig().currency
    // US symbols keep comma grouping and a dot decimal separator whatever the device locale, and
    // precision 2 gives the pattern #,##0.00.
    val format = DecimalFormat(if (precision > 0) "#,##0." + "0".repeat(precision) else "#,##0", DecimalFormatSymbols(Locale.US))
    // Going through the number's string form avoids binary fractions, so 2.675 stays 2.675 and
    // rounds half up to 2.68 at scale 2.
    val value = BigDecimal(price.toString()).setScale(precision, RoundingMode.HALF_UP)
    return CurrencyHelper.getCurrencySymbol(currency) + format.format(value)
}

/** NativeUtil.currencyPriceHelper.formatPrice(price): whole units. */
class FormatPriceCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val price = jsArgs(args).firstOrNull() as? Number ?: return null
        return formatPrice(price, 0)
    }
}

/** NativeUtil.currencyPriceHelper.formatPriceWithPrecision(price, digits). */
class FormatPriceWithPrecisionCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val list = jsArgs(args)
        val price = list.firstOrNull() as? Number ?: return null
        // A missing or non-numeric precision means 0, a fractional one is truncated (2.9 gives 2),
        // and a negative one is raised to 0 on the next line.
        val precision = (list.getOrNull(1) as? Number)?.toInt() ?: 0
        return formatPrice(price, maxOf(precision, 0))
    }
}

/** NativeUtilModule.localize(key): the app's string of that name, or the key when it has none. */
class LocalizeCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        val key = jsArgs(args).firstOrNull() as? String ?: return null
        val context = appContext()
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        // getIdentifier answers 0 when the app has no string resource of that name.
        return if (id == 0) key else context.getString(id)
    }
}

/** debugLog(message): to the homepage log. */
class DebugLogCallback : ICallback {
    override fun call(vararg args: Any?): Any? {
        // All arguments are joined with single spaces, and with none the line ends at the prefix.
        HomepageLogUtil.log("DataBindingJS,Debug," + jsArgs(args).joinToString(" "))
        return Unit
    }
}
