/*
 * Looks the task service up through the launch API locator and gives it activities built by
 * Robolectric, then reads its two launch classifications. In the first case a VIEW activity with a
 * shopeevn link is created before the home activity. In the second case only the home activity is
 * created, on the video tab.
 */
package com.dalveren.app.biz.launch.impl.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.launch.api.LaunchApiLocator;
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService;
import com.dalveren.app.ui.home.HomeActivity_;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ShopeeTaskServiceImplTest {

    @Test
    public void aLaunchUnderALinkIsADeepLinkLaunchAndNotAVideoTabOne() {
        IShopeeTaskService service = LaunchApiLocator.get(IShopeeTaskService.class);
        // Only create() is called, so neither activity is started or resumed and the service must
        // classify from the creations alone.
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("shopeevn://home"))).create();
        Robolectric.buildActivity(HomeActivity_.class,
                HomeActivity.intent(RuntimeEnvironment.getApplication()).tabId("me").get()).create();
        assertTrue(service.isDeepLinkLaunch());
        // A link launch is not a video-tab launch, even though a home activity followed it.
        assertFalse(service.isVideoTabLaunch());
    }

    @Test
    public void aLaunchOnTheVideoTabIsAVideoTabLaunch() {
        IShopeeTaskService service = LaunchApiLocator.get(IShopeeTaskService.class);
        Robolectric.buildActivity(HomeActivity_.class,
                HomeActivity.intent(RuntimeEnvironment.getApplication()).tabId("video").get()).create();
        assertFalse(service.isDeepLinkLaunch());
        // With no VIEW activity first, a home activity on the video tab is a video-tab launch and
        // not a deep-link one.
        assertTrue(service.isVideoTabLaunch());
    }
}
