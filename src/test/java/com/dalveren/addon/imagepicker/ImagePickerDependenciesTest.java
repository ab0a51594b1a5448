/*
 * Fakes ImagePickerService from Java, where each suspend function takes a Continuation last and
 * either returns its value, finishing at once, or returns COROUTINE_SUSPENDED to pause; only
 * pickImages pauses, and onActivityResult resumes it as a device picker's result would. The tests
 * check the promises and web answers that the stock, fork and web paths build from these values.
 */
package com.dalveren.addon.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModule;
import com.dalveren.addon.imagepicker.bridge.react.RNImagePickerModuleV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import static com.dalveren.addon.common.AddonTestSupport.forkContext;
import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static com.dalveren.addon.common.AddonTestSupport.webCall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerDependenciesTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The pick in progress, resumed by the activity result as a device picker would. */
    private Continuation<Object> pendingPick;

    private final ImagePickerService service = new ImagePickerService() {
        // A boxed true: the permission counts as granted, without suspending.
        public Object checkPermission(int type, Context context, Continuation c) { return true; }
        // Writes the uri's last segment and the quality into the path, so assertions can see what
        // was passed.
        public Object compressImage(Uri uri, int quality, int w, int h, Continuation<? super String> c) { return "/c/" + uri.getLastPathSegment() + "@" + quality; }
        // A real bitmap of exactly the asked size, so the saved path shows which size the caller
        // asked for.
        public Object decodeThumbnail(Uri uri, int w, int h, boolean crop, Continuation<? super Bitmap> c) { return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); }
        public Object loadMediaPage(int type, long offset, long limit, Context context, List uris, Continuation c) { return Collections.emptyList(); }
        public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
            // A plain value resumes with success; createFailure builds Kotlin's internal failed
            // Result, so the suspended pick throws that exception where it resumes. The request
            // code is ignored.
            pendingPick.resumeWith(resultCode == Activity.RESULT_OK
                    ? new ImagePickerResult<>(0, Collections.singletonList(new ImagePickerAsset("content://media/1")))
                    : ResultKt.createFailure(new IllegalStateException("picker closed")));
        }
        // Keeps the continuation for onActivityResult and suspends, so the promise stays open
        // until a result arrives.
        public Object pickImages(Activity a, ImagePickerOptions options, Continuation c) { pendingPick = c; return IntrinsicsKt.getCOROUTINE_SUSPENDED(); }
        public Object saveBitmapToFile(Bitmap bitmap, int quality, Continuation<? super String> c) { return "/s/" + bitmap.getWidth() + "x" + bitmap.getHeight() + "@" + quality; }
    };

    @Test
    public void pickResolvesWhenThePickerReturns() {
        com.facebook.react.bridge.ReactApplicationContext context = stockContext(activity);
        RNImagePickerModule picker = module(new ImagePickerDependencies(service).getReactPackages().get(0).createNativeModules(context), "GAImagePicker");
        TestPromise promise = new TestPromise();
        picker.pickImages("{\"mediaType\":1,\"maxCount\":1}", promise);
        assertFalse(promise.settled);
        // The context passes the result on until the service's onActivityResult resumes the pick;
        // the next line asserts with no looper idle, so the promise is settled before this call
        // returns. Request code 7 is arbitrary.
        context.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        // The ImagePickerResult, errorCode 0 with one asset, is serialized as the data of an error
        // 0 envelope.
        assertEquals("{\"error\":0,\"data\":{\"errorCode\":0,\"data\":[{\"uri\":\"content://media/1\"}]}}", promise.resolved);
    }

    @Test
    public void aFailedPickOrNoActivityIsAnError() {
        com.facebook.shopee.react.bridge.ReactApplicationContext context = forkContext(activity);
        RNImagePickerModuleV2 picker = module(new ImagePickerV2Addon(new ImagePickerV2Dependencies(service)).getReactPackagesV2().get(0).createNativeModules(context), "GAImagePicker");
        TestPromise promise = new TestPromise();
        picker.pickImages("{}", promise);
        context.onActivityResult(activity, 7, Activity.RESULT_CANCELED, null);
        // The failure's message becomes errorMessage under error 1.
        assertEquals("{\"error\":1,\"errorMessage\":\"picker closed\"}", promise.resolved);
        picker = module(new ImagePickerV2Addon(new ImagePickerV2Dependencies(service)).getReactPackagesV2().get(0)
                .createNativeModules(forkContext(null)), "GAImagePicker");
        picker.pickImages("{}", promise);
        // With no current activity the promise is answered at once with error 2001, with no
        // activity result needed.
        assertEquals("{\"error\":2001,\"errorMessage\":\"Activity is null\"}", promise.resolved);
    }

    @Test
    public void webCropAndSaveAnswerTheFilePath() {
        ImagePickerDependencies addon = new ImagePickerDependencies(service);
        // Trace: cropImage decodes a 40 by 30 thumbnail and saves it at quality 80, so the fake
        // answers /s/40x30@80.
        assertEquals("{\"error\":0,\"data\":{\"path\":\"/s/40x30@80\"}}", webCall(addon, activity, "cropImage", "{\"uri\":\"content://media/1\",\"width\":40,\"height\":30,\"quality\":80}"));
        assertEquals("{\"error\":0,\"data\":{\"path\":\"/c/1@70\"}}", webCall(addon, activity, "saveImage", "{\"uri\":\"content://media/1\",\"quality\":70}"));
        assertEquals("{\"error\":1,\"errorMessage\":\"No image\"}", webCall(addon, activity, "cropImage", "{}"));
    }
}
