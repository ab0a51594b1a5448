package com.dalveren.app.biz.noti.api.notification.utils;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.ixtefen.android.appkit.tools.helper.DateHelper;
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings;
import com.dalveren.app.biz.noti.api.service.NotiComponentServiceProvider;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.HmsUtils;
import com.dalveren.noti.api.data.NotiUserType;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Collects notification settings and device state into one map and logs it as a single line.
 */
public final class DeviceConfigReporter implements Function0 {

    public final Application application;
    /**
     * Supplies the play-services status value; called on every invoke.
     */
    public final Function0 playServiceProvider;

    public DeviceConfigReporter(
        Application application,
        Function0 playServiceProvider) {
        this.application = application;
        this.playServiceProvider = playServiceProvider;
    }

    @Override
    public final Object invoke() {
        NotiSettings settings = NotiComponentServiceProvider.getNotiBizComponent().getNotiSettings();
        // Insertion order of these pairs is the order they appear in the log line.
        Map deviceConfig = MapsKt.mapOf(
            new Pair("buyerToggle", settings.isToggleOn(NotiUserType.Buyer)),
            new Pair("sellerToggle", settings.isToggleOn(NotiUserType.Seller)),
            new Pair("useSettingsV2", settings.isUseSettingsV2()),
            new Pair("useStorageV2", settings.isUseStorageV2()),
            new Pair("deviceNotificationEnable", NotificationManagerCompat.from(this.application).areNotificationsEnabled()),
            new Pair("playServiceStatus", this.playServiceProvider.invoke()),
            new Pair("isHuaWei", HmsUtils.isHuawei()),
            new Pair("isHMSAvailable", HmsUtils.isHmsAvailable()),
            new Pair("isLoggedIn", settings.getUserInfo().isLoggedIn()),
            new Pair("isSeller", settings.getUserInfo().isLoggedIn()),
            new Pair(
                "lastUpdateRingtoneList",
                formatLastUpdateTime(
                    (NotiComponentServiceProvider.getNotiBizApplicationComponent().getRingtoneStore()).getLastUpdateTime())));
        // Entries are joined with " | ", e.g. "buyerToggle=true | sellerToggle=false".
        NotiLogger.log("DeviceConfig: " + NotiLogger.instance.joinEntries(deviceConfig));
        return Unit.INSTANCE;
    }

    private static String formatLastUpdateTime(int lastUpdateTime) {
        // Zero or negative means the ringtone list was never updated and prints "not set";
        // positive values are formatted in the default region.
        return lastUpdateTime > 0 ? DateHelper.formatTime(
            lastUpdateTime,
            AppContextHolder.getInstance().getAppConfig().getDefaultRegionCode()) : "not set";
    }
}
