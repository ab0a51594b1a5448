/*
 * Tests launch-time async inflation. The launch list's preload task fills the AsyncInflater cache
 * with pre-inflated views only while a stored toggle is on. The data loader parses the stored
 * layout config, and AsyncInflateManager hands a pooled view out once before inflating the layout
 * normally. Tests first wait for the app's own launch so that its toggle task has already written
 * the stored config before they overwrite it.
 */
package com.dalveren.app.biz.home.asyncinflate;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.application.launch.LaunchTaskList;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.huatuo.kef.inflate.AsyncInflater;
import com.dalveren.vn.R;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashSet;
import java.util.Queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AsyncInflatePreloadTaskTest {

    /** Waits until the app's own start has run its list, whose toggle task writes the stored launch config. */
    private static void awaitAppLaunch() throws InterruptedException {
        // Polls every 20 ms for the launch report and gives up after ten seconds. It returns
        // either way, so a timeout only shows up as a failing assertion later.
        long deadline = System.currentTimeMillis() + 10000;
        while (LaunchFramework.instance.report == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    /**
     * Builds a new framework from the app's task list and runs only the AsyncInflatePreloadTask,
     * on this thread. It returns the cached queue for the countdown layout, or null when nothing
     * was cached for it.
     */
    private static Queue<View> runLaunchPreload(boolean toggle) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppLaunch();
        // The toggle is written after the app's launch so that the launch cannot overwrite it.
        ApmConfigStore.getInstance(app).putToggle("preload_digital_timer", toggle);
        // The shared cache is cleared first, so the counts come from this run alone.
        AsyncInflater.INSTANCE.cache.clear();
        LaunchFramework framework = new LaunchFramework();
        LaunchTaskList.register(app, framework);
        for (LaunchFramework.LaunchTask task : framework.getTasks()) {
            if (task.name.equals("AsyncInflatePreloadTask")) {
                task.task.onDoTask();
            }
        }
        return AsyncInflater.INSTANCE.cache.get(R.layout.countdown_item_view_virtual);
    }

    @Test
    public void theLaunchListPreInflatesTheCountdownLayoutsOnlyWhileTheStoredToggleIsOn() throws Exception {
        Queue<View> views = runLaunchPreload(true);
        // Two calls of two views each, themed, with a frame layout's params.
        assertEquals(4, views.size());
        // The pooled views are TextViews that already carry FrameLayout params, so they can be
        // added to a frame layout as they are.
        assertTrue(views.peek() instanceof TextView);
        assertTrue(views.peek().getLayoutParams() instanceof FrameLayout.LayoutParams);
        // The suffix layout and the platform's simple list item are pre-inflated in the same count
        // of four.
        assertEquals(4, AsyncInflater.INSTANCE.cache.get(R.layout.countdown_suffix_item_view_virtual).size());
        assertEquals(4, AsyncInflater.INSTANCE.cache.get(android.R.layout.simple_list_item_1).size());

        // With the toggle off the task caches nothing, so the lookup returns null and the whole
        // cache stays empty.
        assertNull(runLaunchPreload(false));
        assertTrue(AsyncInflater.INSTANCE.cache.isEmpty());
    }

    @Test
    public void theStoredConfigGivesTheLayoutSetAndBadTextGivesEmptyData() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        awaitAppLaunch();
        ApmConfigStore store = ApmConfigStore.getInstance(app);
        // The config JSON gives layout names as an array plus a removeCountdown flag.
        store.putString("home_page_async_inflate_v2", "{\"asyncLayoutSet\":[\"a\",\"b\"],\"removeCountdown\":true}");
        AsyncInflateUtils.AsyncInflateData data = (AsyncInflateUtils.AsyncInflateData) new AsyncInflateDataLoader().invoke();
        // The array comes back as a set in its original order.
        assertEquals(new LinkedHashSet<>(java.util.List.of("a", "b")), data.getAsyncLayoutSet());
        assertEquals(Boolean.TRUE, data.removeCountdown);

        store.putString("home_page_async_inflate_v2", "not json");
        data = (AsyncInflateUtils.AsyncInflateData) new AsyncInflateDataLoader().invoke();
        // Text that is not JSON does not throw; the loader returns data whose layout set and
        // removeAll are null.
        assertNull(data.getAsyncLayoutSet());
        assertNull(data.removeAll);
    }

    @Test
    public void aPooledViewIsHandedOutOnceAndThenTheLayoutIsInflated() {
        Application app = RuntimeEnvironment.getApplication();
        AsyncInflateManager manager = new AsyncInflateManager();
        AsyncInflateContext pooledContext = new AsyncInflateContext(app);
        // The pooled view is created with an AsyncInflateContext, whose contextRef is set to the
        // caller's context when the view is handed out.
        View pooled = new TextView(pooledContext);
        manager.cacheView(R.layout.countdown_item_view_virtual, pooled, false);
        FrameLayout root = new FrameLayout(app);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 20);

        // Attached to the root: the root is returned and the view's context points at the caller.
        assertSame(root, manager.inflateView(app, R.layout.countdown_item_view_virtual, root, true, params));
        assertSame(pooled, root.getChildAt(0));
        assertSame(app, pooledContext.contextRef.get());

        // The single pooled view is used up, so this call inflates the layout anew. With attach
        // false it gets the given params and is not added, which leaves the root with one child.
        View inflated = manager.inflateView(app, R.layout.countdown_item_view_virtual, root, false, params);
        assertNotSame(pooled, inflated);
        assertTrue(inflated instanceof TextView);
        assertSame(params, inflated.getLayoutParams());
        assertEquals(1, root.getChildCount());
        // A null context yields null rather than a view.
        assertNull(manager.inflateView(null, R.layout.countdown_item_view_virtual, null, false, params));
    }
}
