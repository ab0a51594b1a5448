/*
 * Drives the home screen from its intent extras. readExtras copies them into fields, selectTab
 * swaps the page under the bar, and openLink sends any link on to the web page screen, the React
 * router or the redirect navigator. onCreate runs these once the bar and the page host exist,
 * opening the link only on first creation, and onNewIntent repeats them for each later intent. Tab
 * pages other than the native home are made once and kept in tabPages, and the single native home
 * view is kept across tab switches. The view counts as visible only while the home tab is open and
 * the screen is resumed.
 */
package com.dalveren.app.biz.home.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.apm.anr.NoFocusWindowOptimizer;
import com.dalveren.app.application.HomeRedirectNavigator;
import com.dalveren.app.biz.home.api.data.store.HomeRedDotStore;
import com.dalveren.app.biz.home.api.network.api.HomeRedDotApi;
import com.dalveren.app.biz.home.dagger.HomeComponents;
import com.dalveren.app.biz.home.routes.HomeRouter;
import com.dalveren.app.biz.home.routes.hometab.HomeTabRoute;
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView;
import com.dalveren.app.biz.home.ui.home.native_home.view.bottomtab.config.BottomTabConfig;
import com.dalveren.app.biz.home.ui.home.tabcontroller.HomeTabManager;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.native_home.NativeHomeTab;
import com.dalveren.app.biz.home.domain.interactor.home.GetHomeRedDotInteractor;
import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.app.container.rn.api.ReactRouterService;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.navigator.routing.RouteUrl;
import com.dalveren.vn.R;

import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabItem;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponent;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.TabComponentFactory;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.notification.NotificationTabConfig;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTab;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.rn.RnTabContent;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTab;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.web.WebTabConfig;
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment;
import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler;
import com.dalveren.app.biz.home.ui.home.native_home.HomeActivityWeakReference;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The home screen. It is started through its intent builder (HomeActivity.intent(ctx) or
 * HomeActivity_.intent(ctx)) with the deep link, redirect or tab it should open. It shows the
 * bottom tabs that the tab manager builds for the region and user, opens the tab it is given (else
 * the home tab), shows the native home view on the home tab, and runs the home red-dot check.
 */
public class HomeActivity extends AppCompatActivity implements com.dalveren.app.biz.home.api.ui.HomeActivityUi {
    /**
     * Keys of the string extras that readExtras reads; an intent without one of them leaves that
     * field null.
     */
    public static final String EXTRA_DEEP_LINK_URL = "deepLinkUrl";
    public static final String EXTRA_DEEP_LINK_PATH = "deepLinkPath";
    public static final String EXTRA_REDIRECT_URL = "redirectUrl";
    public static final String EXTRA_TAB_ID = "tabId";
    public static final String EXTRA_TAB_DATA = "tabData";

    /**
     * readExtras fills all five from the latest intent, so an extra missing from a new intent
     * clears the old value.
     */
    public String deepLinkUrl;
    public String deepLinkPath;
    public String redirectUrl;
    public String tabId;
    public String tabData;

    public HomeTabManager tabManager;
    public LinearLayout tabBar;
    public FrameLayout tabContent;
    /**
     * Made the first time the native home tab is selected and reused after that, so its state
     * survives tab switches.
     */
    public NativeHomeView nativeHomeView;
    /**
     * Id of the tab opened last; selectTab compares against it to detect a repeated tap on the
     * home tab.
     */
    public String selectedTabId;
    /** The page host of the tabs that the tab component factory makes, and their pages by tab id. */
    public BaseFragment tabHost;
    public final Map<String, TabComponent<?>> tabPages = new HashMap<>();
    /** The root view (the tab page above the bar) and the bar's handler. */
    public HomeActivityView view;
    public HomeTabHandler homeTabHandler;

