/*
 * Checks the captcha popup end to end. A launch from a bare host activity is captured as the next
 * started intent, and its target and URL parameters are checked. That intent is then replayed into
 * real popup activities, whose close call is fed through the bridge module as a JSON string whose
 * data field is itself an escaped JSON string. The same intent is used twice: once with the event
 * bus flag, where the signature must reach a subscriber, and once with the flag forced off, where
 * the data comes back as the activity result.
 */
package com.dalveren.app.biz.user.apprl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.biz.user.ui.auth2.captcha.CaptchaLauncher;
import com.dalveren.app.biz.user.ui.auth2.captcha.CaptchaPurpose;
import com.dalveren.app.biz.user.ui.auth2.captcha.WebCaptchaPopupActivity;
import com.dalveren.app.infra.AppConfig;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The captcha launcher's "/n/WEB_CAPTCHA_POPUP" goes through the app navigator to the user router's
 * route, which opens the captcha page in the popup; the page's close call with status 3 posts the
 * signature on the user event bus and closes the popup; without the event bus flag it is a plain pop.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCaptchaPopupRouteTest {

    @Test
    public void launcherOpensThePopupAndItsCloseCallReportsTheSignature() {
        // A bare activity is enough as host, because the launch is only observed through the
        // intent it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With the LOGIN type, purpose NONE and captcha id cid-1, the asserts below expect scene
        // login_otp and captcha_id cid-1 in the popup URL.
        new CaptchaLauncher(CaptchaLauncher.CaptchaType.LOGIN).launch(host, null, null, CaptchaPurpose.NONE, "cid-1");

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WebCaptchaPopupActivity.class.getName(), intent.getComponent().getClassName());
        Uri url = Uri.parse(intent.getStringExtra("url"));
        // Only the prefix is fixed: base URL, popup path and the mobile flag come first. The other
        // parameters are read by name, so their order does not matter.
        assertTrue(url.toString().startsWith(AppConfig.getBaseUrl() + "verify/captcha/popup?__mobile__=1"));
        assertEquals("User.APP", url.getQueryParameter("app_key"));
        assertEquals("login_otp", url.getQueryParameter("scene"));
        assertEquals("cid-1", url.getQueryParameter("captcha_id"));
        // The launcher sets this flag, so the first popup reports through the bus rather than as
        // an activity result.
        assertTrue(intent.getBooleanExtra("IS_USE_EVENT_BUS", false));

        List<Object> signatures = new ArrayList<>();
        EventSubscriber subscriber = (BusEvent event) -> signatures.add(event.data);
        // Registering before the popup is built means no post can be missed; the matching
        // unregister at the end keeps later tests from collecting into this list.
        EventCenter.register("CHECK_CAPTCHA_SUCCEEDED", subscriber, EventCenter.BusType.NETWORK_BUS);
        WebCaptchaPopupActivity popup = Robolectric.buildActivity(WebCaptchaPopupActivity.class, intent).setup().get();
        // The inner data string decodes to status 3 and captchaSignature sig-9, which is what the
        // subscriber and captchaStatus are checked against.
        popup.getBridge().getModule("popWebView")
                .call("{\"data\":\"{\\\"status\\\":3,\\\"captchaSignature\\\":\\\"sig-9\\\"}\",\"count\":1}", json -> { });
        // Work the close call posts to the main looper runs here, before the asserts look at the
        // list and at finishing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("sig-9"), signatures);
        // The popup keeps the status it parsed from the data, 3 here.
        assertEquals(3, popup.captchaStatus);
        assertTrue(popup.isFinishing());
        EventCenter.unregister("CHECK_CAPTCHA_SUCCEEDED", subscriber, EventCenter.BusType.NETWORK_BUS);

        // without the event bus flag the close call is the SDK navigator's plain pop, its data the result
        WebCaptchaPopupActivity plain = Robolectric.buildActivity(WebCaptchaPopupActivity.class,
                new Intent(intent).putExtra("IS_USE_EVENT_BUS", false)).setup().get();
        plain.getBridge().getModule("popWebView").call("{\"data\":\"{\\\"status\\\":3}\",\"count\":1}", json -> { });
        assertTrue(plain.isFinishing());
        // On this path captchaStatus stays at 0, and the data string is handed back unchanged as
        // the result's data extra.
        assertEquals(0, plain.captchaStatus);
        assertEquals("{\"status\":3}", shadowOf(plain).getResultIntent().getStringExtra("data"));
    }
}
