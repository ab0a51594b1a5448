/*
 * Static setters that a screen's component calls to put the action bar helper and login state
 * helper into the public fields of BaseActionActivity; each call replaces the earlier value.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateHelper;

/** Sets the members that BaseActionActivity owns. */
public final class BaseActionActivityInjector {

    private BaseActionActivityInjector() {
    }

    public static void injectActionBarHelper(BaseActionActivity activity, ActionBarHelper helper) {
        activity.actionHelper = helper;
    }

    public static void injectLoginStateHelper(BaseActionActivity activity, LoginStateHelper helper) {
        activity.loginStateHelper = helper;
    }
}
