/*
 * Gives the host a context whose event dispatcher records every event a view sends, and creates
 * view 9 from the "MultiFunCameraView" manager. It sends "takePhoto" and marks the photo use case
 * as taking a photo. Each test then hands the camera either a finished JPEG picture or a camera
 * exception, polls until an event arrives, and checks the first event. A result should carry error
 * number 0 and two separate files for the photo and the thumbnail, and an error should carry the
 * camera's number.
 */
package com.dalveren.multifunctionalcamera.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.bridges.rn.register.RNPackageProviderService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.react.event.CameraErrorEvent;
import com.dalveren.multifunctionalcamera.react.event.CameraResultEvent;
import com.dalveren.multifunctionalcamera.usecase.TakePhotoUseCase;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.EventDispatcherProvider;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A photo JS asks of the host's "MultiFunCameraView": its result or error comes back as the view's events. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCaptureCallbackTest {
    /**
     * A copy-on-write list, because events are added on whatever thread dispatches them while
     * awaitEvent reads isEmpty on the test thread.
     */
    private final List<Event<?>> events = new CopyOnWriteArrayList<>();

    /** A host whose event dispatcher keeps the events the views send. */
    private final class HostContext extends ReactApplicationContext implements EventDispatcherProvider {
        HostContext() {
            super(RuntimeEnvironment.getApplication());
        }

        /**
         * Reports bridgeless together with implementing EventDispatcherProvider, so views reach
         * the recording dispatcher through getEventDispatcher.
         */
        @Override
        public boolean isBridgeless() {
            return true;
        }

        @Override
        public EventDispatcher getEventDispatcher() {
            // Each call returns a new dynamic proxy. Only dispatchEvent does anything, adding its
            // first argument to events; every other method returns null.
            return (EventDispatcher) Proxy.newProxyInstance(EventDispatcher.class.getClassLoader(), new Class<?>[]{EventDispatcher.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("dispatchEvent")) events.add((Event<?>) args[0]);
                        return null;
                    });
        }
    }

    /**
     * The activity is fully set up, so it is resumed. The cast to MultiFunCameraView holds because
     * this manager creates that subclass.
     */
    @SuppressWarnings("unchecked")
    private MultiFunCameraView hostCameraView() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HostContext context = new HostContext();
        ViewManager<MultifunctionalCameraView, ?> manager = null;
        for (ReactPackage reactPackage : ServiceRouter.get(RNPackageProviderService.class).providePackages()) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                if (candidate.getName().equals("MultiFunCameraView")) {
                    manager = (ViewManager<MultifunctionalCameraView, ?>) candidate;
                }
            }
        }
        MultiFunCameraView view = (MultiFunCameraView) manager.createView(9, new ThemedReactContext(context, activity), null, null, null);
        // The command's single argument is an options map with saveToDeviceAlbum false. Marking
        // the use case as taking a photo afterwards makes it handle the picture that comes next;
        // TakePhotoUseCaseTest shows an unrequested picture is dropped.
        manager.receiveCommand(view, "takePhoto", JavaOnlyArray.of(JavaOnlyMap.of("saveToDeviceAlbum", false)));
        ((TakePhotoUseCase) view.useCase).setTakingPhoto("test", true);
        return view;
    }

    /**
     * Waits at most 200 rounds of idle plus 10 ms, about two seconds, and stops at the first
     * event. The sleep gives background work time to post its result. On a timeout it returns
     * quietly, and the following events.get(0) then fails.
     */
    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aPhotoTakenGoesToJsAsTheViewsResultWithItsFileAndThumbnail() throws Exception {
        MultiFunCameraView view = hostCameraView();

        // NATIVE graphics mode makes this a real 40×30 JPEG at quality 90, so the picture bytes
        // can be decoded and saved.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        PictureResult.Stub stub = new com.otaliastudios.cameraview.p.a().stub;
        stub.data = out.toByteArray();
        stub.size = new Size(40, 30);
        stub.format = PictureFormat.JPEG;
        // Hands the filled stub to the engine as a picture result, with null as the second
        // argument, the same way TakePhotoUseCaseTest delivers pictures.
        view.cameraView.n.engine.onPictureResult(stub, null);
        awaitEvent();

        // The cast fails if the first event is not a result event. The view tag checked next is
        // the 9 passed to createView.
        CameraResultEvent event = (CameraResultEvent) events.get(0);
        assertEquals(9, event.getViewTag());
        assertEquals(0, event.getResult().getErrNo());
        // The result's photo and thumbnail are URIs, and only their paths are used to find the
        // files on disk.
        File photo = new File(Uri.parse(event.getResult().getResult().getUri()).getPath());
        File thumbnail = new File(Uri.parse(event.getResult().getResult().getThumbnail()).getPath());
        assertTrue(photo.isFile() && thumbnail.isFile() && !photo.equals(thumbnail));
    }

    @Test
    public void aPhotoThatFailsGoesToJsAsTheViewsErrorWithTheCamerasReason() throws Exception {
        MultiFunCameraView view = hostCameraView();
        TakePhotoUseCase useCase = (TakePhotoUseCase) view.useCase;

        // The use case's listener receives a camera exception built with 4, and the same number is
        // expected back as the error event's errNo.
        useCase.listener.b(new com.otaliastudios.cameraview.a(4));
        awaitEvent();

        assertEquals(4, ((CameraErrorEvent) events.get(0)).getErrNo());
    }
}
