/*
 * Static setters that fill BaseActionBarActivity's controller and checker fields from its
 * component.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateChecker;

/** Sets the members that BaseActionBarActivity owns. */
public final class BaseActionBarActivityInjector {

    private BaseActionBarActivityInjector() {
    }

    public static void injectCommonUiController(BaseActionBarActivity activity, CommonUiController controller) {
        activity.actionBarUiController = controller;
    }

    public static void injectLoginStateChecker(BaseActionBarActivity activity, LoginStateChecker checker) {
        activity.loginStateChecker = checker;
        // The checker is also stored as the inherited loginStateHelper, so both fields hold the
        // same object until injectLoginStateHelper replaces only the parent's field.
        activity.loginStateHelper = checker;
    }
}
