/*
 * Builds the host whitelist and the home-redirect navigator once, in the constructor, and hands
 * back the same two instances on every call, so all callers share them.
 */
package com.dalveren.app.application;

import android.content.Context;

import com.dalveren.navigator.Navigator;

public final class ApplicationComponentImpl implements ApplicationComponent {
    private final UrlWhitelist urlWhitelist;
    private final Navigator navigator;

    public ApplicationComponentImpl(Context context) {
        this.urlWhitelist = new HostUrlWhitelist();
        this.navigator = new HomeRedirectNavigator();
    }

    @Override
    public UrlWhitelist urlWhitelist() {
        return urlWhitelist;
    }

    @Override
    public Navigator navigator() {
        return navigator;
    }
}
