/*
 * Adds nothing to ActivityStartResult; only its type differs.
 */
package com.dalveren.app.commonbiz.baseui.aamig.activity;

import android.content.Context;

/** The start result under the name the screens of the action bar base give it. */
public class PostActivityStarter extends ActivityStartResult {

    public PostActivityStarter(Context context) {
        super(context);
    }
}
