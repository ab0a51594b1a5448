/*
 * Checks the home part's IntentLauncher taken from the service router. getLaunchIntent targets the
 * generated home activity and adds a redirect extra built from the link. getTabLaunchIntent picks
 * a bottom tab by its link and passes on the caller's JSON with the link added. Tab ids come from
 * the default region's built-in tabs.
 */
package com.dalveren.app.biz.home.intentlauncher;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.infra.utils.HostWhitelistProvider;
import com.dalveren.app.infra.utils.UrlHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.commonbase.intentlauncher.IntentLauncher;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShopeeHomeIntentLauncherTest {

    @Test
    public void theRoutersLauncherOpensHomeWithTheLinkOrOnTheLinksTab() {
        // The application's start put the home part's launcher in the router.
        IntentLauncher launcher = ServiceRouter.get(IntentLauncher.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        String link = "https://marketplace.example/product/1?a=b c";
        // The expected extra follows the helper: the link is encoded through it when one exists
        // and kept raw when it is null.
        UrlHelper helper = HostWhitelistProvider.getUrlHelper();
        Intent intent = launcher.getLaunchIntent(activity, link);
        assertEquals(HomeActivity_.class.getName(), intent.getComponent().getClassName());
        // The link contains a space and a query, so encoding changes it.
        assertEquals("home?apprl=" + (helper != null ? helper.encodeComponent(link) : link),
                intent.getStringExtra(HomeActivity.EXTRA_REDIRECT_URL));
        // The flags are exactly CLEAR_TOP and SINGLE_TOP, so an existing home activity is brought
        // forward and reused rather than stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        // A null link leaves the extra as bare home, with no apprl query.
        assertEquals("home", launcher.getLaunchIntent(activity, null).getStringExtra(HomeActivity.EXTRA_REDIRECT_URL));

        // The default region's (VN) built-in tabs: the "me" tab redirects to this page.
        JsonObject data = new JsonObject();
        data.addProperty("fromSource", "home_screen_shortcut");
        Intent tab = launcher.getTabLaunchIntent(activity, "@shopee-rn/me/ME_PAGE", data);
        assertEquals("me", tab.getStringExtra(HomeActivity.EXTRA_TAB_ID));
        // The tab data extra is JSON text holding the caller's fields plus tabapprl, which holds
        // the link.
        JsonObject tabData = JsonParser.parseString(tab.getStringExtra(HomeActivity.EXTRA_TAB_DATA)).getAsJsonObject();
        assertEquals("home_screen_shortcut", tabData.get("fromSource").getAsString());
        assertEquals("@shopee-rn/me/ME_PAGE", tabData.get("tabapprl").getAsString());

        // A blank link or one no tab has opens the home tab.
        assertEquals("home", launcher.getTabLaunchIntent(activity, " ", new JsonObject()).getStringExtra(HomeActivity.EXTRA_TAB_ID));
        // A link that matches no tab falls back to home, just as the blank one does.
        assertEquals("home", launcher.getTabLaunchIntent(activity, "HOME_PAGE", new JsonObject()).getStringExtra(HomeActivity.EXTRA_TAB_ID));
    }
}
