package com.dalveren.app.biz.home.application;

import com.dalveren.app.application.launch.LaunchTaskList;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class XiaomiUpgradePopupTaskTest {

    @Test
    public void theLaunchListsTaskPostsThePopupOnlyForALoggedInUserWithAllNotificationsOn() {
        LaunchFramework framework = new LaunchFramework();
        LaunchTaskList.register(RuntimeEnvironment.getApplication(), framework);
        XiaomiUpgradePopupTask task = null;
        for (LaunchFramework.LaunchTask launchTask : framework.getTasks()) {
            if ("XiaomiUpgradePopupTask".equals(launchTask.name)) {
                task = (XiaomiUpgradePopupTask) launchTask.task;
            }
        }
        List<Object> posted = new CopyOnWriteArrayList<>();
        EventHandler handler = posted::add;
        EventBus.register("APP_UPGRADE_XIAOMI_POPUP", handler, EventBus.BusType.NETWORK_BUS);
        ShadowBuild.setBrand("Xiaomi");

        // The process's user is logged out: nothing is posted.
        task.onDoTask();
        assertEquals(0, posted.size());

        task.userInfo.setLoggedIn(true);
        task.userInfo.setAllNotiOn(true);
        task.onDoTask();
        assertEquals(1, posted.size());

        // Another brand's device gets no popup.
        ShadowBuild.setBrand("other");
        ShadowBuild.setManufacturer("other");
        ShadowBuild.setModel("other");
        task.onDoTask();
        assertEquals(1, posted.size());
        EventBus.unregister("APP_UPGRADE_XIAOMI_POPUP", handler, EventBus.BusType.NETWORK_BUS);
    }
}
