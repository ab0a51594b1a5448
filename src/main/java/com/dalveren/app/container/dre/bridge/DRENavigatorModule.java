/*
 * Keeps helpers in a copy-on-write list, so adds and removes from other threads never disturb an
 * iteration in progress. Each initNavigateHelper call makes and keeps a fresh helper, and
 * clearNavigateHelper drops that same object.
 */
package com.dalveren.app.container.dre.bridge;

import android.app.Activity;

import com.dalveren.app.bridges.navigate.NavigateHelper;
import com.dalveren.leego.js.core.instantmodule.InstantModule;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The DRE pages' navigator module ("DRENavigator"): keeps a navigation helper for each activity a
 * page view binds it to, until the view or the activity clears it.
 */
public class DRENavigatorModule extends InstantModule implements DreNavigateBridge {
    public final List<NavigateHelper> helpers = new CopyOnWriteArrayList<>();

    public DRENavigatorModule(InstantModuleContext coreContext) {
        super(coreContext);
    }

    public NavigateHelper initNavigateHelper(Activity activity) {
        NavigateHelper helper = new NavigateHelper();
        helpers.add(helper);
        return helper;
    }

    @Override
    public void clearNavigateHelper(NavigateHelper navigateHelper) {
        // A helper that is not in the list is ignored.
        helpers.remove(navigateHelper);
    }
}
