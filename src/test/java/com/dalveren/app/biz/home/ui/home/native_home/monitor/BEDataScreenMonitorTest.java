/*
 * The tests count finish events on the UI bus under the launch image collection tag and expect
 * exactly one per run. setUp resets two static flags so that each test can start the monitor anew
 * and see the first screen complete. The first test runs the whole home activity with DRE
 * initialised. The other tests build a plain activity holding one 100 by 100 image. They drive the
 * monitor by hand through image callbacks, global layout dispatch, and advancing the looper clock
 * by the collection timeout.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.biz.home.apm.launch.HomepageLaunchInfo;
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.container.dre.DreInit;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The launch's server-data screen monitor: the home screen starts it, its first screen (or the
 * launch image timeout) ends the launch image collection once, and the DRE binder's preload runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BEDataScreenMonitorTest {
    private static final String TAG = "LAUNCH_IMAGE_COLLECT_FINISH_TAG";
    /**
     * Counts every finish event the bus delivers; a second finish in one run shows up as 2.
     */
    private final AtomicInteger finished = new AtomicInteger();
    private final EventHandler counter = new EventHandler() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.Event event) {
            finished.incrementAndGet();
        }
    };
    private StubServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // While this static flag stays set, start returns null, as the end of the timeout test
        // shows, so it must be cleared before each test.
        BEDataScreenMonitorStarter.started = false;
        HomepageLaunchInfo.isFirstCompleted = false;
        EventBus.register(TAG, counter, EventBus.BusType.UI_BUS);
    }

    @After
    public void tearDown() {
        EventBus.unregister(TAG, counter, EventBus.BusType.UI_BUS);
        AppConfig.baseUrl = baseUrl;
        server.close();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void theHomeScreensFirstScreenEndsTheLaunchImagesAndTheDreBinderPreloads() throws Exception {
        // Runs only the DreInit launch task, so DRE is ready before the home screen binds.
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("DreInit")) {
                task.task.onDoTask();
            }
        }
        // home_bundle is the only listed asset. Clearing the updated set means that the wait below
        // sees this run's preload and not an earlier one.
        DREAssetManager.ccmsAssetList = Arrays.asList("home_bundle");
        DREAssetManager.INSTANCE.updatedBundles.clear();
        server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"banner\"],"
                + "\"banner\":{\"data\":{\"type\":\"container-oneColumn\",\"items\":[{\"type\":\"SimpleImg\","
                + "\"identifier\":\"sale banner\",\"style\":{\"aspectRatio\":4}}]}}}}}";
        Robolectric.buildActivity(HomeActivity_.class).setup();
        // About 5 seconds at most: 100 rounds of looper idle and a 50 ms sleep.
        idleUntil(() -> DREAssetManager.INSTANCE.updatedBundles.contains("home_bundle"));

        assertTrue(DreInit.initSuccess);
        assertTrue("first screen not finished", HomepageLaunchInfo.isFirstCompleted);
        assertEquals(1, finished.get());
        assertTrue(DREAssetManager.INSTANCE.updatedBundles.contains("home_bundle"));
    }

    /** A screen with one image in an activity, its monitor started, the image requested. */
    private BEDataScreenMonitor startedScreen(boolean waitForImages, ImageView[] image) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApmConfigStore.get(activity).putBoolean("launch_enable_image_judge", waitForImages);
        FrameLayout group = new FrameLayout(activity);
        image[0] = new ImageView(activity);
        group.addView(image[0], new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(group);
        shadowOf(Looper.getMainLooper()).idle();
        return BEDataScreenMonitorStarter.start(group);
    }

    @Test
    public void theTimeoutEndsACollectionStillWaitingForImagesAndALateImageEndsNothingMore() {
        ImageView[] image = new ImageView[1];
        BEDataScreenMonitor monitor = startedScreen(true, image);
        String url = server.url() + "img/a.png";
        // Registers a pending image request. Since the judge is on, the layout below cannot finish
        // the collection.
        monitor.onImageRequested(image[0], null, null, url, false, null, false, null, null);
        monitor.getGroup().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("finished while its image is pending", 0, finished.get());

        // Moving the clock forward by the timeout fires it and ends the collection once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BEDataScreenMonitorStarter.IMAGE_COLLECT_TIMEOUT_MS));
        assertEquals(1, finished.get());

        // A successful load after the timeout adds no second finish.
        monitor.onImageLoadResult(image[0], null, url, NativeImageLoaderMonitor.Companion.toImageKey(url),
                null, false, null, true, null, null);
        assertEquals(1, finished.get());
        // The monitor stays started, so a second start on the same group returns null.
        assertEquals(null, BEDataScreenMonitorStarter.start(monitor.getGroup()));
    }

    @Test
    public void theLastImageLoadedEndsTheCollectionOnceAndStopsTheTimeout() throws Exception {
        ImageView[] image = new ImageView[1];
        BEDataScreenMonitor monitor = startedScreen(true, image);
        // A real load through the image handler against the stub server, so the monitor sees both
        // the request and the result.
        TangramImageHandler.doLoadImageUrl(image[0], server.url() + "img/b.png");
        monitor.getGroup().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(0, finished.get());
        idleUntil(() -> finished.get() > 0);
        assertEquals(1, finished.get());
        assertTrue(server.requests.contains("/img/b.png"));

        // The finish has already happened, so passing the timeout adds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BEDataScreenMonitorStarter.IMAGE_COLLECT_TIMEOUT_MS));
        assertEquals(1, finished.get());
    }

    @Test
    public void withoutTheImageJudgeTheRenderedFirstScreenEndsTheCollectionAtOnce() {
        ImageView[] image = new ImageView[1];
        BEDataScreenMonitor monitor = startedScreen(false, image);
        // With the judge off, the pending image is ignored and the first layout ends the
        // collection at once.
        monitor.onImageRequested(image[0], null, null, server.url() + "img/c.png", false, null, false, null, null);
        monitor.getGroup().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, finished.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BEDataScreenMonitorStarter.IMAGE_COLLECT_TIMEOUT_MS));
        assertEquals(1, finished.get());
    }
}
