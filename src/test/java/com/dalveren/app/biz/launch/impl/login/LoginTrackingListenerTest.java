/*
 * Points AppConfig.baseUrl at a StubServer. The tests either post login events on the network bus
 * or call PaymentInfoRepository directly. They read the result back from the "payment_info_store"
 * data store through PaymentInfoStore. The cached entry is cleared before each test, and
 * paymentInfoRequests counts how often the payment info endpoint was hit.
 */
package com.dalveren.app.biz.launch.impl.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.launch.impl.store.PaymentInfoStore;
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment.PaymentInfoData;
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment.PaymentInfoRepository;
import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse;
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The launch list joins the payment info prefetch to the login event: a login asks the back end
 * for the user's payment info and keeps the answer in the "payment_info_store" data store.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTrackingListenerTest {
    private StubServer server;
    /**
     * URL in force before the test; close() restores it.
     */
    private String liveBaseUrl;

    @Before
    public void pointAtTestBackEnd() throws Exception {
        server = new StubServer();
        liveBaseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // Cleared so that an entry cached by an earlier test does not answer in place of a fetch.
        PaymentInfoRepository.Companion.setCachedEntry(null);
    }

    @After
    public void close() {
        AppConfig.baseUrl = liveBaseUrl;
        server.close();
    }

    private PaymentInfoData stored(long userId) {
        String environment = "http_127.0.0.1_" + server.url().replaceAll(".*:(\\d+)/", "$1");
        return new PaymentInfoStore(DataStoreManager.getInstance().open(DataStoreNames.getInstance().getContext(),
                new DataStoreConfig("payment_info_store"))).getPaymentInfo(userId, environment);
    }

    private long paymentInfoRequests() {
        // Counts only payment info calls; any other requests the login triggers are not counted.
        return server.requests.stream().filter("/api/v4/payment/payment_info"::equals).count();
    }

    @Test
    public void aLoginPrefetchesThePaymentInfoIntoTheStore() throws Exception {
        server.body = "{\"error\":0,\"data\":{\"is_cc_installment_payment_eligible\":true}}";
        // A ToB login asks nothing; had it asked, its request would be the one in flight and the
        // next user's would be answered with null, unasked.
        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", new LoginEvent(new LoginResponse(43L, false, true)),
                EventBus.BusType.NETWORK_BUS);
        EventBus.post("NEW_LOGIN_PRE_POST_AUTH", new LoginEvent(new LoginResponse(41L, false, false)),
                EventBus.BusType.NETWORK_BUS);

        // The store is written asynchronously, so this polls every 20 ms for up to five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        while (stored(41L) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Exactly one request reached the server: user 41's.
        assertEquals(1, paymentInfoRequests());
        assertTrue(stored(41L).isCcInstallmentPaymentEligible());
    }

    @Test
    public void anErrorAnswerKeepsNothingAndTheNextCallAsksAgain() throws Exception {
        // Error 4 fails even though data is present: the callback gets null and nothing is stored.
        server.body = "{\"error\":4,\"data\":{\"is_cc_installment_payment_eligible\":true}}";
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(2);
        PaymentInfoRepository repository = new PaymentInfoRepository();
        // The Kotlin callback returns Unit, so the Java lambda returns null. A null answer is
        // queued as "none" because ArrayBlockingQueue rejects null elements.
        repository.fetchPaymentInfo(42L, data -> {
            answers.add(data == null ? "none" : data);
            return null;
        });
        assertEquals("none", answers.poll(5, TimeUnit.SECONDS));
        assertNull(stored(42L));

        // The same repository asks again after the error, so the failure was not cached.
        server.body = "{\"error\":0,\"data\":{\"is_non_cc_installment_payment_eligible\":true}}";
        repository.fetchPaymentInfo(42L, data -> {
            answers.add(data);
            return null;
        });
        assertTrue(((PaymentInfoData) answers.poll(5, TimeUnit.SECONDS)).isNonCcInstallmentPaymentEligible());
        assertNotNull(stored(42L));
        // Both fetches reached the server.
        assertEquals(2, paymentInfoRequests());
    }
}
