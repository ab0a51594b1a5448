package com.dalveren.app.biz.home.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.apm.anr.NoFocusWindowOptimizer;
import com.dalveren.app.biz.home.api.data.store.HomeRedDotStore;
import com.dalveren.app.biz.home.api.network.api.HomeRedDotApi;
import com.dalveren.app.biz.home.domain.interactor.home.GetHomeRedDotInteractor;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.app.ui.home.HomeActivity_;

/**
 * The home screen. It is started through its intent builder (HomeActivity.intent(ctx) or
 * HomeActivity_.intent(ctx)) with the deep link, redirect or tab it should open. It shows a plain
 * view (the home content is not yet in the build) and runs the home red-dot check.
 */
public class HomeActivity extends AppCompatActivity implements com.dalveren.app.biz.home.api.ui.HomeActivityUi {
    public static final String EXTRA_DEEP_LINK_URL = "deepLinkUrl";
    public static final String EXTRA_DEEP_LINK_PATH = "deepLinkPath";
    public static final String EXTRA_REDIRECT_URL = "redirectUrl";
    public static final String EXTRA_TAB_ID = "tabId";
    public static final String EXTRA_TAB_DATA = "tabData";

    public String deepLinkUrl;
    public String deepLinkPath;
    public String redirectUrl;
    public String tabId;
    public String tabData;

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return HomeActivity_.intent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras(getIntent());
        setContentView(new FrameLayout(this));
        checkRedDot();
        if (getIntent().getBooleanExtra("anr_opt_deeplink_set_home_gone", false)) {
            NoFocusWindowOptimizer.INSTANCE.hideDecorContent(this);
            NoFocusWindowOptimizer.INSTANCE.postHomeDelayed(this, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
    }

    /** Runs the home red-dot check on the IO pool: it fires the stored state, then the server's. */
    private void checkRedDot() {
        GetHomeRedDotInteractor interactor = new GetHomeRedDotInteractor(
                ServiceRouter.get(AppComponent.class),
                new HomeRedDotStore(getSharedPreferences("home_red_dot", MODE_PRIVATE)),
                AppContext.getInstance().getRetrofit().create(HomeRedDotApi.class));
        ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO, () -> {
            interactor.execute();
            return null;
        });
    }

    private void readExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        deepLinkUrl = intent.getStringExtra(EXTRA_DEEP_LINK_URL);
        deepLinkPath = intent.getStringExtra(EXTRA_DEEP_LINK_PATH);
        redirectUrl = intent.getStringExtra(EXTRA_REDIRECT_URL);
        tabId = intent.getStringExtra(EXTRA_TAB_ID);
        tabData = intent.getStringExtra(EXTRA_TAB_DATA);
    }
}
