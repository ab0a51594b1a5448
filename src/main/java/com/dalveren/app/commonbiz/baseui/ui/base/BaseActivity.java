/*
 * Its public fields start null and are filled by the screen's component during onCreateComponent,
 * so they are ready for the UI hooks that follow but not before. The base hooks do nothing except
 * onCreateUI, which goes straight to onCreateContent; setContent defaults to setContentView, and
 * subclasses with a frame route it elsewhere.
 */
package com.dalveren.app.commonbiz.baseui.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.commonbiz.baseui.ui.common.ActionBarHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.CommonUiController;
import com.dalveren.app.commonbiz.baseui.ui.common.DialogHelper;
import com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.tms.tracking.trackingv3.PageTracker;
import com.dalveren.app.infra.tracker.tracking.TrackingManager;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.AppUtils;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The base of the app's screens. onCreate calls the screen's hooks in order: onCreateComponent (the
 * screen builds its component and injects the fields below through BaseActivityInjector), then
 * onCreateUI (the frame of the screen), which ends in onCreateContent (the screen's own view, put in
 * place with setContent).
 */
public class BaseActivity extends AppCompatActivity {
    public AppComponent eventBus;
    public AppUtils appUtils;
    public Cache2 cache2;
    public DialogHelper dialogHelper;
    public ProgressHelper progressHelper;
    public TrackingManager trackingManager;
    public UserInfo userInfo;
    public CommonUiController commonUiController;
    public PageTracker pageTracker;
    public ActionBarHelper actionBarHelper;
    public BiTracker biTracker;
    public LoginStore loginStore;
    public FeatureToggleManager featureToggleManager;
    public ABTestingConfigManager abTestingConfigManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform's onCreate runs first; only then is the component built and the UI created,
        // in that order.
        super.onCreate(savedInstanceState);
        onCreateComponent();
        // Runs after injection, so UI code can read the injected fields.
        onCreateUI(savedInstanceState);
    }

    /** Builds the screen's component and injects the screen. */
    public void onCreateComponent() {
    }

    /** Builds the frame of the screen, then its content. */
    public void onCreateUI(Bundle savedInstanceState) {
        // Subclasses that build a frame call this after setting it, so the content lands inside
        // that frame.
        onCreateContent(savedInstanceState);
    }

    /** Makes the screen's own view and hands it to setContent. */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void setContent(View content) {
        setContentView(content);
    }

    /** Whether the screen draws under the system bars; the base keeps its content out of them. */
    public boolean isEdgeToEdgeEnabled() {
        // BaseActionActivity sets its frame's fitsSystemWindows to the opposite of this.
        return false;
    }

    /** The colour resource behind the screen's content; 0 keeps the theme's. */
    public int getBackgroundColorRes() {
        // BaseActionActivity applies a nonzero value to its frame; 0 leaves the frame's background
        // untouched.
        return 0;
    }
}
