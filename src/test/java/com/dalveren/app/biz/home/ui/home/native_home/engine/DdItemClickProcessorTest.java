/*
 * Each test builds a HomeActivity under Robolectric against a stub server, then clicks either a
 * real laid-out feed item or hand-built ViewBase objects. The hand-built views are sent straight
 * into the engine's VafContext event manager. Results come from the next started activity's
 * redirectUrl extra and from tracking events caught by the swapped-in sender. Order inside a test
 * matters: the repeat-click block and the feedback menu's visibility carry over from one click to
 * the next. start and stop save and restore the global base URL and sender.
 */
package com.dalveren.app.biz.home.ui.home.native_home.engine;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DDItemCardView;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.event.EventData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A click of a feed item's virtual view goes to the home engine's click processor, which hands it to
 * the handler of the view's type (or opens the view's own link) through the app's navigator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class DdItemClickProcessorTest {
    private StubServer server;
    private String baseUrl;
    private final List<TrackingEvent> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        UserActionV3.setSender(events::add);
    }

    @After
    public void stop() {
        UserActionV3.setSender(null);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    /**
     * Up to 100 rounds, each running pending main-looper work and then sleeping 50 ms, so about 5
     * seconds at most. It returns quietly on timeout and leaves the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each launch is seen
     * once. A null result means nothing opened since the previous call.
     */
    private static String opened(HomeActivity home) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        return intent == null ? null : intent.getStringExtra("redirectUrl");
    }

    /**
     * Builds a detached view that carries the given name, link and component data, then emits
     * event type 0 through the engine's event manager. The returned boolean tells whether the
     * click was handled.
     */
    private static boolean click(HomeActivity home, String name, JSONObject componentData, String action) {
        VafContext context = home.nativeHomeView.getEngine().getVafContext();
        ViewCache cache = new ViewCache();
        cache.setComponentData(componentData);
        ViewBase view = new ViewBase(context, cache);
        view.setName(name);
        view.setAction(action);
        return context.getEventManager().emitEvent(0, EventData.obtainData(context, view));
    }

    @Test
    public void tappingAFeedItemInTheHomeViewOpensItsProductThroughTheNavigator() throws Exception {
        // One feed section with a single item whose product link is n/PRODUCT_PAGE?itemid=7; the
        // activity loads it as the home feed.
        server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"daily_discovery_2\"],"
                + "\"daily_discovery_2\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":["
                + "{\"type\":\"daily_discovery_1\",\"itemid\":\"7\",\"style\":{\"aspectRatio\":2},"
                + "\"data\":{\"product\":{\"actionUrl\":\"n/PRODUCT_PAGE?itemid=7\"}}}]}}}}}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        RecyclerView list = home.nativeHomeView.getEngine().getRecyclerView();
        // The feed loads asynchronously, so the list has no items until the looper runs the
        // response.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its child views;
        // without it getChildAt(0) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        DDItemCardView item = (DDItemCardView) list.getChildAt(0);

        item.performClick();
        // The navigator opens a home URL with the item's link encoded into the apprl parameter,
        // rather than the raw link.
        assertEquals("home?apprl=" + Uri.encode("n/PRODUCT_PAGE?itemid=7"), opened(home));
        // The same tap is also tracked as a click with the target type daily_discovery_item.
        assertTrue(events.stream().anyMatch(e -> "click".equals(e.getInfo().getOperation())
                && "daily_discovery_item".equals(e.getInfo().getTargetType())));
    }

    @Test
    public void aViewGoesToTheHandlerOfItsTypeElseOpensItsOwnLinkOnceAtATime() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        JSONObject product = new JSONObject("{\"data\":{\"product\":{\"actionUrl\":\"n/PRODUCT_A\"}}}");
        // A section takes the product's link, not the view's own.
        assertTrue(click(home, "dd_repurchase_card_clickable_section", product, "n/ACTION_A"));
        assertEquals("home?apprl=" + Uri.encode("n/PRODUCT_A"), opened(home));
        // Without component data the handler declines and the view's own link opens.
        assertTrue(click(home, "dd_price_drop_card_clickable_section", null, "n/ACTION_B"));
        assertEquals("home?apprl=" + Uri.encode("n/ACTION_B"), opened(home));
        // The same link tapped again at once is blocked.
        assertFalse(click(home, "dd_price_drop_card_clickable_section", null, "n/ACTION_B"));
        assertNull(opened(home));
        // A view of no feed type with no link opens nothing.
        assertFalse(click(home, "some_label", null, ""));
        assertNull(opened(home));
    }

    @Test
    public void theFeedbackButtonOpensTheItemsMenuAndAClickOfTheItemThenOnlyClosesIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        VafContext context = home.nativeHomeView.getEngine().getVafContext();
        ViewCache cache = new ViewCache();
        cache.setComponentData(new JSONObject("{\"data\":{\"product\":{\"actionUrl\":\"n/PRODUCT_C\"}}}"));
        ViewBase item = new ViewBase(context, cache);
        item.setName("dd_item_organic");
        ViewBase section = new ViewBase(context, cache);
        section.setName("dd_item_organic_clickable_section");
        section.setUbtClickData("{}");
        ViewBase feedback = new ViewBase(context, cache);
        feedback.setName("dd_user_feedback");
        // The menu starts hidden, so the first click below has something to show.
        feedback.setVisibility(ViewBase.GONE);
        ViewBase button = new ViewBase(context, cache);
        button.setName("dd_item_organic_userfeedback_shape");
        // All three views hang under one item and share one cache, which lets the button and the
        // section act on the sibling feedback view.
        item.addSubView(section);
        item.addSubView(feedback);
        item.addSubView(button);

        // The feedback button only shows the menu.
        assertTrue(context.getEventManager().emitEvent(0, EventData.obtainData(context, button)));
        assertEquals(ViewBase.VISIBLE, feedback.getVisibility());
        // While the menu is visible, a section click just hides it and opens nothing.
        assertTrue(context.getEventManager().emitEvent(0, EventData.obtainData(context, section)));
        assertEquals(ViewBase.GONE, feedback.getVisibility());
        assertNull(opened(home));
        // With the menu hidden again, the same section click opens the product link.
        assertTrue(context.getEventManager().emitEvent(0, EventData.obtainData(context, section)));
        assertEquals("home?apprl=" + Uri.encode("n/PRODUCT_C"), opened(home));
    }

    @Test
    public void aCheckoutOpensOnlyOnceTheBackEndValidatesIt() throws Exception {
        // An error code of 4 makes the back end's checkout check fail.
        server.body = "{\"error\":4,\"error_msg\":\"sold out\"}";
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The checkout data carries the shop, item, model, quantity and source ids sent for
        // checking, plus UBT data logged when the checkout goes through.
        JSONObject button = new JSONObject("{\"data\":{\"product\":{\"checkout\":{\"actionUrl\":\"n/CHECKOUT?__anim__=2\","
                + "\"shopid\":1,\"itemid\":2,\"modelid\":3,\"quantity\":1,\"source_type\":5}}},"
                + "\"ubt\":{\"checkout\":{\"operation\":\"click\",\"target_type\":\"buy_again\"}}}");

        // The handler returns true at once; the check and its outcome arrive later, so the test
        // waits for them.
        assertTrue(click(home, "dd_repurchase_card_buy_again_button", button, ""));
        waitFor(() -> events.stream().anyMatch(e -> "action_error".equals(e.getInfo().getOperation())));
        assertTrue(server.requests.contains("/api/v4/homepage/validate_checkout"));
        TrackingEvent error = events.stream().filter(e -> "action_error".equals(e.getInfo().getOperation())).findFirst().get();
        assertEquals("dd_checkout_validate_failed", error.getInfo().getTargetType());
        // The failure event carries the server's error number, 4 here.
        assertEquals(4, error.getInfo().getData().get("error_code").getAsInt());
        assertNull(opened(home));

        // The same stub server answers the next check, now with success.
        server.body = "{\"error\":0}";
        assertTrue(click(home, "dd_price_drop_card_checkout_button", button, ""));
        // A one-element array lets the lambda store the page it saw, since a lambda cannot assign
        // a local variable.
        String[] page = new String[1];
        waitFor(() -> (page[0] = opened(home)) != null);
        assertEquals("home?apprl=" + Uri.encode("n/CHECKOUT?__anim__=2"), page[0]);
        // A successful checkout also logs the click from the component's ubt.checkout data.
        assertTrue(events.stream().anyMatch(e -> "buy_again".equals(e.getInfo().getTargetType())));
    }
}
