/*
 * Sets up a shadow device with the camera permission and one back-facing camera, and an activity
 * that is created and started but not yet resumed. It finds the "MultiFunCameraView" manager
 * through a React context whose host is that activity, and builds view 7 with a photo function.
 * Lifecycle changes then go through the activity controller: on resume the view is marked resumed
 * and the camera engine targets PREVIEW, and on pause the view is no longer resumed and the target
 * is OFF. The engine's worker thread is held during the resume checks so that the target state can
 * be read before the engine settles.
 */
package com.dalveren.multifunctionalcamera.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoConfig;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.otaliastudios.cameraview.engine.orchestrator.CameraState;
import com.otaliastudios.cameraview.internal.WorkerHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.concurrent.CountDownLatch;

/** The "MultiFunCameraView" that the QR code registrar gives the React host: a camera view that opens with its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MultiFunCameraViewManagerTest {

    @SuppressWarnings("unchecked")
    @Test
    public void theHostsCameraViewOpensTheCameraWhileItsScreenIsResumed() {
        // The permission and the back camera at index 0 go into the shadow environment before any
        // view exists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // The activity is not resumed here, so controller.resume() later produces the change the
        // test watches.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).create().start();
        AppCompatActivity activity = controller.get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Makes the activity the React context's current host before any manager or view is
        // created.
        context.onHostResume(activity);
        // The last manager with a matching name is kept; with no match, manager stays null.
        ViewManager<MultifunctionalCameraView, ?> manager = null;
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                if (candidate.getName().equals("MultiFunCameraView")) {
                    manager = (ViewManager<MultifunctionalCameraView, ?>) candidate;
                }
            }
        }
        MultifunctionalCameraView view = manager.createView(7, new ThemedReactContext(context, activity), null, null, null);
        // A PhotoConfig built by VideoFunctionBuilder; the assertion below expects it to produce a
        // TakePhotoUseCase.
        view.setFunction(new PhotoConfig.VideoFunctionBuilder().build());
        activity.setContentView(view);

        // The engine's worker is held while the open is checked: once its steps end (the shadow camera
        // gives no preview), the engine settles its target back to the state it reached.
        CountDownLatch engineHeld = new CountDownLatch(1);
        // The blocking task has to be queued before resume, so the engine's steps line up behind
        // it on the same worker thread. If the wait is interrupted, the task simply ends.
        WorkerHandler.get("CameraViewEngine").post(() -> {
            try {
                engineHeld.await();
            } catch (InterruptedException ignored) {
            }
        });
        controller.resume();
        // Runs the resume callbacks that were posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.resumed);
        assertTrue(view.useCase instanceof TakePhotoUseCase);
        assertTrue(view.cameraView.r_2.contains(((TakePhotoUseCase) view.useCase).listener));
        // Read while the worker is still blocked, which is the only time PREVIEW can be seen as
        // the target.
        assertEquals(CameraState.PREVIEW, view.cameraView.n.engine.getTargetState());
        // Frees the worker so its queued steps, and the steps that pause adds, can run.
        engineHeld.countDown();

        // The pause callbacks clear the view's resumed flag and turn the engine's target OFF.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.resumed);
        assertEquals(CameraState.OFF, view.cameraView.n.engine.getTargetState());
    }
}
