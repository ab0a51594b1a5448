/*
 * Listeners are registered through MixTabListenerRegistry. A tab switch carries both the activity
 * and the new tab's name.
 */
package com.dalveren.sz.bizcommon.mixtab.tab;

import android.app.Activity;

/** Told of the mix tab's activity and tab changes. */
public interface TabChangeListener {
    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);

    void onTabUnselected();

    void onTabSelected();

    void onTabSwitched(Activity activity, String newTab);
}
