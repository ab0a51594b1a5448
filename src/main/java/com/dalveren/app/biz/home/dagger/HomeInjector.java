package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.HomeActivityView;
import com.dalveren.app.biz.home.ui.home.follow.FollowTab;
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView2;
import com.dalveren.app.commonbiz.baseui.activity.BaseActivityComponent;
import com.dalveren.app.commonbiz.baseui.helper.ContextHelper;

/**
 * Injection targets for the home activity, its fragment view, follow tab and wallet bar views.
 */
public interface HomeInjector extends BaseActivityComponent, ContextHelper.ContextProvider {
    void injectFollowTab(FollowTab followTab);

    void injectHomeActivity(HomeActivity homeActivity);

    void injectHomeFragment(HomeActivityView homeActivityView);

    void injectWalletBar(WalletBarView walletBarView);

    void injectWalletBarV2(WalletBarView2 walletBarView2);
}
