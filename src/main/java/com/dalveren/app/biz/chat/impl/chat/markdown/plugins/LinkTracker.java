/*
 * Static helpers for markdown link taps: a Source tag, a decoder for the copied form of a link,
 * and a debug log line per tap.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.net.Uri;
import android.view.View;

import com.ixtefen.android.appkit.logging.AppLogger;

/**
 * Markdown link taps: where the link sat, the form of a link that is copied (its escapes decoded;
 * null when it has none) and the log of each tap.
 */
public final class LinkTracker {
    public enum Source { TEXT }

    public static final Reporter REPORTER = new Reporter();

    public static final class Reporter {
        public String resolve(String url) {
            String decoded = Uri.decode(url);
            // Null means decoding changed nothing. For example, "a%20b" gives "a b", but "ab"
            // gives null.
            return decoded.equals(url) ? null : decoded;
        }

        public void report(View view, Source source) {
            // Only the source is logged, and the view is not used.
            AppLogger.debug("markdown link tapped, source " + source);
        }
    }

    private LinkTracker() {
    }
}
