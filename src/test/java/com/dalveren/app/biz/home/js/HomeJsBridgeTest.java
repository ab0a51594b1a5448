/*
 * Tests HomeJsBridge: how initJsContext retries a bundle, how notifications and events reach
 * registered presenters and on which threads, and the native functions it registers for scripts.
 * Those functions cover timers, globals, price formatting and a key-value store. A script's call
 * is imitated by looking up the registered callback by its dotted name and calling it.
 * startedBridgeContext and function are public so other tests in the package can reuse the set-up
 * process-wide bridge and a thread-recording callback.
 */
package com.dalveren.app.biz.home.js;

import com.dalveren.app.biz.home.js.event.JsEventData;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.appcontext.config.RegionConfig;
import com.dalveren.app.biz.home.js.presenter.JsPresenter;
import com.dalveren.leego.js.core.engine.JSCallback;
import com.dalveren.leego.js.core.engine.base.ICallback;
import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The home JS bridge's context set-up, its routing to presenters, and the scripts' timers and store. */
@RunWith(RobolectricTestRunner.class)
public class HomeJsBridgeTest {

    private static Object call(JSCContext context, String name, Object... args) {
        // getCallback returns the native function registered under the dotted name.
        ICallback callback = context.getCallback(name);
        // Casting the array to Object passes it as one argument of the varargs call rather than as
        // the argument list itself.
        return callback.call((Object) args);
    }

    @Test
    public void aBundleThatDoesNotRunLeavesNoContextAfterThreeTries() {
        HomeJsBridge bridge = new HomeJsBridge();
        AtomicInteger runs = new AtomicInteger();
        // The engine stand-in runs no script, so the bundle's check value never appears.
        bridge.initJsContext(new byte[]{1}, "DataBinding", (bundle, path) -> runs.incrementAndGet());
        // The lambda counts each try. After three tries initJsContext gives up and leaves
        // jsContext null.
        assertEquals(3, runs.get());
        assertNull(bridge.jsContext);

        runs.set(0);
        // A null bundle with the real loader also leaves no context.
        bridge.initJsContext(null, "DataBinding", new LoadFromSourcesFunction(bridge));
        assertNull(bridge.jsContext);
    }

    @Test
    public void notificationsAndEventsReachTheNamedPresenterOrAll() throws Exception {
        HomeJsBridge bridge = new HomeJsBridge();
        List<String> heard = new CopyOnWriteArrayList<>();
        // Two presenters, A and B, record their name and the first value. For notifications they
        // also record the thread that delivered it.
        for (String name : new String[]{"A", "B"}) {
            bridge.presenters.put(name, new JsPresenter() {
                @Override
                public void onNotify(String payload, String extra) {
                    heard.add(name + ":" + payload + ":" + Thread.currentThread().getName());
                }

                @Override
                public void onEvent(JsEventData event) {
                    heard.add(name + ":" + event.type);
                }
            });
        }
        // The last argument names the target presenter. B gets only this one, an empty name
        // reaches both, and C matches none, so it is dropped.
        bridge.notifyNotificationEvent("topic", "{}", "B");
        bridge.notifyNotificationEvent("all", "{}", "");
        bridge.notifyNotificationEvent("nobody", "{}", "C");
        // Waiting on an empty task sent to the event executor lets the queued deliveries run
        // before counting.
        bridge.getEventExecutor().submit(() -> null).get();
        assertEquals(3, heard.size());
        // Notifications are delivered on the EventDispatch thread.
        assertEquals("B:topic:EventDispatch", heard.get(0));
        assertEquals(2, heard.stream().filter(s -> s.startsWith("A:all") || s.startsWith("B:all")).count());

        heard.clear();
        // A DispatchEventTask run on the JS thread hands the event to the presenter named in its
        // data, A, through onEvent.
        bridge.runOnJsThread(new DispatchEventTask(new JsEventData("VirtualViewClick", "A", Collections.emptyList()), bridge)).get();
        assertEquals(Collections.singletonList("A:VirtualViewClick"), heard);
    }

