/*
 * Scans the text for web URLs with Android's WEB_URL pattern and wraps each match in a span that
 * forwards a WebUrl event. The other event kinds are never produced here.
 */
package com.dalveren.chat.sdk.ui.richtext

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView

/** Makes the web links in a rich text tappable; a tap reaches the given listener as a [RichTextClickEvent]. */
object RichTextLinkSupport {

    interface ClickListener {
        fun handleClick(context: Context, event: RichTextClickEvent)
    }

    @JvmStatic
    fun setText(textView: TextView, text: CharSequence, listener: ClickListener) {
        // Copying into a SpannableString keeps any spans the input already had alongside the new
        // ones.
        val spannable = SpannableString(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        while (matcher.find()) {
            val url = matcher.group()
            // Each span captures its own matched text, so every link reports exactly the URL it
            // covers.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener.handleClick(widget.context, RichTextClickEvent.WebUrl(url))
            }, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannable
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
