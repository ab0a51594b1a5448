/*
 * Checks the deep-link API that the application's start puts in the service router. The API turns
 * app links into redirect targets and opens whitelisted links from a web page. When no app handles
 * an intent link, it falls back to the link's browser URL, and it lets only one "unavailable"
 * dialer dialog show at a time. Each test builds URIs or a Robolectric activity and web view,
 * calls the API, and then reads Robolectric shadows for started activities, loaded URLs and
 * dialogs.
 */
package com.dalveren.app.biz.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.app.Dialog;
import android.webkit.WebView;

import com.dalveren.app.biz.deeplink.api.DeepLinkApi;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The deep-link API the application's start puts in the service router. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DeepLinkApiTest {

    @Test
    public void homeLinkRedirectsToTheFirstPageOfItsNavRouteThatHasAUrl() {
        DeepLinkApi api = ServiceRouter.get(DeepLinkApi.class);
        // The first path's url is empty, so the API has to skip it, and the redirect comes from
        // the second path's web url.
        String json = "{\"paths\":[{\"rnNav\":{\"url\":\"\"}},{\"webNav\":{\"url\":\"https://market.example/m/sale\"}}]}";
        // URL-safe Base64 with no line wrap and no padding keeps the encoded route free of
        // characters that would need escaping in the query.
        String navRoute = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        assertEquals("https://market.example/m/sale",
                api.getRedirectLinkFromUri(Uri.parse("shopeevn://home?navRoute=" + navRoute)));
        // The apprl value is percent-encoded in the query, and the API returns it decoded.
        assertEquals("https://market.example/m/a",
                api.getRedirectLinkFromUri(Uri.parse("shopeevn://main?apprl=https%3A%2F%2Fmarket.example%2Fm%2Fa")));
        // A link of another app is not the app's own.
        assertNull(api.getRedirectLinkFromUri(Uri.parse("otherapp://home?apprl=https%3A%2F%2Fmarket.example%2Fm%2Fa")));
    }

    @Test
    public void pageLinkToAWhitelistedBankAppOpensItAndOtherLinksStayInThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        DeepLinkApi api = ServiceRouter.get(DeepLinkApi.class);
        // A true return means the link matched the whitelist and an activity was started for it.
        assertTrue(api.checkWhitelistDeepLinkAndOpen(webView, "kbank.kplus://pay?id=1"));
        // The started intent is a plain VIEW intent that carries the link unchanged as its data.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("kbank.kplus://pay?id=1", started.getDataString());
        // An unlisted https link returns false and starts nothing, so the web view keeps the
        // navigation.
        assertFalse(api.checkWhitelistDeepLinkAndOpen(webView, "https://unknown.example/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void intentLinkWithNoAppFallsBackToItsBrowserUrlAndNoDialerShowsOneDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checking on, Robolectric refuses to start an intent that no installed
        // activity resolves, so neither the wallet package below nor a dialer is available.
        shadowOf(activity.getApplication()).checkActivities(true);
        WebView webView = new WebView(activity);
        DeepLinkApi api = ServiceRouter.get(DeepLinkApi.class);
        // The intent URI names a package that is not installed, and its S.browser_fallback_url
        // extra is percent-encoded.
        assertTrue(api.checkWhitelistDeepLinkAndOpen(webView,
                "intent://pay#Intent;scheme=wallet;package=com.example.wallet;"
                        + "S.browser_fallback_url=https%3A%2F%2Fmarket.example%2Fpay;end"));
        // The call still returns true, and the web view is told to load the decoded fallback.
        assertEquals("https://market.example/pay", shadowOf(webView).getLastLoadedUrl());

        // No activity resolves the dial either, so the call shows the unavailable dialog instead.
        api.showDialer(activity, "8400");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the first "unavailable" dialog is up, another failed dial shows none; its OK button
        // lets the next one show.
        api.showDialer(activity, "8400");
        // The latest dialog is still the same object, so the second failed dial created none.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0))
                .getChildAt(1).performClick();
        // The click goes to the second child of the content view's first child, and once it
        // dismisses the dialog this dial builds a new one.
        api.showDialer(activity, "8400");
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
    }
}
