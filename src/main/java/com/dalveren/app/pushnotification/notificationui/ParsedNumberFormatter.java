package com.dalveren.app.pushnotification.notificationui;

import com.ixtefen.android.appkit.tools.helper.NumberFormatHelper;
import com.dalveren.app.infra.AppConfig;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * Takes the first captured group of a match, trims it and formats it as a number
 * when it parses as one; otherwise the trimmed text is returned.
 */
public final class ParsedNumberFormatter implements Function1 {
    /**
     * Input is a regex match; group 1 is its first captured group. A missing group becomes "" and
     * falls through to the trimmed-text return.
     */
    public final Object invoke(Object obj) {
        MatchResult matchResult = (MatchResult) obj;
        String str = (String) CollectionsKt.getOrNull(matchResult.getGroupValues(), 1);
        if (str == null) {
            str = "";
        }
        String trimmed = StringsKt.trim((CharSequence) str).toString();
        // Only text that parses as a whole number is formatted for the region locale; anything
        // else comes back trimmed but unchanged.
        Long number = StringsKt.toLongOrNull(trimmed);
        if (number != null) {
            return NumberFormatHelper.format(number.longValue(), AppConfig.REGION_LOCALE);
        }
        return trimmed;
    }
}
