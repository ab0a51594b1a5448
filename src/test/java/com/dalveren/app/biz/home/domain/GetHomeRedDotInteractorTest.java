/*
 * Opens the home activity against a local test server and records the red-dot shown flags that the
 * home event bus posts on the UI bus. setUp points AppConfig.baseUrl at the server and registers
 * the recorder. tearDown undoes both, resets the user id to 0 and closes the server, so each test
 * gets its own server and no leftover listener. openHome builds the activity and waits for the
 * expected number of events.
 */
package com.dalveren.app.biz.home.domain;

import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.eventbus.HomeEventBus;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class GetHomeRedDotInteractorTest {

    private final List<Object> shown = new CopyOnWriteArrayList<>();
    /**
     * Only the event's data, the shown flag, is kept.
     */
    private final EventHandler handler = event -> shown.add(event.data);
    private StubServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        EventBus.register(HomeEventBus.DOT_SHOWN, handler, EventBus.BusType.UI_BUS);
    }

    @After
    public void tearDown() {
        EventBus.unregister(HomeEventBus.DOT_SHOWN, handler, EventBus.BusType.UI_BUS);
        UserSessionManager.getInstance().setUserId(0L);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    /** The red-dot requests (the home view also asks for the homepage). */
    private List<String> redDotRequests() {
        // Keeps only requests whose text contains red_dot, which leaves out the homepage request
        // the view also makes.
        return server.requests.stream().filter(r -> r.contains("red_dot")).collect(java.util.stream.Collectors.toList());
    }

    private void openHome(int expectedEvents) throws InterruptedException {
        Robolectric.buildActivity(HomeActivity_.class).setup();
        // Idles the main looper every 20 ms until enough events arrive or five seconds pass. The
        // extra sleep and idle afterwards let any further event land, so an unexpected extra event
        // is counted too.
        long deadline = System.currentTimeMillis() + 5000;
        while (shown.size() < expectedEvents && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHomeScreenShowsTheStoredDotThenTheServersNewOne() throws Exception {
        UserSessionManager.getInstance().setUserId(1L);
        // The server gives this reply to every request in the test.
        server.body = "{\"data\":{\"items\":[{\"type\":5,\"value\":9},{\"type\":28,\"value\":3}]}}";
        openHome(2);
        // The first event, false, is the stored state before any reply. The second, true, follows
        // the server's reply.
        assertEquals(Arrays.asList(false, true), shown);
        assertEquals(Arrays.asList("/api/v4/homepage/red_dot"), redDotRequests());

        // The same value again is not new; the stored state stays shown.
        shown.clear();
        openHome(2);
        // On the second open the stored state is already shown, and the same reply keeps it shown,
        // so both events are true.
        assertEquals(Arrays.asList(true, true), shown);
    }

    @Test
    public void aFailedRequestKeepsTheStoredStateAndALoggedOutUserGetsNoEvent() throws Exception {
        UserSessionManager.getInstance().setUserId(1L);
        // Every request now fails with status 500.
        server.status = 500;
        openHome(1);
        // Only the stored state's event arrives, because the failed reply posts nothing.
        assertEquals(Arrays.asList(false), shown);

        shown.clear();
        // A user id of 0 counts as logged out.
        UserSessionManager.getInstance().setUserId(0L);
        openHome(0);
        assertEquals(0, shown.size());
        // The count is still one, from the first open, so the logged-out open made no red-dot
        // request.
        assertEquals(1, redDotRequests().size());
    }
}