    public static HomeActivity_.IntentBuilder_ intent(Context context) {
        return HomeActivity_.intent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because selectTab and openLink below work from those fields.
        readExtras(getIntent());
        HomeActivityWeakReference.setActivity(this);
        homeTabHandler = new HomeTabHandler(this);
        // createTabs must run before selectTab, which needs the tab manager and bar it sets up.
        setContentView(createTabs());
        tabHost = new BaseFragment();
        // commitNow adds the host at once, so tab pages made in selectTab during this same call
        // can use it.
        getSupportFragmentManager().beginTransaction().add(tabHost, "home_tabs").commitNow();
        selectTab(tabId);
        // A screen recreated from saved state has already opened its link, so the link is opened
        // only on first creation.
        if (savedInstanceState == null) {
            openLink();
        }
        checkRedDot();
        if (getIntent().getBooleanExtra("anr_opt_deeplink_set_home_gone", false)) {
            NoFocusWindowOptimizer.INSTANCE.hideDecorContent(this);
            NoFocusWindowOptimizer.INSTANCE.postHomeDelayed(this, NoFocusWindowOptimizer.INSTANCE.getHomeDelay(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on.
        setIntent(intent);
        readExtras(intent);
        // A new intent without a tab keeps the current tab, unlike onCreate, where a null id falls
        // back to the home tab.
        if (tabId != null) {
            selectTab(tabId);
        }
        openLink();
    }

    /**
     * Opens the link the screen was handed: the "apprl" of its redirect or app deep link, else its
     * web deep link. A web link opens in the web page screen (one from the deep link only when the
     * app's URL whitelist takes it), a React page ("rn/<module>") through
     * the React router with the link's query as its props, any other path by the route that serves
     * it; a link that none serves leaves the tab as it is.
     */
    private void openLink() {
        // The redirect takes precedence over the deep link path. For example, home?apprl=search
        // gives search, while a link without apprl gives null and the code falls back to the web
        // deep link.
        String link = HomeRouter.INSTANCE.parseAppRoute(redirectUrl != null ? redirectUrl : deepLinkPath);
        if (link == null) {
            link = deepLinkUrl;
        }
        if (link == null || link.isEmpty()) {
            return;
        }
        // isNetworkUrl accepts only http and https links.
        if (URLUtil.isNetworkUrl(link)) {
            // The whitelist is checked when there is no redirect or when the link is the deep link
            // URL itself; a link taken from a redirect's apprl skips the check.
            if ((redirectUrl == null || link.equals(deepLinkUrl))
                    && !com.dalveren.app.application.ShopeeApplication.get().component.urlWhitelist().isAllowed(link)) {
                return;
            }
            WebPageActivity_.intent(this).url(link).start();
            return;
        }
        // For a path such as rn/cart, substring(3) drops the rn/ prefix, so the module is cart.
        RouteUrl url = new RouteUrl(link);
        if (url.getPath().startsWith("rn/")) {
            ServiceRouter.get(ReactRouterService.class).navigateToRN(this, url.getPath().substring(3), null,
                    url.getQueryParams().toString(), null, null, null);
            return;
        }
        HomeRedirectNavigator.openServed(this, link, url.getQueryParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is told it is visible only while attached, which is only while the home tab
        // shows it; on other tabs selectTab has removed it from the page.
        if (nativeHomeView != null) {
            nativeHomeView.setVisibleToUser(nativeHomeView.getParent() != null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nativeHomeView != null) {
            nativeHomeView.setVisibleToUser(false);
        }
    }

    /** The tab page above a bar of one button per tab that the tab manager gives. */
    private View createTabs() {
        view = new HomeActivityView(this);
        LinearLayout root = view;
        root.setOrientation(LinearLayout.VERTICAL);
        tabContent = new FrameLayout(this);
        root.addView(tabContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        tabBar = new LinearLayout(this);
        root.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.home_navi_tab_view_height)));
        // The bar reflects the feature toggles at creation and is not rebuilt afterwards in this
        // screen.
        tabManager = new HomeTabManager(HomeComponents.getHomeComponent().getFeatureToggleManager());
        for (HomeTabComponent tab : tabManager.getTabComponents()) {
            TextView button = new TextView(this);
            // The tag holds the tab id, which selectTab matches to mark the selected button.
            button.setTag(tab.getId());
            button.setText(tabTitle(tab.getId()));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(v -> selectTab(tab.getId()));
            tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        com.dalveren.app.biz.home.ui.home.native_home.dynamic.tabmanager.BottomTabManager.setTabs(tabManager.getTabComponents());
        return root;
    }

    /** Opens the tab with [id], or the home tab when the bar has no such tab. */
    public void selectTab(String id) {
        HomeTabComponent selected = null;
        for (HomeTabComponent tab : tabManager.getTabComponents()) {
            // An exact id match wins even after the home tab was picked, while the home tab is
            // only a fallback. For example, me opens the me tab, and null or an unknown id opens
            // the home tab.
            if (tab.getId().equals(id) || (selected == null && tab.getId().equals(HomeTabRoute.DEFAULT_TAB_ID))) {
                selected = tab;
            }
        }
        if (selected == null) {
            return;
        }
        if (selected instanceof NativeHomeTab && selected.getId().equals(selectedTabId) && nativeHomeView != null) {
            // The home tab tapped on the home page: back to its top when the tab shows the swipe-up icon.
            nativeHomeView.getTabIconController().scrollHomeToTop();
        }
        selectedTabId = selected.getId();
        // Every button is repainted, so only buttons tagged with the selected id show as selected;
        // the loop expects only TextViews in the bar.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView button = (TextView) tabBar.getChildAt(i);
            boolean isSelected = selectedTabId.equals(button.getTag());
            button.setSelected(isSelected);
            button.setTextColor(isSelected ? Color.rgb(238, 77, 45) : Color.DKGRAY);
        }
        // Clearing first detaches whichever page was showing, the native home view included, so it
        // can be added again without already having a parent.
        tabContent.removeAllViews();
        if (selected instanceof NativeHomeTab) {
            if (nativeHomeView == null) {
                nativeHomeView = new NativeHomeView(this);
            }
            tabContent.addView(nativeHomeView);
        }
        // For a tab of none of the factory's three kinds, createTabPage gives null and nothing
        // more is added.
        TabComponent<?> page = tabPage(selected);
        if (page != null) {
            tabContent.addView(page.getView());
        }
        // True only when the home tab is open and the screen is resumed; for example, it is false
        // when selectTab runs from onCreate, before onResume.
        if (nativeHomeView != null) {
            nativeHomeView.setVisibleToUser(selected instanceof NativeHomeTab
                    && getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        }
    }

    /** The tab's name in the region's built-in tab layout (in English), else its id. */
    private static String tabTitle(String id) {
        BottomTabItem item = BottomTabItem.find(BottomTabConfig.tabConfigJson, id);
        String title = item == null ? null : item.getTitle("en");
        return title == null ? id : title;
    }

    /** The page of [tab] other than the native home: made once by the tab component factory. */
    private TabComponent<?> tabPage(HomeTabComponent tab) {
        TabComponent<?> page = tabPages.get(tab.getId());
        if (page == null) {
            page = createTabPage(tab);
            // A null page is not cached, so a tab without a page is asked for again at every
            // selection.
            if (page != null) {
                tabPages.put(tab.getId(), page);
            }
        }
        return page;
    }

    /**
     * Asks the tab component factory for the page of [tab], with the tab of the region's built-in
     * layout when it has one (its link may carry the page's query), else one from the tab itself.
     */
    private TabComponent<?> createTabPage(HomeTabComponent tab) {
        String id = tab.getId();
        BottomTabItem item = BottomTabItem.find(BottomTabConfig.tabConfigJson, id);
        // Notification tabs are loaded lazily in the host fragment; when the layout has no item
        // for the tab, one with an empty link and no titles is made.
        if (tab instanceof NotificationTabConfig) {
            return TabComponentFactory.INSTANCE.createLazyTab(tabHost, id, item != null ? item : new BottomTabItem(id, "", new HashMap<>()));
        }
        if (tab instanceof RnTab) {
            RnTabContent content = ((RnTab) tab).getContent();
            // The layout item is kept only when its link is an rn/ link; otherwise the link is
            // built from the module name, so module cart gives rn/cart.
            if (item == null || !item.getUrl().startsWith("rn/")) {
                item = new BottomTabItem(id, "rn/" + content.getModuleName(), new HashMap<>());
            }
            // The props string must parse to a JSON object: parseString throws on malformed text,
            // and getAsJsonObject throws on any other JSON value.
            return TabComponentFactory.INSTANCE.createRnTab(item, JsonParser.parseString(content.getProps()).getAsJsonObject(), tabHost);
        }
        if (tab instanceof WebTab) {
            WebTabConfig config = ((WebTab) tab).getConfig();
            Map<String, String> titles = new HashMap<>();
            // The config's title is filed only under the device's current locale tag, so it is the
            // item's one title.
            titles.put(HomeComponents.getHomeComponent().getDeviceStore().getLocaleTag(), config.getTitle());
            return TabComponentFactory.INSTANCE.createWebTab(new BottomTabItem(id, config.getUrl(), titles), tabHost);
        }
        return null;
    }

    public HomeActivityView getView() {
        return view;
    }

    /** Runs the home red-dot check on the IO pool: it fires the stored state, then the server's. */
    private void checkRedDot() {
        // Built on the calling thread with the private home_red_dot preferences and a Retrofit API
        // from the app's client; only execute runs on the IO pool.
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
