/*
 * Bridges the Config hook to a Builder one: the inherited onCreateUI passes a Builder, so the cast
 * holds there, and subclasses override the Builder overload instead.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBarSpec;
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController;
import com.dalveren.app.commonbiz.baseui.ui.common.LoginStateChecker;

/**
 * The action bar screen as the video screens name it: they set the bar up from an
 * ActionBarSpec.Builder, and their component injects the members below.
 */
public class BaseActionBarActivity extends BaseActionActivity {
    public CommonUiController actionBarUiController;
    public LoginStateChecker loginStateChecker;

    @Override
    public void setupActionBar(ActionBarSpec.Config config) {
        // A caller passing a Config that is not a Builder gets a ClassCastException here.
        setupActionBar((ActionBarSpec.Builder) config);
    }

    public void setupActionBar(ActionBarSpec.Builder builder) {
    }
}
