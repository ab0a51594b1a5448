/*
 * Points the app's base URL at a local stub server and pushes the React product page through the
 * application's navigator with shop and item ids and a source. It then checks what the stub
 * received. Performance switches are written to the APM config store's shared preferences before
 * each push. Product page requests are filtered out of everything else the start also sends. The
 * hooks swap the base URL in and back and release the interceptor's prefetch, so one test's state
 * does not reach the next.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor.PdpInterceptor;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.navigator.NavigationPath;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigator's push of a React product page has the registered product page prefetcher fetch
 * the page's data from the back end, and the page's own request, through React's networking client,
 * is then served that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePrefetchTest {
    private StubServer server;
    /**
     * Holds the base URL from before the test so close() can put it back.
     */
    private String liveBaseUrl;

    @Before
    public void pointAtTestBackEnd() throws Exception {
        server = new StubServer();
        liveBaseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
    }

    @After
    public void close() {
        AppConfig.baseUrl = liveBaseUrl;
        // Drops the prefetched answer the singleton interceptor holds; without it the second
        // test's null check could see the first test's prefetch.
        PdpInterceptor.INSTANCE.release();
        server.close();
    }

    private void push(String source) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject props = new JsonObject();
        props.addProperty("shopId", 7);
        props.addProperty("itemId", 11);
        // The source decides whether a prefetch happens: per the tests, "search" is fetched and
        // "shop" is not.
        props.addProperty("pdpFromSource", source);
        ShopeeApplication.get().component.navigator().push(activity,
                NavigationPath.of("rn/@shopee-rn/product-page/PRODUCT_PAGE"), props, null);
    }

    /** The product page requests the back end got (the start's own requests may reach it too). */
    private List<String> pdpRequests() {
        return server.requests.stream().filter(path -> path.startsWith("/api/v4/pdp/")).collect(Collectors.toList());
    }

    private void perfConfig(String json) {
        // commit() writes synchronously, so the switches are stored before the push that follows.
        ApmConfigStore.getInstance(ShopeeApplication.get()).getSharedPreferences().edit()
                .putString("shp_perf", json).commit();
    }

    @Test
    public void aProductPageFromSearchIsPrefetchedAndItsRequestServedFromThePrefetch() throws Exception {
        perfConfig("{\"na_prefetch\":true,\"rn_prefetch\":true,\"enable_native_prefetch_mod\":true}");
        server.body = "{\"data\":{\"item\":{\"item_id\":11}}}";
        push("search");
        long deadline = System.currentTimeMillis() + 5000;
        // The prefetch runs off this thread, so the test waits up to five seconds for the
        // interceptor to hold an answer before the page asks.
        while (PdpInterceptor.INSTANCE.getPrefetched() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // The page's request through the client React's networking takes.
        OkHttpClient page = OkHttpClientProvider.createClient();
        // The page's own call to /api/v4/pdp/get must be answered from the prefetch, which the
        // single recorded request below confirms.
        try (Response response = page.newCall(new Request.Builder().url(server.url() + "api/v4/pdp/get").build()).execute()) {
            assertEquals(server.body, response.body().string());
        }
        // Only the prefetch reached the back end, carrying shop_id=7 and item_id=11 from the
        // pushed props plus is_prefetch=true; the page's own request never shows up.
        assertEquals(List.of("/api/v4/pdp/get?shop_id=7&item_id=11&is_prefetch=true"), pdpRequests());
    }

    @Test
    public void withNativePrefetchOffOrAnotherSourceNothingIsFetched() throws Exception {
        perfConfig("{\"na_prefetch\":true,\"rn_prefetch\":true,\"enable_native_prefetch_mod\":true}");
        push("shop");
        // Dropping na_prefetch and the native mod switch while keeping rn_prefetch must be enough
        // to stop the search push from prefetching.
        perfConfig("{\"rn_prefetch\":true}");
        push("search");
        // A fixed pause rather than a poll, because the test waits for something that must not
        // happen.
        Thread.sleep(200);
        assertEquals(List.of(), pdpRequests());
        assertNull(PdpInterceptor.INSTANCE.getPrefetched());
    }
}
