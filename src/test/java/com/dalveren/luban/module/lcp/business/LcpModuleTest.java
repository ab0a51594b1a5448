/*
 * Tests the LCP (largest contentful paint) module on Robolectric activities. The simulated clock
 * is advanced between creating an activity and its first frame, or between added views, and the
 * test then checks the reported paint time, area and tag. A session ends on page exit (pause), on
 * the first text input, or on a touch, and its report reaches the RecordingMonitor that nextEvent
 * polls. The SDK is started once per test with a fully sampled LCP config. tearDown must stop the
 * modules, clear the module's cached task and unhook the lifecycle callbacks, or the next test
 * would reuse stale state.
 */
package com.dalveren.luban.module.lcp.business;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.app.apm.RecordingMonitor;
import com.dalveren.app.apm.SavedApmConfig;
import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.lcp.LcpModuleApi;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr;
import com.dalveren.luban.common.spear.SpearLookup;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.toggle.ToggleManager2;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LcpModuleTest {

    private RecordingMonitor reporter;
    private ActivityController<Activity> controller;
    private boolean hooked;
    private SavedApmConfig saved;

    @Before
    public void startApm() {
        ServiceRouter.getService(ApmService.class).initInUiConfigTask();
        reporter = new RecordingMonitor();
        // The SDK hooks the activity lifecycle of the application it attached to; Robolectric makes a
        // new application for each test.
        Application app = RuntimeEnvironment.getApplication();
        // The SDK may be attached to the application of an earlier test. Then this test's
        // activities would not reach AppLifeCircleMgr, so the callbacks are registered by hand and
        // tearDown removes them only in that case.
        hooked = AppContextHolder.getApplication() != app;
        if (hooked) {
            app.registerActivityLifecycleCallbacks(AppLifeCircleMgr.INSTANCE);
        }
        // Taken before the LCP config is changed below and restored in tearDown.
        saved = new SavedApmConfig();
        CcmsApmConfig.LcpMonitor monitor = new CcmsApmConfig.LcpMonitor();
        monitor.setSampleRate(100);
        monitor.setCollectTextView(true);
        monitor.setListenEditTextChanged(true);
        CcmsApmConfig.setLcpMonitor(monitor);
        ToggleManager2.setLcpEnabled(true);
        LuBanSDK.startMainMonitor(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The controller stays null when a test never showed an activity.
        if (controller != null) controller.pause().stop().destroy();
        ModuleManager.stopAll();
        // Runs whatever stopping posted before the task field is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // The module keeps the task it looked up; the next start makes a new one.
        Field task = LcpModule.class.getDeclaredField("lcpTask");
        task.setAccessible(true);
        // Relies on the lookup returning the same cached module instance that the test used.
        task.set(SpearLookup.get(LcpModuleApi.class), null);
        ToggleManager2.setLcpEnabled(false);
        saved.restore();
        reporter.close();
        if (hooked) {
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(AppLifeCircleMgr.INSTANCE);
        }
    }

    /** An activity created now and shown after [ms] of uptime with the given content. */
    private Activity show(long ms, View... views) {
        // The activity is created at the current uptime. The clock then moves by ms before start,
        // resume and the first frame, so a paint time measured from creation is ms plus up to one
        // frame. For example, show(150) gives 150 up to under 200.
        controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        for (View view : views) {
            root.addView(view);
        }
        activity.setContentView(root);
        later(ms);
        controller.start().resume().visible();
        frame();
        return activity;
    }

    /** Runs the main looper through the next frame (layout and draw): some 20 ms of uptime. */
    private static void frame() {
        // idleFor moves the simulated clock 20 ms and runs the messages due in that span,
        // including layout and draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void later(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    private static View sized(View view, int w, int h) {
        view.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        return view;
    }

    private static ImageView image(int w, int h, boolean colorFill) {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.RED);
        // colorFill picks a plain ColorDrawable, which the module does not count as content;
        // otherwise it picks a red GradientDrawable, which it reports as an image.
        view.setImageDrawable(colorFill ? new ColorDrawable(Color.GRAY) : shape);
        return (ImageView) sized(view, w, h);
    }

    private static TextView text(TextView view, int w, int h, String text) {
        view.setText(text);
        return (TextView) sized(view, w, h);
    }

    private static void add(Activity activity, View view) {
        ((FrameLayout) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0)).addView(view);
        frame();
    }

    /** The next LCP report, waiting at most [tries] * 10 ms while the main looper runs. */
    private MonitorEvent nextEvent(int tries) throws InterruptedException {
        MonitorEvent event = null;
        // Idles the main looper before each 10 ms poll, because the report is built by main looper
        // work. For example, 2000 tries wait up to about 20 s.
        for (int i = 0; i < tries && event == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            event = reporter.events.poll(10, TimeUnit.MILLISECONDS);
        }
        return event;
    }

    @Test
    public void pageExitReportsTheLargestPaintOfTheActivity() throws Exception {
        Activity activity = show(150, image(200, 200, false),
                text(new TextView(RuntimeEnvironment.getApplication()), 100, 40, "title"));
        assertTrue(LuBanSDK.lcp().isLcpTaskRunning());
        controller.pause();
        MonitorEvent event = nextEvent(2000);
        assertNotNull(event);
        assertEquals("lcp", event.getLogCategory());
        assertEquals(activity.getClass().getName(), event.getSubCategory());
        assertEquals("image", event.getContent().get("tag").getAsString());
        // 200 × 200 = 40000, which beats the text's 100 × 40 = 4000, so the image is the largest
        // paint.
        assertEquals(40000, event.getContent().get("area").getAsLong());
        long lcp = event.getContent().get("lcp").getAsLong();
        // The 150 ms before the first frame plus at most one 20 ms frame.
        assertTrue(String.valueOf(lcp), lcp >= 150 && lcp < 200);
        assertEquals("exit", event.getContent().get("reason").getAsString());
    }

    @Test
    public void theLargestContentPaintedSoFarIsTheLcpAndAColorFillIsNoContent() throws Exception {
        // Trace: the text (300 × 40 = 12000) paints at about 20 ms. The 400 × 400 color fill at
        // about 40 ms is ignored. The clock moves to 140 ms, and the 200 × 200 image (40000)
        // paints at 140–160 ms. The clock moves to 260 ms, and the 100 × 100 image is smaller, so
        // it is not taken.
        Activity activity = show(0, text(new TextView(RuntimeEnvironment.getApplication()), 300, 40, "title"));
        add(activity, image(400, 400, true));
        later(100);
        add(activity, image(200, 200, false));
        later(100);
        add(activity, image(100, 100, false));
        controller.pause();
        MonitorEvent event = nextEvent(2000);
        assertNotNull(event);
        assertEquals("image", event.getContent().get("tag").getAsString());
        long lcp = event.getContent().get("lcp").getAsLong();
        // the larger image, painted some 140 ms after the start; not the text before nor the smaller image after
        assertTrue(String.valueOf(lcp), lcp >= 140 && lcp < 240);
    }

    @Test
    public void firstTextInputEndsTheSessionOnce() throws Exception {
        EditText edit = (EditText) sized(new EditText(RuntimeEnvironment.getApplication()), 100, 40);
        show(50, image(200, 200, false), edit);
        // The first text change ends the session with reason "input". The paint time then reflects
        // show(50), from 50 to under 100.
        edit.append("a");
        MonitorEvent event = nextEvent(2000);
        assertNotNull(event);
        assertEquals("input", event.getContent().get("reason").getAsString());
        long lcp = event.getContent().get("lcp").getAsLong();
        assertTrue(String.valueOf(lcp), lcp >= 50 && lcp < 100);
        later(100);
        edit.append("b");
        controller.pause();
        // Neither a later text change nor the pause gives a second report: the session ended once.
        assertNull(nextEvent(30));
    }

    @Test
    public void touchOnAPageWithOnlyAColorFillAbandonsIt() throws Exception {
        Activity activity = show(50, image(300, 300, true));
        ((LcpModuleApi) LuBanSDK.lcp()).dispatchTouchEvent(activity, null);
        controller.pause();
        assertNull(nextEvent(30));
    }
}
