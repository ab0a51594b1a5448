package com.dalveren.addon.progress;

import com.dalveren.react.sdk.activity.ReactActivityProvider;
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule;

/**
 * The app's side of the progress addon: the module that shows and hides the loading indicator
 * of a React page.
 */
public interface ProgressAddon {
    ProgressModule createProgressModule(ReactActivityProvider activityProvider);
}
