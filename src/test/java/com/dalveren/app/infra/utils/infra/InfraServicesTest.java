/*
 * Exercises infra services that app start registers in ServiceRouter under Robolectric: phone and
 * device info, logger, time formatting, URL host checks, query parsing, web view tracking events,
 * event buses, storage paths, file storage and the app foreground and background observer. Tests
 * that need the app context call ensureAppContext first; it installs the Robolectric application
 * with a proxied AppBuildConfig when start has not done so. Shared globals such as
 * LoggingRegistry.behaviorLogger are swapped only inside try and finally, and are restored there.
 */
package com.dalveren.app.infra.utils.infra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.dalveren.app.container.web.apm.webview.WebViewInitTrackingTask;
import com.dalveren.app.container.web.apm.webview.WebViewTracking;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.appcontext.config.AppBuildConfig;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.app.infra.utils.Cache2;
import com.dalveren.app.infra.utils.DeviceInfo;
import com.dalveren.app.infra.utils.FileLocator;
import com.dalveren.app.infra.utils.PhoneInfo;
import com.dalveren.app.infra.utils.QueryParser;
import com.dalveren.app.infra.utils.QueryStringUtils;
import com.dalveren.app.infra.utils.SessionStore;
import com.dalveren.app.infra.utils.TimeFormatter;
import com.dalveren.app.infra.utils.UrlHelper;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.infra.utils.manager.BBPathManager;
import com.dalveren.app.infra.utils.manager.StoragePathProvider;
import com.dalveren.addon.application.proto.AppInfo;
import com.dalveren.addon.logger.Logger2;
import com.dalveren.app.infra.utils.logs.LoggerImpl;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.WriteType;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.behavior.BehaviorRecord;
import com.dalveren.logging.api.behavior.BehaviorTracker;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The infra services registered by the app's start, looked up through the service router. */
@RunWith(RobolectricTestRunner.class)
public class InfraServicesTest {

    @Test
    public void startRegistersTheInfraServices() {
        // PhoneInfo is served by the DeviceInfoProviderImpl nested in InfraUtilsComponentProvider,
        // and Logger2 by the LoggerImpl singleton itself.
        assertTrue(ServiceRouter.get(PhoneInfo.class) instanceof InfraUtilsComponentProvider.DeviceInfoProviderImpl);
        assertSame(LoggerImpl.INSTANCE, ServiceRouter.get(Logger2.class));
        assertNotNull(ServiceRouter.get(SessionStore.class));

        TimeFormatter time = ServiceRouter.get(TimeFormatter.class);
        // 125 becomes 2:05 (2 minutes and 5 left, padded to two digits), and 1500 ms becomes 0:02,
        // so 1.5 s is rounded up rather than cut to 0:01.
        assertEquals("2:05", time.formatMinute(125));
        assertEquals("0:02", time.formatMillis(1500));
        // Epoch zero comes out in RFC 1123 form in GMT.
        assertEquals("Thu, 1 Jan 1970 00:00:00 GMT", time.formatDate(new java.util.Date(0)));

        UrlHelper urls = ServiceRouter.get(UrlHelper.class);
        // A subdomain of the helper's own host, here the m. prefix, is allowed; an unrelated host
        // is refused.
        assertTrue(urls.isHostAllowed("m." + urls.getHost()));
        assertFalse(urls.isHostAllowed("other.example"));
    }

    @Test
    public void queriesAreParsedAndBuiltWithTheStartsUrlHelper() {
        // Percent escapes are decoded (%20 to a space), and a key with no = maps to an empty
        // string.
        assertEquals(Map.of("a", "1", "b", "x y", "c", ""), QueryParser.parse("a=1&b=x%20y&c"));
        // Building encodes a space as %20 rather than +, which matches what the parser above
        // decodes.
        assertEquals("q=x%20y", QueryStringUtils.buildQueryString(Map.of("q", "x y")));
    }

