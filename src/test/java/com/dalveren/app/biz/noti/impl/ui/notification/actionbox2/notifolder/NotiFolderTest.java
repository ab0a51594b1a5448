/*
 * Checks the intents that PaidAdsFolder and PayLaterFolder build through the HomepageService's
 * HomeNavigator. The test registers a HomepageService made with java.lang.reflect.Proxy whose
 * getNavigator returns a proxy navigator. That navigator turns its second argument into a redirect
 * extra and its third into the intent flags, so the asserts read back exactly what the folder
 * passed. dropHomeService removes the registration after each test.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.navigation.HomeNavigator;
import com.dalveren.app.biz.noti.api.ui.NotiBoxTab;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.buyer.PayLaterFolder;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.notifolder.seller.PaidAdsFolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.vn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

/** A folder opens home redirected to its folder page; seller folders answer the same contract as buyer folders. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NotiFolderTest {

    @After
    public void dropHomeService() {
        ServiceRouter.getServices().remove(HomepageService.class);
    }

    @Test
    public void folderIntentRedirectsHomeToTheFolderByItsTitle() {
        // With no HomepageService registered, getIntent still returns an intent, just one without
        // a redirect.
        assertNull(PaidAdsFolder.INSTANCE.getIntent().getStringExtra("redirect"));

        // Every navigator method answers the same way, whichever is called. args[1] must be a
        // String and args[2] an Integer, or the casts fail.
        HomeNavigator navigator = (HomeNavigator) Proxy.newProxyInstance(HomeNavigator.class.getClassLoader(),
                new Class<?>[]{HomeNavigator.class}, (proxy, method, args) ->
                        new Intent().putExtra("redirect", (String) args[1]).setFlags((Integer) args[2]));
        // Any HomepageService method other than getNavigator returns null.
        ServiceRouter.register(HomepageService.class, (HomepageService) Proxy.newProxyInstance(
                HomepageService.class.getClassLoader(), new Class<?>[]{HomepageService.class},
                (proxy, method, args) -> method.getName().equals("getNavigator") ? navigator : null));

        NotiBoxTab seller = PaidAdsFolder.INSTANCE;
        Intent intent = seller.getIntent();
        // The folder page path and its type are URL-encoded as the apprl query parameter of the
        // home link: %2F is a slash, %3F a question mark and %3D an equals sign.
        assertEquals("home?apprl=%2Fnative%2FNOTIFICATION_FOLDER%3Ftype%3Dpaid_ads", intent.getStringExtra("redirect"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        assertEquals("marketing_center", seller.getFolderId());
        assertEquals("", seller.getFolderName());
        // getBadgeCount returns the sp_paid_ads string resource id, not a count.
        assertEquals(R.string.sp_paid_ads, seller.getBadgeCount());
        assertEquals("home?apprl=%2Fnative%2FNOTIFICATION_FOLDER%3Ftype%3Dshopee_paylater",
                PayLaterFolder.INSTANCE.getIntent().getStringExtra("redirect"));
    }
}
