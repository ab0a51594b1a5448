package com.dalveren.app.biz.home.application;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventData;
import com.dalveren.app.commonbiz.baseutils.application.ApplicationTask;
import com.dalveren.app.infra.utils.PhoneInfo;
import com.dalveren.app.infra.utils.PhoneInfoProvider;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import org.jetbrains.annotations.NotNull;

/**
 * At startup, posts the Xiaomi upgrade popup event when the conditions below hold.
 */
public final class XiaomiUpgradePopupTask extends ApplicationTask {

    @NotNull
    public final UserInfo userInfo;

    public XiaomiUpgradePopupTask(@NotNull UserInfo userInfo) {
        super(47, 54);
        this.userInfo = userInfo;
    }

    @Override
    public void execute() {
        // Phone info may be null, so it is checked before use; with no info nothing is posted.
        PhoneInfo info = PhoneInfoProvider.getPhoneInfo();
        // All four conditions must hold: low RAM, logged in, and all notifications on.
        if (info != null && info.isXiaomiDevice() && userInfo.isLoggedIn() && userInfo.isAllNotiOn()) {
            EventBus.post(
                    "APP_UPGRADE_XIAOMI_POPUP",
                    new EventData(),
                    EventBus.BusType.NETWORK_BUS);
        }
    }
}
