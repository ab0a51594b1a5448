/*
 * Tests the React Native file-system bridge used by autotests, under Robolectric, with a proxy
 * AutoTestController registered in ServiceRouter. The autotestRunning flag behind that proxy
 * decides three things: whether the package creates a module, whether module calls are served, and
 * whether control broadcasts are forwarded. module() takes FileSystemPackage from the host app's
 * package list, so the tests also show that it is registered there. Results come back through
 * TestPromise, which keeps the resolved JSON text or the rejection code.
 */
package com.dalveren.app.apm.autotest.rn.filesystem;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1.FileSystemModule;
import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1.FileSystemPackage;
import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v2.FileSystemModuleV2;
import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v2.FileSystemPackageV2;
import com.dalveren.app.apm.autotest.rn.filesystem.control.FileSystemControl;
import com.dalveren.app.biz.launch.api.autotest.AutoTestController;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.facebook.react.ReactPackage;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileSystemPackageTest {

    /** Keeps what the module resolved or rejected with. */
    static final class TestPromise implements Promise {
        Object value;
        String code;

        public void resolve(Object v) { value = v; }
        public void reject(String c, String m) { code = c; }
        public void reject(String c, Throwable t) { code = c; }
        public void reject(String c, String m, Throwable t) { code = c; }
        public void reject(Throwable t) { code = "?"; }
        public void reject(Throwable t, WritableMap u) { code = "?"; }
        public void reject(String c, WritableMap u) { code = c; }
        public void reject(String c, Throwable t, WritableMap u) { code = c; }
        public void reject(String c, String m, WritableMap u) { code = c; }
        public void reject(String c, String m, Throwable t, WritableMap u) { code = c; }
        public void reject(String m) { code = "?"; }
    }

    /**
     * True by default, so each test starts inside an autotest; tests set it to false to check the
     * off path.
     */
    private final AtomicBoolean autotestRunning = new AtomicBoolean(true);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The proxy answers isAutoTestRunning from the flag, any other boolean method with false,
        // and every other method with null.
        AutoTestController controller = (AutoTestController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{AutoTestController.class},
                (proxy, method, args) -> method.getName().equals("isAutoTestRunning")
                        ? autotestRunning.get() : method.getReturnType() == boolean.class ? false : null);
        ServiceRouter.register(AutoTestController.class, controller);
    }

    @After
    public void tearDown() {
        // Removing the registration keeps this controller from leaking into tests that run later
        // in the same process.
        ServiceRouter.getServices().remove(AutoTestController.class);
    }

    private FileSystemModule module() {
        // get() throws if the host list has no FileSystemPackage, which fails the test early.
        ReactPackage hostPackage = ContainerReactPackages.reactPackages().stream()
                .filter(p -> p instanceof FileSystemPackage).findFirst().get();
        List<NativeModule> modules = hostPackage.createNativeModules(new ReactApplicationContext(app));
        assertEquals(1, modules.size());
        return (FileSystemModule) modules.get(0);
    }

    @Test
    public void scriptWritesReadsAndListsFilesInTheSandbox() {
        FileSystemModule fs = module();
        TestPromise write = new TestPromise();
        // Paths are relative to the app's data directory, and files/autotest is inside the allowed
        // area.
        fs.writeFile("files/autotest/a.txt", "hello", write);
        assertEquals("{\"result\":\"success\"}", write.value);

        TestPromise read = new TestPromise();
        fs.readFile("files/autotest/a.txt", read);
        assertEquals("{\"result\":\"success\",\"text\":\"hello\"}", read.value);

        TestPromise list = new TestPromise();
        fs.listFiles("files/autotest", list);
        // Listing returns paths in the same relative form that was given to writeFile.
        assertEquals("{\"result\":\"success\",\"files\":[\"files/autotest/a.txt\"]}", list.value);

        TestPromise delete = new TestPromise();
        // Deleting the directory removes the file in it, so the later read fails with an I/O error
        // rather than a path error.
        fs.deleteFile("files/autotest", delete);
        TestPromise gone = new TestPromise();
        fs.readFile("files/autotest/a.txt", gone);
        assertEquals(String.valueOf(FileSystemModule.ERROR_IO), gone.code);
    }

    @Test
    public void pathsOutsideTheSandboxAndCallsOutsideAnAutotestAreRejected() {
        FileSystemModule fs = module();
        // Each of these must be refused with ERROR_PATH: a parent escape, the bare files
        // directory, an absolute path, another data directory, and a traversal that starts under
        // files but leaves it.
        for (String path : new String[]{"../secret", "files", "/data/x", "databases/db", "files/../shared_prefs/p.xml"}) {
            TestPromise p = new TestPromise();
            fs.readFile(path, p);
            // The path is the assertion message, so a failure names the path that got through.
            assertEquals(path, String.valueOf(FileSystemModule.ERROR_PATH), p.code);
        }
        autotestRunning.set(false);
        TestPromise off = new TestPromise();
        fs.writeFile("files/a.txt", "x", off);
        assertEquals(String.valueOf(FileSystemModule.ERROR_DISABLED), off.code);
        // Outside an autotest the package creates no module at all, while an existing module
        // rejects calls with ERROR_DISABLED.
        assertTrue(new FileSystemPackage().createNativeModules(new ReactApplicationContext(app)).isEmpty());
    }

    @Test
    public void forkedRuntimePackageGivesTheV2Module() {
        // The V2 package takes the forked runtime's context class, a different type from the one
        // module() uses.
        List<NativeModule> modules = new FileSystemPackageV2()
                .createNativeModules(new com.facebook.shopee.react.bridge.ReactApplicationContext(app));
        assertTrue(modules.get(0) instanceof FileSystemModuleV2);
    }

    @Test
    public void manifestReceiverTurnsBroadcastsIntoControlEvents() {
        List<String> events = new ArrayList<>();
        // Records the type and session id; a broadcast without session_id gives "null".
        FileSystemControl.Listener listener = (type, session) -> events.add(type + ":" + session);
        FileSystemControl.INSTANCE.addListener(listener);
        try {
            app.sendBroadcast(new Intent("com.dalveren.app.autotest.START").putExtra("session_id", "s1"));
            app.sendBroadcast(new Intent("com.dalveren.app.autotest.STOP"));
            // The broadcasts are delivered on the main looper, which must be idled before events
            // fills.
            shadowOf(Looper.getMainLooper()).idle();
            autotestRunning.set(false);
            // This START is sent while no autotest runs and must not reach the listener, so only
            // the first two events are expected.
            app.sendBroadcast(new Intent("com.dalveren.app.autotest.START"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            FileSystemControl.INSTANCE.removeListener(listener);
        }
        assertEquals(List.of("START:s1", "STOP:null"), events);
    }
}
