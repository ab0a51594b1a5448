package com.dalveren.app.infra.utils.ext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Colours every non-overlapping occurrence of a substring within a text.
 */
public final class SpanUtilsKt {
  @NotNull
  public static final SpannableString applyForegroundSpans(
      @ColorInt int color,
      @Nullable CharSequence fullText,
      @Nullable String subString,
      boolean ignoreCase) {
    // Null text yields an empty spannable, not an exception.
    if (fullText == null) {
      fullText = "";
    }
    SpannableString text = new SpannableString(fullText);
    // A null or blank substring applies no spans and returns the text unchanged.
    if (subString != null && !StringsKt.isBlank(subString)) {
      int pos = StringsKt.indexOf(fullText, subString, 0, ignoreCase);
      while (pos >= 0 && pos < fullText.length()) {
        int end = pos + subString.length();
        text.setSpan(new ForegroundColorSpan(color), pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search resumes at the match end, so matches never overlap. For example, "aa" in
        // "aaaa" spans 0 to 2 and 2 to 4.
        pos = StringsKt.indexOf(fullText, subString, end, ignoreCase);
      }
    }
    return text;
  }

  /**
   * Same matching rules as applyForegroundSpans, but sets background colour spans.
   */
  @NotNull
  public static final SpannableString applyBackgroundSpans(
      @ColorInt int color,
      @Nullable CharSequence fullText,
      @Nullable String subString,
      boolean ignoreCase) {
    if (fullText == null) {
      fullText = "";
    }
    SpannableString text = new SpannableString(fullText);
    if (subString != null && !StringsKt.isBlank(subString)) {
      int pos = StringsKt.indexOf(fullText, subString, 0, ignoreCase);
      while (pos >= 0 && pos < fullText.length()) {
        int end = pos + subString.length();
        text.setSpan(new BackgroundColorSpan(color), pos, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pos = StringsKt.indexOf(fullText, subString, end, ignoreCase);
      }
    }
    return text;
  }
}
