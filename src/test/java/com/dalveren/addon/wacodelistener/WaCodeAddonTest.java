/*
 * Tests the WACodeListener modules against the OTP broadcast handled by the receiver that the
 * manifest declares. The helper sends the broadcast to the app's own package and idles the main
 * looper, so the receiver runs before the assertions. The listener resolves only when the request
 * id matches the validator's expected id and the code holds six digits, of which it takes the
 * first six. After stopListening, later broadcasts are dropped.
 */
package com.dalveren.addon.wacodelistener;

import android.content.Intent;
import android.os.Looper;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.wacodelistener.bridge.react.RnWaCodeListenerModule;
import com.dalveren.addon.wacodelistener.bridge.react.RnWaCodeListenerModuleV2;
import com.dalveren.app.biz.user.ui.auth2.whatsapp.proxy.WhatsAppRequestValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaCodeAddonTest {
    private final WaCodeAddon addon = new WaCodeAddon();

    /** WhatsApp's broadcast, delivered to the receiver the manifest declares. */
    private static void whatsAppSends(String requestId, String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.whatsapp.otp.OTP_RETRIEVED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("request_id", requestId).putExtra("code", code));
        // The broadcast is dispatched on the main looper, so the looper must be idled before the
        // promise can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstSixDigitsOfTheOtpResolveTheListener() {
        // The validator instance is shared static state, so each test sets the expected request id
        // before it starts listening.
        WhatsAppRequestValidator.instance.expectedRequestId = "req-1";
        RnWaCodeListenerModule listener = module(addon.getReactPackages().get(0).createNativeModules(stockContext(null)), "WACodeListener");
        TestPromise promise = new TestPromise();
        listener.startListening(promise);
        whatsAppSends("req-1", "Your code is 123456789");
        // "Your code is 123456789" yields its first six digits, 123456; the remaining digits are
        // ignored.
        assertEquals("{\"error\":0,\"data\":{\"code\":\"123456\"}}", promise.resolved);
    }

    @Test
    public void otherRequestsAndCodesWithoutSixDigitsAreDropped() {
        WhatsAppRequestValidator.instance.expectedRequestId = "req-1";
        RnWaCodeListenerModuleV2 listener = module(addon.getReactPackagesV2().get(0).createNativeModules(forkContext(null)), "WACodeListener");
        TestPromise promise = new TestPromise();
        listener.startListening(promise);
        // A different request id, a five-digit code and a missing request id must each leave the
        // promise unsettled.
        whatsAppSends("req-2", "123456");
        whatsAppSends("req-1", "12345");
        whatsAppSends(null, "123456");
        assertFalse(promise.settled);
        listener.stopListening();
        // After stopListening, even a matching six-digit broadcast is ignored.
        whatsAppSends("req-1", "123456");
        assertFalse(promise.settled);
    }
}
