/*
 * Drives the printer add-on through its React bridge modules and its proxy activity under
 * Robolectric. printDocument parses the JSON request and starts PrinterProxyActivity for a result,
 * with the request as a parcelable extra. The promise settles only when the context later delivers
 * onActivityResult with the matching request code. The tests cover the stock and the forked React
 * context, the cancelled and no-activity error answers, and the document sources the proxy reads
 * from: a local file, and an HTTP URL fetched with the WebView cookie store's cookies.
 */
package com.dalveren.addon.printer;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.printer.bridge.react.RNPrinterModule;
import com.dalveren.addon.printer.impl.PrintHandlerImpl;
import com.dalveren.addon.printer.impl.PrinterProxyActivity;
import com.dalveren.addon.printer.proto.LocalFileSource;
import com.dalveren.addon.printer.proto.PrintDocumentRequest;
import com.dalveren.addon.printer.proto.PrintResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrinterHostTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own host and activity and
     * started intents don't carry over between tests.
     */
    private final PrinterHost host = new PrinterHost(new PrintHandlerImpl());
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void printStartsTheProxyAndResolvesItsResult() {
        ReactApplicationContext context = stockContext(activity);
        // The first package of the stock list is expected to hold the module registered as
        // "GAPrint"; module picks that module out of the created list by name.
        RNPrinterModule printer = module(host.getReactPackages().get(0).createNativeModules(context), "GAPrint");
        TestPromise promise = new TestPromise();
        printer.printDocument("{\"url\":\"/sdcard/a.pdf\",\"name\":\"a.pdf\"}", promise);

        // The shadow records the startActivityForResult call made on the activity the context
        // holds, so this checks that the proxy was launched from that activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PrinterProxyActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1234, started.requestCode);
        PrintDocumentRequest request = started.intent.getParcelableExtra("EXTRA_PRINT_DOCUMENT_REQUEST");
        assertEquals("/sdcard/a.pdf", request.getUrl());

        // Handing the result back through the context with the same request code 1234 is what
        // settles the promise; state 5 from PrintResult comes back unchanged as data.state.
        context.onActivityResult(activity, 1234, Activity.RESULT_OK, new Intent().putExtra("EXTRA_PRINT_DOCUMENT_RESULT", new PrintResult(5)));
        assertEquals("{\"error\":0,\"data\":{\"state\":5}}", promise.resolved);
    }

    @Test
    public void cancelledOrWithoutActivityIsAnError() {
        // The forked context type built from the V2 packages must route the activity result the
        // same way as the stock one.
        com.facebook.shopee.react.bridge.ReactApplicationContext context = forkContext(activity);
        RNPrinterModule printer = module(host.getReactPackagesV2().get(0).createNativeModules(context), "GAPrint");
        TestPromise promise = new TestPromise();
        printer.printDocument("{\"url\":\"/sdcard/a.pdf\"}", promise);
        // A cancelled result with no data intent resolves with error 1 rather than rejecting the
        // promise.
        context.onActivityResult(activity, 1234, Activity.RESULT_CANCELED, null);
        assertEquals("{\"error\":1,\"errorMessage\":\"Print cancelled\"}", promise.resolved);

        // A context with no current activity fails before the request is used, so even an empty
        // JSON object yields 2001.
        printer = module(host.getReactPackages().get(0).createNativeModules(stockContext(null)), "GAPrint");
        printer.printDocument("{}", promise);
        assertEquals("{\"error\":2001,\"errorMessage\":\"Activity is null\"}", promise.resolved);
    }

    @Test
    public void proxyWithoutDocumentCancelsAndSourcesReadFilesAndUrlsWithTheWebViewsCookies() throws Exception {
        // Started with no request extra, the proxy sets RESULT_CANCELED and finishes during setup.
        PrinterProxyActivity empty = Robolectric.buildActivity(PrinterProxyActivity.class, new Intent()).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertTrue(empty.isFinishing());

        // Port 0 lets the system pick a free port. The handler echoes the Cookie header back as
        // the body, so the bytes read show which cookie the source sent; "null" would mean none
        // was sent.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.pdf", exchange -> {
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.pdf";
            android.webkit.CookieManager.getInstance().setCookie(url, "SPC_U=42");
            // RemoteUrlSource is expected to take the cookies stored in CookieManager for its URL
            // and send them with the request.
            byte[] read = new com.dalveren.addon.printer.proto.RemoteUrlSource(url, "a.pdf").openStream().readAllBytes();
            assertEquals("SPC_U=42", new String(read));
        } finally {
            // Stopping with no delay inside finally frees the port even when the assertion fails.
            server.stop(0);
        }

        File file = File.createTempFile("doc", ".pdf");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // available() on a freshly opened stream of the three-byte file reports all 3 bytes.
        assertEquals(3, new LocalFileSource(file.getPath(), "doc").openStream().available());
    }
}
