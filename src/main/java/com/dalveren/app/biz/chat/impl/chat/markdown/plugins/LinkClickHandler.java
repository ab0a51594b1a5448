package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.chat.markdown.LinkChecker;
import com.dalveren.app.commonbiz.baseui.util.ContextHelper;
import com.dalveren.app.commonbiz.baseutils.util.ClearTaskRunnable;
import com.dalveren.app.commonbiz.baseutils.util.RemoteConfig;

/**
 * Handles a link tap. If LinkChecker does not take the URL, the possibly resolved URL is copied,
 * and the tap is reported either way.
 */
public final class LinkClickHandler implements io.noties.markwon.LinkResolver {
    @Override
    public final void resolve(View view, String url) {
        LinkTracker.Source source = LinkTracker.Source.TEXT;
        try {
            if (!TextUtils.isEmpty(url)) {
                ClearTaskRunnable forContext = RemoteConfig.forContext(ContextHelper.getActivity(view.getContext()));
                boolean handled = LinkChecker.INSTANCE.check(view, url);
                LinkTracker.Reporter reporter = LinkTracker.REPORTER;
                try {
                    if (!handled) {
                        // A null result keeps the original URL.
                        String resolved = reporter.resolve(url);
                        if (resolved != null) {
                            url = resolved;
                        }
                        forContext.copy(url);
                    }
                    reporter.report(view, source);
                } catch (Throwable throwable) {
                    // Errors from resolving, copying or reporting are logged here so a tap never
                    // crashes the view.
                    ErrorReporter.report(throwable, throwable);
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
    }
}
