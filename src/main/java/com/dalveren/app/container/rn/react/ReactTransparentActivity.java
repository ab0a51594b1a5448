/*
 * Reuses ReactActivity whole; only the activity class that its intents target is different.
 */
package com.dalveren.app.container.rn.react;

import android.content.Context;

/**
 * A React page shown over the screen below it (container type 3), on a transparent theme.
 */
public class ReactTransparentActivity extends ReactActivity {

    /**
     * Only the target class changes. Every extras setter is inherited and returns the base builder
     * type.
     */
    public static class IntentBuilder extends ReactActivity.IntentBuilder {
        public IntentBuilder(Context context) {
            super(context, ReactTransparentActivity.class);
        }
    }
}
