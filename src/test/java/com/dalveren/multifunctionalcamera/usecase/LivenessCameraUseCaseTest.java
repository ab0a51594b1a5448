/*
 * Writes a configuration into the model directory whose nativeFramePolicy has a "kyc" entry
 * matching the product line named in the function's JSON, and gives the shadow camera2 service a
 * front camera with FULL hardware level. With these in place, a BarcodeFunction makes the view run
 * a LivenessCameraUseCase on the native camera: the camera view is hidden and the view has two
 * children. A native camera error, handled on the main looper, closes the native camera and hands
 * frames to the camera view. The view is then visible with one child, the use case has a preview
 * processor, and its native config no longer mentions "useNativeFrame".
 */
package com.dalveren.multifunctionalcamera.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.dalveren.iv.model.ModelUtils;
import com.dalveren.livenesscheckaurora.camera.NativeCamera;
import com.dalveren.multifunctionalcamera.CameraConfig;
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.BarcodeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/** The liveness camera function on native frames: a native camera error turns the view over to its own camera's frames. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LivenessCameraUseCaseTest {

    @Test
    public void aNativeCameraErrorSwitchesToTheCameraViewsFrames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // mkdirs makes sure the directory exists, so the write below does not fail on a fresh one.
        File models = ModelUtils.INSTANCE.getModelDirectory(activity, false);
        models.mkdirs();
        // The file name is fixed, and the "kyc" key lines up with the productLine in the function
        // JSON given at setFunction.
        Files.write(new File(models, "alc_config_12_6_0_5.json").toPath(),
                "{\"android\":{\"nativeFramePolicy\":{\"kyc\":100,\"default\":0}}}".getBytes());
        // A camera2 front camera with FULL hardware level, registered under id "1" in the
        // activity's CameraManager.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).addCamera("1", front);

        MultifunctionalCameraView view = new MultifunctionalCameraView(activity, null, 0);
        // A dynamic-proxy callback that returns null from every method, so the function has a
        // callback that does nothing.
        BarcodeFunction.ViewCallback callback = (BarcodeFunction.ViewCallback) Proxy.newProxyInstance(
                BarcodeFunction.ViewCallback.class.getClassLoader(), new Class<?>[]{BarcodeFunction.ViewCallback.class}, (proxy, method, args) -> null);
        view.setFunction(new BarcodeFunction(new CameraConfig(), "{\"productLine\":\"kyc\"}", callback));
        LivenessCameraUseCase useCase = (LivenessCameraUseCase) view.useCase;
        assertTrue(view.isNativeCameraActive());
        NativeCamera nativeCamera = useCase.getCamera();
        assertEquals(View.GONE, view.cameraView.getVisibility());
        // Two children while the native camera is active; the check after the error expects one.
        assertEquals(2, view.getChildCount());

        // The error is reported with code 3 and a message, and the switch it starts runs when the
        // main looper idles.
        nativeCamera.errorListener.onError(3, "camera failed");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(view.isNativeCameraActive());
        assertTrue(nativeCamera.closed);
        assertNotNull(useCase.getPreviewProcessor());
        assertEquals(View.VISIBLE, view.cameraView.getVisibility());
        assertEquals(1, view.getChildCount());
        // The native config string loses its "useNativeFrame" setting once frames come from the
        // camera view.
        assertFalse(useCase.getNativeConfig().contains("useNativeFrame"));
    }
}
