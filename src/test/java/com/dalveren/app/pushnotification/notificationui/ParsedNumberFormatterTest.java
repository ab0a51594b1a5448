/*
 * Checks ParsedNumberFormatter on a regex match: the first group is trimmed, and a whole number is
 * written with grouping, so " 12345 " becomes "12.345". Other text is only trimmed, and a match
 * with no group gives "".
 */
package com.dalveren.app.pushnotification.notificationui;

import org.junit.Test;

import kotlin.text.Regex;

import static org.junit.Assert.assertEquals;

public class ParsedNumberFormatterTest {

    private static Object format(String pattern, String text) {
        return new ParsedNumberFormatter().invoke(new Regex(pattern).find(text, 0));
    }

    @Test
    public void wholeNumbersAreWrittenForTheRegionOtherTextIsOnlyTrimmed() {
        assertEquals("12.345", format("\\[(.*?)\\]", "[ 12345 ]"));
        assertEquals("12a", format("\\[(.*?)\\]", "[ 12a ]"));
        assertEquals("", format("\\[\\]", "[]"));
    }
}
