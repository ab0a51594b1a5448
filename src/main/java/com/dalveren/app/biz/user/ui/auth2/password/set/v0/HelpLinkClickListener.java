package com.dalveren.app.biz.user.ui.auth2.password.set.v0;

import android.view.View;

public final class HelpLinkClickListener implements View.OnClickListener {
    public final PasswordSetLayout owner;

    public HelpLinkClickListener(PasswordSetLayout passwordSetLayout) {
        this.owner = passwordSetLayout;
    }

    @Override
    public final void onClick(View view) {
        // The URL comes from a lazily resolved shared value, read on each click.
        this.owner.getNavigator().openUrl((String) PasswordHelpLinks.helpUrl.getValue());
    }
}
