/*
 * Holds the current quick sign-up redirect in a static field shared by all handlers.
 */
package com.dalveren.app.biz.user.user.handler;

import com.dalveren.app.biz.user.user.auth.redirect.model.RedirectModel;

/** The quick sign-up redirect in progress, shared by the post-sign-up handlers; null for none. */
public final class QuickSignupRedirectSession {
    /**
     * A plain static field: any caller may replace or clear it, and nothing here synchronizes
     * access.
     */
    public static RedirectModel current;

    /**
     * The private constructor means instances are never created.
     */
    private QuickSignupRedirectSession() {}
}
