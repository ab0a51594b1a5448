package com.dalveren.app.biz.user.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.dalveren.app.biz.user.dagger.UserAppComponent;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.commonbiz.baseui.aamig.activity.ActivityIntentBuilder;
import com.dalveren.app.commonbiz.baseui.aamig.activity.ActivityStartResult;
import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.actionbar.ActionBarSpec;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseActionActivity;
import com.dalveren.app.commonbiz.baseui.util.ComponentProvider;
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper;
import com.dalveren.app.infra.storage.data.store.LoginStore;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.ViewCommon;
import com.dalveren.vn.R;

/**
 * Language-selection screen. It builds its own component in onCreateComponent and exposes it
 * through getComponent so child views can inject themselves.
 */
public class LanguageInitActivity extends BaseActionActivity implements ComponentProvider {
    public LoginStore loginStore;
    public LanguageInitComponent component;

    public static class Starter extends ActivityIntentBuilder<LanguageInitActivity.Starter> {
        public Starter(Context context) {
            super(context, LanguageInitActivity.class);
        }

        /**
         * Uses startActivityForResult only when the builder holds an Activity. Any other Context
         * gets a plain startActivity, so the request code is dropped and no result comes back.
         */
        @Override
        public ActivityStartResult startForResult(int requestCode) {
            Intent intent = get();
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Bundle lastOptions = this.lastOptions;
                activity.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, this.lastOptions);
            }
            return new ActivityStartResult(this.context);
        }
    }

    @Override
    public Object getComponent() {
        return this.component;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the window title before super.onCreate, so it is already in place when the base
        // class builds the screen.
        getWindow().setTitle(ResourceHelper.getString(R.string.sp_label_select_language));
        // Any exception from applying the theme or the status bar color is swallowed, so the
        // screen still opens without them.
        try {
            ThemeHelper.applyTheme(this);
            getWindow().setStatusBarColor(-1);
        } catch (Exception e) {
            // Theming failures are ignored
        }
        // Logs the page view before super.onCreate runs, so the event is sent even if content
        // setup fails afterwards.
        Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("language_selection");
        TrackingEvent event = new TrackingEvent(Info.Companion.view(builder, new ViewCommon(false, false, "", ""), null));
        UserActionV3.Companion.create(event).log();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateComponent() {
        UserAppComponent userFeatureComponent = UserServiceLocator.getAppComponent();
        ActivityModule activityModule = new ActivityModule(this);
        this.component = new LanguageInitComponentImpl(activityModule, userFeatureComponent);
        this.component.injectActivity(this);
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        // onFinishInflate is called by hand because the view is built in code rather than inflated
        // from XML.
        LanguageInitView tutorialView = new LanguageInitView(this);
        tutorialView.onFinishInflate();
        setContent(tutorialView);
        getActionView().getShadowContainer().setShadowVisibility(false, false);
        // The action bar configured in setupActionBar takes no space.
        actionBar().setVisibility(View.GONE);
        if (isEdgeToEdgeEnabled()) {
            // Passes the view's top padding as it is now, so each inset pass adds to this fixed
            // base instead of to padding already raised.
            ViewCompat.setOnApplyWindowInsetsListener(tutorialView, new ViewInsetsListener(tutorialView.getPaddingTop()));
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
    }

    @Override
    public void setupActionBar(ActionBarSpec.Config config) {
        config.setMode(1);
        config.titleResId = R.string.sp_label_select_language;
    }

    @Override
    public int getBackgroundColorRes() {
        return android.R.color.white;
    }
}
