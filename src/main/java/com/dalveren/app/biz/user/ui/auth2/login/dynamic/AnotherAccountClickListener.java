package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import android.view.View;

/**
 * Handles switching to another account, tracking the click before the switch.
 */
public final class AnotherAccountClickListener implements View.OnClickListener {
    public final DynamicLoginFragment fragment;

    public AnotherAccountClickListener(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DynamicLoginFragment dynamicLoginFragment = this.fragment;
        dynamicLoginFragment.getTrackingSession().trackClick("login_with_another_account");
        dynamicLoginFragment.switchAccount();
    }
}
