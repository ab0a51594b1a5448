package com.dalveren.app.biz.user.ui.tutorial;

import android.view.View;

/**
 * Each tab's tag must hold an Integer. Any other tag fails the cast when clicked, and a missing
 * tag passes null to selectLanguage.
 */
public final class TabClickListener implements View.OnClickListener {
    public final LanguageInitView tutorialView;

    public TabClickListener(LanguageInitView tutorialView) {
        this.tutorialView = tutorialView;
    }

    @Override
    public final void onClick(View view) {
        LanguageInitView tutorialView = this.tutorialView;
        tutorialView.selectLanguage((Integer) view.getTag());
    }
}
