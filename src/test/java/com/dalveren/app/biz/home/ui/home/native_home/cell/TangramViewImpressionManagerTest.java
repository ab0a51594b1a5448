/*
 * Checks that a home cell reports its impression through the tracking sender once per cell type
 * while the home tab is visible, and again only after the tab is hidden and shown. setUp points
 * the app at a stub server and drops the cached toggle manager. It then waits for the next manager
 * to finish syncing from that server, so the toggle is read as on rather than left at its default.
 * After that, the sender is swapped for a queue the tests poll. tearDown undoes each global change
 * in turn, so later tests see the real sender, a hidden home view and the original base URL.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeView;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.leego.structure.BaseCell;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class TangramViewImpressionManagerTest {
    private StubServer server;
    private String baseUrl;
    /**
     * Filled by the swapped-in sender; tests poll it with a timeout, so a report sent later on
     * another thread is still caught, and a null poll means nothing arrived within that time.
     */
    private final BlockingQueue<TrackingEvent> events = new LinkedBlockingQueue<>();

    /** A cell whose impression shows one object of the given cell type. */
    private static TangramViewImpressionManager cell(String type) {
        // The anonymous subclass returns one view object whose target type is the cell type and
        // whose page type is "home". The first test's assertions on targetType and pageType read
        // these values back from the sent event.
        return new TangramViewImpressionManager(type) {
            @Override
            public JsonObject getImpressionData() {
                JsonObject object = new JsonObject();
                object.addProperty("cell", type);
                JsonArray viewObjects = new JsonArray();
                viewObjects.add(object);
                JsonObject data = new JsonObject();
                data.add("viewObjects", viewObjects);
                data.addProperty("targetType", type);
                data.addProperty("pageType", "home");
                return data;
            }

            // Left empty because the tests call postBindView and trackImpression directly instead
            // of going through cell setup.
            @Override
            public void cellInited(BaseCell<?> cell) {
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // Kept so tearDown can restore the global URL; other tests in the same process read it.
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // Clearing the singleton makes getInstance build a fresh manager that fetches from the
        // stub server, instead of keeping toggles from an earlier test.
        FeatureToggleManager.instance = null;
        // The tracking improvement toggle is on at the server.
        server.body = "{\"error\":0,\"data\":[{\"name\":\"39e90c259f0c763beab88f43c4ca3824c17fac4ae58f8e640678aa2e56179795\",\"toggle\":true}]}";
        BlockingQueue<Object> synced = new LinkedBlockingQueue<>();
        // The listener gets null on a successful sync, mapped to "ok". A sync that never ends
        // leaves the 5-second poll null and fails the setup, so no test runs with the toggle at
        // its default.
        FeatureToggleManager.getInstance().store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));
        UserActionV3.setSender(events::add);
        // The reported cell types are kept process-wide; forget one left by an earlier run.
        cell("wallet_bar").onHomeTabVisibilityChanged(false);
    }

    @After
    public void tearDown() {
        UserActionV3.setSender(null);
        NativeHomeView.setVisible(false);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    @Test
    public void aBoundCellTypeIsReportedOnceWhileTheHomeTabStaysVisible() throws Exception {
        // Must come before binding; the second test shows that a hidden tab sends nothing.
        NativeHomeView.setVisible(true);
        TangramViewImpressionManager first = cell("wallet_bar");
        first.postBindView(new BaseCell<>());
        TrackingEvent event = events.poll(5, TimeUnit.SECONDS);
        assertEquals("impression", event.getInfo().getOperation());
        assertEquals("wallet_bar", event.getInfo().getTargetType());
        assertEquals("home", event.getInfo().getPageType());

        // Another view of the same type is not reported again until the tab is hidden and shown.
        cell("wallet_bar").trackImpression();
        // A 200 ms quiet window is how the test shows that no second impression is sent; a longer
        // wait would only slow the test.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
        first.onHomeTabVisibilityChanged(false);
        // Hiding clears the reported type, and showing the tab again re-sends the remembered
        // cell's impression without another bind.
        first.onHomeTabVisibilityChanged(true);
        assertEquals("wallet_bar", events.poll(5, TimeUnit.SECONDS).getInfo().getTargetType());
    }

    @Test
    public void nothingIsReportedWhileTheHomeTabIsHidden() throws Exception {
        NativeHomeView.setVisible(false);
        cell("hidden_cell").trackImpression();
        assertNull(events.poll(200, TimeUnit.MILLISECONDS));
    }
}
