package com.dalveren.app.biz.user.ui.tutorial;

import com.dalveren.app.commonbiz.baseui.activity.ActivityComponent;

/**
 * Injection entry points for the language screen and its view.
 */
public interface LanguageInitComponent extends ActivityComponent {
    void injectActivity(LanguageInitActivity activity);

    void injectTutorialView(LanguageInitView tutorialView);
}