    @Test
    public void scriptsTimersFireOnTheJsThreadUnlessClearedAndTheirStoreKeepsValues() throws Exception {
        JSCContext context = startedBridgeContext();

        BlockingQueue<String> fired = new ArrayBlockingQueue<>(4);
        JSCallback first = function(fired, "first");
        // setTimeout returns a handle that clearTimeout accepts, and its second argument is the
        // delay in milliseconds.
        Object cleared = call(context, "NativeUtil.setTimeout", function(fired, "cleared"), 200);
        call(context, "NativeUtil.setTimeout", first, 10);
        // Clearing a pending timer returns true.
        assertEquals(true, call(context, "NativeUtil.clearTimeout", cleared));
        // The 10 ms timer fires on the JSBinder thread.
        assertEquals("first@JSBinder", fired.poll(5, TimeUnit.SECONDS));
        // Waiting past the cleared timer's 200 ms shows it never fired, and clearing it again
        // returns false.
        assertNull(fired.poll(400, TimeUnit.MILLISECONDS));
        assertEquals(false, call(context, "NativeUtil.clearTimeout", cleared));

        // The globals the bridge sets at its start, and a price in the region's currency.
        RegionConfig region = AppContextHolder.getInstance().getRegionConfig();
        assertEquals("android", context.getGlobalValue("NativeUtil.platform"));
        assertEquals(region.getDefaultRegionCode(), context.getGlobalValue("NativeUtil.countryCode"));
        String symbol = (String) context.getGlobalValue("NativeUtil.currencyPriceHelper.currencySymbol");
        // With precision 2 the price keeps two decimals and a thousands comma, while formatPrice
        // rounds 1234.5 up to 1,235.
        assertEquals(symbol + "1,234.50", call(context, "NativeUtil.currencyPriceHelper.formatPriceWithPrecision", 1234.5, 2));
        assertEquals(symbol + "1,235", call(context, "NativeUtil.currencyPriceHelper.formatPrice", 1234.5));
        // getThemeInfo returns JSON text, and dark mode is off here.
        assertEquals(false, new org.json.JSONObject((String) call(context, "NativeUtil.getThemeInfo")).getBoolean("isDarkMode"));

        // Values from save and savePersistent are both read back through load. clear removes the
        // persistent one, after which load gives null.
        call(context, "NativeDataStore.save", "k", "session");
        call(context, "NativeDataStore.savePersistent", "p", "kept");
        assertEquals("session", call(context, "NativeDataStore.load", "k"));
        assertEquals("kept", call(context, "NativeDataStore.load", "p"));
        call(context, "NativeDataStore.clear", "p");
        assertNull(call(context, "NativeDataStore.load", "p"));
    }

    /**
     * The process-wide bridge's context with its native functions registered, as after its start:
     * the scripts' bundle cannot run on the engine stand-in, so the bridge is given the context a
     * loaded bundle leaves.
     */
    public static JSCContext startedBridgeContext() throws Exception {
        // This is the process-wide binder, so the context installed here stays with it for later
        // callers.
        HomeJsBridge bridge = PresenterBinderHolder.getBinder();
        JSCContext context = JSCContext.create();
        bridge.jsContext = context;
        bridge.registerNativeFunctions();
        // Waiting on an empty script's future lets the work already queued for the JS thread
        // finish before the context is handed back.
        bridge.evaluateScript("").get();
        return context;
    }

    /** A script function that records its name, its first argument and the thread it ran on. */
    public static JSCallback function(BlockingQueue<String> fired, String name) {
        return new JSCallback() {
            @Override
            public Object call(Object... args) {
                // An entry reads as the name, then a colon and the first argument when there is
                // one, then @ and the thread name, as in first@JSBinder.
                fired.add(name + (args.length > 0 ? ":" + args[0] : "") + "@" + Thread.currentThread().getName());
                return null;
            }

            @Override
            public void release() {
            }
        };
    }
}
