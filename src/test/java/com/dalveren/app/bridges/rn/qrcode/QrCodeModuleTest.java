/*
 * Gets QRCodeModule the way the React host would, from the first package of the registered
 * RNPackageProviderService. It then calls extractQrCode with a JSON url that points at a PNG file.
 * The reply comes through TestPromise as a JSON string holding an error number, plus either a data
 * object of decoded qrCodes or an errorMessage. One test draws a ZXing-encoded QR matrix into a
 * bitmap and expects its text back. The other expects error 1, each with its own message, for a
 * blank image and for a missing file.
 */
package com.dalveren.app.bridges.rn.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;


import com.dalveren.app.bridges.rn.register.BridgeRegistry;
import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.react.sdk.bridge.modules.app.qrcode.QRCodeModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The QR module made by the React host from the registry's package, reading the codes of an
 * image file through the image loader and the decoders (ML Kit cannot start on the JVM, so the
 * ZBar fallback, here the ZXing-backed stand-in, decodes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeModuleTest {

    @After
    public void tearDown() {
        // Clears the registry's static initializer list so its entries do not carry into the next
        // test.
        BridgeRegistry.nativeModuleInitializers.clear();
    }

    private QRCodeModule moduleFromHost() {
        // QRCodeRegistrar, run by the addon registrar at the app's start, put the module's factory in.
        RNPackageProviderService service = ServiceRouter.getService(RNPackageProviderService.class);
        assertNotNull("registered by the application's start", service);
        // Only the first package is searched, so a QRCodeModule in a later package would not be
        // found.
        List<NativeModule> modules = service.providePackages().get(0)
                .createNativeModules(new ReactApplicationContext(org.robolectric.RuntimeEnvironment.getApplication()));
        for (NativeModule module : modules) {
            if (module instanceof QRCodeModule) {
                return (QRCodeModule) module;
            }
        }
        // Fails the test when the module is absent, rather than returning null.
        throw new AssertionError("no GAQRCode module in the host's packages");
    }

    private static JsonObject extract(QRCodeModule module, String url) throws Exception {
        TestPromise promise = new TestPromise();
        // The url is joined into the JSON by plain concatenation, so it must contain no quotes or
        // backslashes.
        module.extractQrCode("{\"url\":\"" + url + "\"}", promise);
        // The resolved value is a JSON string; a rejection surfaces as an exception from await.
        return new Gson().fromJson((String) promise.await(), JsonObject.class);
    }

    private static String writePng(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("qrimage", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and the decoder sees the
            // exact pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void extractsTheQrCodeOfAnImage() throws Exception {
        // ZXing encodes the text into a 300 by 300 BitMatrix; each true cell becomes a black pixel
        // below.
        BitMatrix matrix = new QRCodeWriter().encode("https://example.test/item/42", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Copying pixel by pixel keeps the bitmap identical to the matrix, with no scaling.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        JsonObject response = extract(moduleFromHost(), writePng(bitmap));
        assertEquals(0, response.get("error").getAsInt());
        assertEquals("https://example.test/item/42",
                response.getAsJsonObject("data").getAsJsonArray("qrCodes").get(0).getAsString());
    }

    @Test
    public void answersErrorsForAnImageWithoutCodeAndForAMissingImage() throws Exception {
        QRCodeModule module = moduleFromHost();
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // A plain white image loads but holds no code, which the module reports as a decode
        // failure rather than a load failure.
        blank.eraseColor(Color.WHITE);
        JsonObject noCode = extract(module, writePng(blank));
        assertEquals(1, noCode.get("error").getAsInt());
        assertEquals("QR code decode failed", noCode.get("errorMessage").getAsString());

        // A file that cannot exist makes bitmap loading fail, so the message names the url
        // instead.
        String missing = "file:///nonexistent/qr.png";
        JsonObject noImage = extract(module, missing);
        assertEquals(1, noImage.get("error").getAsInt());
        assertTrue(noImage.get("errorMessage").getAsString().equals("Bitmap decode with " + missing + " failed"));
    }
}
