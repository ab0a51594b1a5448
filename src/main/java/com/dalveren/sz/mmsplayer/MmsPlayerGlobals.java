/*
 * Reads AppContextHolder's application on every call instead of caching it. The private
 * constructor leaves only the static method.
 */
package com.dalveren.sz.mmsplayer;

import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * What the media player shares app-wide: the application's context.
 */
public final class MmsPlayerGlobals {
    private MmsPlayerGlobals() {
    }

    public static Context getContext() {
        return AppContextHolder.getInstance().getApplication();
    }
}
