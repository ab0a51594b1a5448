package com.dalveren.app.container.dre;

import com.dalveren.app.container.dre.ui.LifeCycleHandler;
import com.dalveren.leego.DREActivityDelegate;

import org.jetbrains.annotations.NotNull;

/**
 * View-side contract for one DRE page, keyed by its page id.
 */
public interface DreViewController {
    long getDREPageId();

    void setPageTitle(String title);

    @NotNull
    DREActivityDelegate getDREActivityDelegate();

    void reload();

    void show();

    void pause();

    void resume();

    void onDestroy();

    void loadUrl(@NotNull String pageUrl, String bundleName, String bundleVersion);

    @NotNull
    LifeCycleHandler getLifeCycleHandler2DREView();
}
