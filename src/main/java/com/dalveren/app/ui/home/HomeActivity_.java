/*
 * Gives callers a builder for intents that open HomeActivity_. intent(context) makes one Intent
 * aimed at this class, and each setter puts one extra or the flags on it and returns the builder
 * for chaining. The caller then either starts the intent with start() or takes it with get() to
 * change it further.
 */
package com.dalveren.app.ui.home;

import android.content.Context;
import android.content.Intent;

import com.dalveren.app.biz.home.ui.home.HomeActivity;

/** The registered home activity, in the generated style: HomeActivity with its intent builder. */
public class HomeActivity_ extends HomeActivity {

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ {
        private final Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            this.intent = new Intent(context, HomeActivity_.class);
        }

        /**
         * Returns the builder's own Intent, so changes made to it afterwards are also what start()
         * would send.
         */
        public Intent get() {
            return intent;
        }

        public IntentBuilder_ deepLinkUrl(String deepLinkUrl) {
            intent.putExtra(EXTRA_DEEP_LINK_URL, deepLinkUrl);
            return this;
        }

        public IntentBuilder_ deepLinkPath(String deepLinkPath) {
            intent.putExtra(EXTRA_DEEP_LINK_PATH, deepLinkPath);
            return this;
        }

        public IntentBuilder_ redirectUrl(String redirectUrl) {
            intent.putExtra(EXTRA_REDIRECT_URL, redirectUrl);
            return this;
        }

        public IntentBuilder_ tabId(String tabId) {
            intent.putExtra(EXTRA_TAB_ID, tabId);
            return this;
        }

        public IntentBuilder_ tabData(String tabData) {
            intent.putExtra(EXTRA_TAB_DATA, tabData);
            return this;
        }

        /**
         * setFlags replaces any flags set before; flags added later with addFlags, as
         * DeepLinkRouter does, are kept alongside.
         */
        public IntentBuilder_ flags(int flags) {
            intent.setFlags(flags);
            return this;
        }

        public void start() {
            context.startActivity(intent);
        }
    }
}