    @Test
    public void webTrackingEventsReachTheBehaviourTracker() {
        List<String> got = new ArrayList<>();
        // The global behaviour logger is saved and restored in finally, so a failed call cannot
        // leave the proxy in place for other tests.
        BehaviorTracker saved = LoggingRegistry.behaviorLogger;
        LoggingRegistry.behaviorLogger = (BehaviorTracker) Proxy.newProxyInstance(BehaviorTracker.class.getClassLoader(),
                new Class<?>[]{BehaviorTracker.class}, (proxy, method, args) -> {
                    // The BehaviorRecord is the last argument and the event type is the first, so
                    // each call is recorded as method, type and then pageId/targetName.
                    BehaviorRecord record = (BehaviorRecord) args[args.length - 1];
                    got.add(method.getName() + " " + args[0] + " " + record.getPageId() + "/" + record.getTargetName());
                    return null;
                });
        try {
            // Both events are impressions on page webview_init and differ only by target name; the
            // numeric arguments and the URL do not appear in the recorded string.
            WebViewTracking.trackStartLoadingUrl(5, "https://example.test/");
            new WebViewInitTrackingTask(7).onDoTask();
        } finally {
            LoggingRegistry.behaviorLogger = saved;
        }
        assertEquals(List.of("onEvent impression webview_init/start_loading_url",
                "onEvent impression webview_init/start_init"), got);
    }

    @Test
    public void deviceInfoTakesTheWidgetDeviceIdFromTheRegisteredDependencies() {
        // Seeding Robolectric's settings provider with the ANDROID_ID dev-1 is what getDeviceProto
        // then reports as widgetDeviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        AppInfo info = ServiceRouter.get(DeviceInfo.class).getDeviceProto();
        assertEquals("dev-1", info.widgetDeviceId);
        // The AB-test info is an empty string rather than null, and this run is not counted as a
        // first launch.
        assertEquals("", info.abTestInfo);
        assertFalse(info.isFirstLaunch);
    }

    @Test
    public void theEventBusesDeliverOnlyOnTheirOwnBus() {
        List<Object> got = new ArrayList<>();
        // The subscriber collects event.data, so the list shows exactly which posts were
        // delivered.
        EventSubscriber subscriber = event -> got.add(event.data);
        AppComponent network = ServiceRouter.get(AppComponent.class);
        network.register("cart", subscriber);
        // A post on the Cache2 bus under the same name cart does not reach a subscriber registered
        // on the AppComponent bus.
        ServiceRouter.get(Cache2.class).post(new BusEvent("ui"), "cart");
        network.post(new BusEvent("net"), "cart");
        network.unregister("cart", subscriber);
        // After unregister, late is not delivered, which leaves only net.
        network.post(new BusEvent("late"), "cart");
        assertEquals(List.of("net"), got);
    }

    @Test
    public void storagePathsAndFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The storage paths below need the app context, so it is installed before the provider is
        // used.
        ensureAppContext();
        StoragePathProvider paths = ServiceRouter.get(StoragePathProvider.class);
        assertEquals("shopeeVN", paths.getExternalFolder());
        // Video names are the prefix, _chatbot_, digits, then nine letters or digits, for example
        // p_chatbot_123_abcDEF123.
        assertTrue(paths.getVideoPath("p").matches("p_chatbot_\\d+_[0-9a-zA-Z]{9}"));
        // Paths under the external folder come from the registered file storage.
        assertTrue(new File(paths.getImageFolder()).isDirectory());
        // Web page paths sit in the Pictures folder of the external folder.
        assertTrue(paths.getWebPagePath("x.png").endsWith("shopeeVN/Pictures/x.png"));

