package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import com.amulyakhare.textie.a
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.notificationitem.ScamWarningData

class ScamWarningFormatter(
  val scamWarningHandler: ScamWarningActions,
  val warningData: ScamWarningData
) : a {

  /**
   * The argument must be a CharSequence or the cast throws; an empty string gets a zero-length
   * span.
   */
  override fun format(obj: Any?): SpannedString {
    val ss = SpannableString(obj as CharSequence)
    // One span covers the whole text, so any tap within it reaches the warning handler.
    ss.setSpan(
      ScamWarningSpan(scamWarningHandler, warningData),
      0,
      ss.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return SpannedString(ss)
  }

}
