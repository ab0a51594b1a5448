/*
 * Builds a photo function on a camera view, hands the camera engine a JPEG as if the camera had
 * taken it, and checks the files the function's callback receives. photoUseCase wires the callback
 * into the taken and errors lists and returns the use case the view created for the function.
 * deliver makes a blank bitmap of the given size and passes it to the engine's picture callback,
 * and awaitResult pumps the main looper until a file or an error arrives. The first two tests arm
 * the use case with setTakingPhoto before delivering; the third does not and expects nothing back.
 */
package com.dalveren.multifunctionalcamera.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalveren.multifunctionalcamera.MultifunctionalCameraView;
import com.dalveren.multifunctionalcamera.function.PhotoConfig;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A picture the camera engine hands the photo use case: saved as a photo and a thumbnail, turned to the function's orientation and scaled. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoUseCaseTest {
    /**
     * Copy-on-write lists, so the callback's thread and the polling test thread can both touch
     * them; the callback adds the thumbnail first and the photo second.
     */
    private final List<File> taken = new CopyOnWriteArrayList<>();
    private final List<Integer> errors = new CopyOnWriteArrayList<>();

    private TakePhotoUseCase photoUseCase(MultifunctionalCameraView view, int width, int height, int thumbWidth, int thumbHeight) {
        PhotoConfig.VideoFunctionBuilder builder = new PhotoConfig.VideoFunctionBuilder();
        builder.callback = new PhotoConfig.PhotoCallback() {
            @Override
            public void onPhotoTaken(@NonNull File thumbFile, File photoFile) {
                taken.add(thumbFile);
                taken.add(photoFile);
            }

            @Override
            public void onPhotoError(@NonNull com.otaliastudios.cameraview.a exception) {
                errors.add(exception.a);
            }
        };
        PhotoConfig function = builder.build();
        // The box for the saved photo and the box for the thumbnail; the tests expect the picture
        // to be scaled to fit inside each while keeping its shape.
        function.width = width;
        function.height = height;
        function.thumbWidth = thumbWidth;
        function.thumbHeight = thumbHeight;
        view.setFunction(function);
        // setFunction makes the view create the use case for this function; the cast fails if that
        // use case is not a photo use case.
        return (TakePhotoUseCase) view.useCase;
    }

    /** The engine's answer to a picture request, through the camera view's callbacks. */
    private static void deliver(MultifunctionalCameraView view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Real JPEG bytes are needed because the use case turns and scales the image it reads from
        // them.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        PictureResult.Stub stub = new com.otaliastudios.cameraview.p.a().stub;
        stub.data = out.toByteArray();
        stub.size = new Size(width, height);
        // Rotation 0 describes the bytes as they are, so any turning seen later comes from the
        // function and not from the picture's own data.
        stub.rotation = 0;
        stub.format = PictureFormat.JPEG;
        view.cameraView.n.engine.onPictureResult(stub, null);
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private void awaitResult() throws InterruptedException {
        // Runs at most 200 rounds of about 10 ms, two seconds in all; each round runs whatever is
        // queued on the main looper, so callbacks posted there can fire.
        for (int i = 0; i < 200 && taken.isEmpty() && errors.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aLandscapePictureIsSavedTurnedUprightWithItsThumbnailBeside() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultifunctionalCameraView view = new MultifunctionalCameraView(activity, null, 0);
        TakePhotoUseCase useCase = photoUseCase(view, 40, 40, 20, 20);
        // Without this step the engine's picture is dropped, as the last test shows.
        useCase.setTakingPhoto("test", true);

        deliver(view, 80, 60);
        awaitResult();

        assertEquals(List.of(), errors);
        File thumb = taken.get(0);
        File photo = taken.get(1);
        assertTrue(thumb.getName(), thumb.getName().startsWith("Temp_") && thumb.getName().endsWith(".jpg"));
        // The photo's name is the thumbnail's with Temp_ replaced by Temp_thumb_, so both files
        // come from one base name.
        assertEquals(thumb.getName().replaceFirst("Temp_", "Temp_thumb_"), photo.getName());
        Bitmap saved = decode(photo);
        // The 80×60 picture is turned to 60×80 and scaled by 0.5 to fit the 40×40 box, giving
        // 30×40; the 20×20 thumbnail box scales it by 0.25, giving 15×20.
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
        Bitmap small = decode(thumb);
        assertEquals(15, small.getWidth());
        assertEquals(20, small.getHeight());
        // The taking flag is cleared once the photo is handled, so a further picture would be
        // dropped like the one in the last test.
        assertFalse(useCase.takingPhoto.get());
    }

    @Test
    public void aThumbnailSizeOfZeroKeepsThePicturesOwnSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultifunctionalCameraView view = new MultifunctionalCameraView(activity, null, 0);
        TakePhotoUseCase useCase = photoUseCase(view, 40, 40, 0, 0);
        useCase.setTakingPhoto("test", true);

        deliver(view, 80, 60);
        awaitResult();

        assertEquals(List.of(), errors);
        Bitmap small = decode(taken.get(0));
        // With a zero thumbnail box the thumbnail is only turned, 80×60 to 60×80, and not scaled.
        assertEquals(60, small.getWidth());
        assertEquals(80, small.getHeight());
    }

    @Test
    public void aPictureNobodyAskedForIsDropped() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultifunctionalCameraView view = new MultifunctionalCameraView(activity, null, 0);
        photoUseCase(view, 40, 40, 20, 20);

        deliver(view, 80, 60);
        // Here awaitResult runs its full two seconds, since nothing should arrive.
        awaitResult();

        assertEquals(List.of(), taken);
        assertEquals(List.of(), errors);
    }
}
