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
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The navigator's push of a React product page has the registered product page prefetcher fetch
 * the page's data from the back end, and the page's own request is then served that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PagePrefetchTest {
    private StubServer server;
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
        PdpInterceptor.INSTANCE.release();
        server.close();
    }

    private void push(String source) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject props = new JsonObject();
        props.addProperty("shopId", 7);
        props.addProperty("itemId", 11);
        props.addProperty("pdpFromSource", source);
        ShopeeApplication.get().component.navigator().push(activity,
                NavigationPath.of("rn/@shopee-rn/product-page/PRODUCT_PAGE"), props, null);
    }

    private void perfConfig(String json) {
        ApmConfigStore.getInstance(ShopeeApplication.get()).getSharedPreferences().edit()
                .putString("shp_perf", json).commit();
    }

    @Test
    public void aProductPageFromSearchIsPrefetchedAndItsRequestServedFromThePrefetch() throws Exception {
        perfConfig("{\"na_prefetch\":true,\"rn_prefetch\":true,\"enable_native_prefetch_mod\":true}");
        server.body = "{\"data\":{\"item\":{\"item_id\":11}}}";
        push("search");
        long deadline = System.currentTimeMillis() + 5000;
        while (PdpInterceptor.INSTANCE.getPrefetched() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals("/api/v4/pdp/get?shop_id=7&item_id=11&is_prefetch=true", server.requests.get(0));

        OkHttpClient page = new OkHttpClient.Builder().addInterceptor(PdpInterceptor.INSTANCE).build();
        try (Response response = page.newCall(new Request.Builder().url(server.url() + "api/v4/pdp/get").build()).execute()) {
            assertEquals(server.body, response.body().string());
        }
        assertEquals(1, server.requests.size());
    }

    @Test
    public void withNativePrefetchOffOrAnotherSourceNothingIsFetched() throws Exception {
        perfConfig("{\"na_prefetch\":true,\"rn_prefetch\":true,\"enable_native_prefetch_mod\":true}");
        push("shop");
        perfConfig("{\"rn_prefetch\":true}");
        push("search");
        Thread.sleep(200);
        assertEquals(0, server.requests.size());
        assertNull(PdpInterceptor.INSTANCE.getPrefetched());
    }
}