        File file = ServiceRouter.get(FileLocator.class).getFileByName(context, "note.txt");
        // FileLocator resolves a bare name inside the app's internal files directory.
        assertEquals(context.getFilesDir(), file.getParentFile());
        // isFileExists2 is false before the file is created and true after it, so it reads the
        // disk on each call.
        assertFalse(paths.isFileExists2(file.getPath()));
        assertTrue(file.createNewFile());
        assertTrue(paths.isFileExists2(file.getPath()));
        // Directories do not count as files.
        assertFalse(paths.isFileExists2(context.getFilesDir().getPath()));
    }

    @Test
    public void theFileStorageWritesMovesAndDeletes() throws Exception {
        ensureAppContext();
        FileStorage storage = ServiceRouter.get(FileStorage.class);
        WriteType external = BBPathManager.EXTERNAL_WRITE_TYPE;
        // writeString returns a result whose value is the written File, at the same place that
        // locateFile gives for that relative path and write type.
        File written = storage.writeString("notes/a.txt", "hi", external).value;
        assertEquals(storage.locateFile("notes/a.txt", external), written);
        // moveFile returns the target as an untyped value, hence the cast; afterwards the source
        // path no longer exists.
        File moved = (File) storage.moveFile(external, external, "notes/a.txt", "b.txt").value;
        assertFalse(storage.exists2("notes/a.txt", external));
        // Reading the moved file back as UTF-8 through the storage shows that its content survived
        // the move.
        try (java.io.InputStream in = storage.openInputStream("b.txt", external).value) {
            assertEquals("hi", new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        // A missing file is reported through the result's error as a FileNotFoundException rather
        // than thrown.
        assertTrue(storage.getFile("notes/a.txt", external).error instanceof java.io.FileNotFoundException);
        // moved.getName() is b.txt, so the first delete succeeds with a null error and the second
        // delete of the same name reports an error because the file is gone.
        assertTrue(storage.deleteFile(moved.getName(), external).error == null);
        assertTrue(storage.deleteFile("b.txt", external).error != null);
        // The notes directory is empty after the move and deletes without error.
        assertTrue(storage.deleteDirectory("notes", external).error == null);
    }

    @Test
    public void foregroundAndBackgroundFollowStartedActivities() {
        ensureAppContext();
        AppLifecycleObserver lifecycle = ServiceRouter.get(AppLifecycleObserver.class);
        List<String> events = new ArrayList<>();
        lifecycle.addCallback(new RecordingCallback(events));
        // Before any activity has started, the app counts as in the background.
        assertTrue(lifecycle.isInBackground());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(lifecycle.isInBackground());
        first.pause().stop();
        // Stopping first while second is still started keeps the app in the foreground; only the
        // last stop moves it to the background, so exactly one foreground event and one background
        // event are recorded.
        assertFalse(lifecycle.isInBackground());
        second.pause().stop();
        assertTrue(lifecycle.isInBackground());
        assertEquals(List.of("foreground", "background"), events);
    }

    /** The app's start sets the app context once the application part is in; until then, here. */
    static void ensureAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        // Init runs only when the holder does not already hold this application, so repeated calls
        // across tests leave an existing setup alone.
        if (AppContextHolder.get().getApplication() != app) {
            // The proxy answers getRegion with vietnam and every other method with false, 0 or 0L
            // for primitive returns and null otherwise, because a null unboxed into a primitive
            // return would throw.
            AppBuildConfig config = (AppBuildConfig) Proxy.newProxyInstance(AppBuildConfig.class.getClassLoader(),
                    new Class<?>[]{AppBuildConfig.class}, (proxy, method, args) ->
                            method.getName().equals("getRegion") ? "vietnam"
                                    : method.getReturnType() == boolean.class ? Boolean.FALSE
                                    : method.getReturnType() == int.class ? 0
                                    : method.getReturnType() == long.class ? 0L : null);
            AppContextHolder.init(app, config);
        }
    }

    /**
     * Records only the app-level transitions, in order, into the shared events list; the
     * per-activity callbacks do nothing.
     */
    static final class RecordingCallback implements AppLifecycleObserver.LifecycleCallback {
        final List<String> events;

        RecordingCallback(List<String> events) {
            this.events = events;
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivityDestroyed(Activity activity) { }
        @Override public void onActivityCreated(Activity activity) { }
        @Override public void onAppInBackground(Application application, Activity activity) { events.add("background"); }
        @Override public void onAppInForeground(Application application, Activity activity) { events.add("foreground"); }
    }
}
