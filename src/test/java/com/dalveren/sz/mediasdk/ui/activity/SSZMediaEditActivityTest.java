/*
 * Walks the album and edit screens end to end. openEditPage picks an item, presses next, and
 * builds the edit activity from the intent the album started. The tests then drive the voice-over
 * page, sticker drag and pinch, the sticker picker with its crop page or crop dialog, a product
 * sticker crop and the export. Results are read from the edit page's dataSource, composeEntity and
 * summary text. Crop and export tests use native graphics so real bitmaps are drawn, encoded and
 * decoded.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.sticker.crop.ProductStickerCropFragment;
import com.dalveren.sz.mediasdk.sticker.crop.SSZMediaStickerCropActivity;
import com.dalveren.sz.mediasdk.sticker.crop.StickerCropDialogFragment;
import com.dalveren.sz.mediasdk.sticker.crop.view.IMGView;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.StickerIcon;
import com.dalveren.sz.mediasdk.sticker.view.SSZStickerPickerDialogV2;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar;
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;


/** The picker's next button opens the edit page, whose voice-over page and stickers change its project. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSZMediaEditActivityTest {

    /**
     * Position 0 is the video b.mp4.
     */
    private SSZMediaEditActivity openEditPage() throws Exception {
        return openEditPage(0);
    }

    /**
     * Each call registers the fake store and creates a new job, so every test starts from fresh
     * data. Position 1 picks the photo a.jpg instead.
     */
    private SSZMediaEditActivity openEditPage(int position) throws Exception {
        Robolectric.setupContentProvider(SSZMediaActivityTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getAlbumConfig().setMaxCount(9);
        String jobId = SSZMediaManager.getInstance().createMediaJob(config);
        SSZMediaActivity album = Robolectric.buildActivity(SSZMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SSZMediaActivity.class).putExtra("job_id", jobId)).setup().get();
        SSZNewMediaFragment fragment = (SSZNewMediaFragment)
                album.getSupportFragmentManager().findFragmentByTag(SSZMediaActivity.FRAGMENT_TAG);
        // Waits for the album's background load, as in the album test.
        for (int i = 0; i < 200 && fragment.presenter.medias.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fragment.presenter.gridView.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        ((MediaBottomBar) fragment.bottomBar).nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The next button must have started the edit activity, and its intent carries the picked
        // media into the activity built from it.
        Intent edit = shadowOf(album).getNextStartedActivity();
        assertEquals(SSZMediaEditActivity.class.getName(), edit.getComponent().getClassName());
        return Robolectric.buildActivity(SSZMediaEditActivity.class, edit).setup().get();
    }

    @Test
    public void aSavedVoiceOverReachesTheEditPagesProject() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        // The path and the 5000 ms duration come straight from the fake store's video row.
        assertEquals("/sdcard/DCIM/Camera/b.mp4", edit.dataSource.getPathList().get(0));
        assertEquals(5000L, edit.dataSource.getDuration());

        edit.voiceOverButton.performClick();
        Intent intent = shadowOf(edit).getNextStartedActivity();
        // Robolectric does not launch started activities, so the voice-over page is built from the
        // intent the button sent.
        SSZMediaVoiceOverActivity voiceOver = Robolectric.buildActivity(SSZMediaVoiceOverActivity.class, intent).setup().get();
        // Waits until the frame view's eighth child has a tag, which must be the default bitmap.
        for (int i = 0; i < 200 && voiceOver.frameView.getChildAt(7).getTag() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(voiceOver.frameView.getDefaultBmp(), voiceOver.frameView.getChildAt(7).getTag());
        // Robolectric's SystemClock.sleep advances the fake clock, so two taps around it record a
        // 1500 ms take and move the position to its end.
        voiceOver.recordButton.performClick();
        SystemClock.sleep(1500);
        voiceOver.recordButton.performClick();
        assertEquals(1500L, voiceOver.position);
        // A second take of 9000 ms is recorded and then undone, bringing the position back to
        // 1500.
        voiceOver.recordButton.performClick();
        SystemClock.sleep(9000);
        voiceOver.recordButton.performClick();
        voiceOver.undoButton.performClick();
        assertEquals(1500L, voiceOver.position);
        // With the position moved back to 500, inside the first take, a record tap leaves
        // recording stopped.
        voiceOver.position = 500;
        voiceOver.recordButton.performClick();
        assertFalse(voiceOver.dataManager.running.get());
        // Saving finishes the page and hands its takes to the edit page: one take from 0 to 1500
        // ms.
        voiceOver.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(voiceOver.isFinishing());
        assertEquals(1, edit.dataSource.getVoiceoverList().size());
        SSZMediaVoiceoverData take = edit.dataSource.getVoiceoverList().get(0);
        assertEquals(0L, take.getStartMillTime());
        assertEquals(1500L, take.getEndMillTime());
        assertEquals("1 media, 1 voice-overs, 0 stickers", edit.summaryView.getText().toString());
    }

    @Test
    public void leavingTheVoiceOverPageDiscardsItsNewTakes() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        edit.voiceOverButton.performClick();
        SSZMediaVoiceOverActivity voiceOver = Robolectric.buildActivity(SSZMediaVoiceOverActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        voiceOver.recordButton.performClick();
        SystemClock.sleep(1000);
        voiceOver.recordButton.performClick();
        // Back with a new take shows a dialog instead of finishing. The positive button confirms,
        // and the take is discarded.
        voiceOver.onBackPressed();
        assertFalse(voiceOver.isFinishing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(voiceOver.isFinishing());
        assertEquals(0, edit.dataSource.getVoiceoverList().size());
    }

    @Test
    public void aPlacedStickerMovesWithTheFingerAndCanBeRemoved() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        View stickerView = new View(edit);
        StickerVm sticker = new StickerVm("s1", 0);
        // The sticker is placed directly, without the picker. Its hash is kept so a later move can
        // be detected.
        edit.onStickerViewAdded(stickerView, sticker, false);
        int addedHash = edit.dataSource.getStickerHashCode();
        assertEquals(1, edit.composeEntity.getMediaRenderEntity().stickers.size());

        // Pressing on the sticker shows the delete target.
        stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, edit.deleteView.getVisibility());
        stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 10, 0));
        // A 50 px drag changes the sticker's stored hash.
        assertTrue(edit.dataSource.getStickerHashCode() != addedHash);
        stickerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 10, 0));
        assertEquals(1, edit.composeEntity.getMediaRenderEntity().stickers.size());
        // Lifting the finger keeps the sticker and hides the delete target.
        assertEquals(View.GONE, edit.deleteView.getVisibility());

        // The removal is recorded in the data source, and the summary drops the sticker.
        edit.removeSticker(sticker);
        assertTrue(edit.dataSource.hasStickerRemove());
        assertEquals("1 media, 0 voice-overs, 0 stickers", edit.summaryView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStickerPickedInThePickerIsCroppedInTheCropPageAndLandsOnThePage() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        // The sticker button opens the picker, whose fragment is read from stickerPicker.
        edit.stickerButton.performClick();
        SSZStickerPickerDialogV2 picker = (SSZStickerPickerDialogV2) edit.stickerPicker.pickerFragment;
        assertTrue(edit.isPickerVisible());
        // Waits for the picker's icons, loaded from the fake store, with a.jpg first.
        for (int i = 0; i < 200 && picker.adapter.getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/sdcard/DCIM/Camera/a.jpg", picker.adapter.icons.get(0).path);
        // The list is measured and laid out by hand so that a view holder exists at position 0 to
        // click.
        picker.listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.listView.layout(0, 0, 1080, 1920);
        picker.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking closes the picker, drops its saved state under pickerId, and disposes its
        // subscription.
        assertFalse(edit.isPickerVisible());
        assertFalse(SSZStickerPickerDialogV2.pickerStates.containsKey(edit.stickerPicker.pickerId));
        assertTrue(edit.stickerPicker.disposable.isDisposed());

        // the video's page crops in the crop page, opened for its result
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(SSZMediaStickerCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", crop.getStringExtra(SSZMediaStickerCropActivity.EXTRA_PATH));
        // The fake store's path has no file behind it, so the intent is pointed at a real picture
        // before the crop page is built.
        crop.putExtra(SSZMediaStickerCropActivity.EXTRA_PATH, picture());
        SSZMediaStickerCropActivity cropPage = Robolectric.buildActivity(SSZMediaStickerCropActivity.class, crop).setup().get();
        IMGView imgView = cropView(cropPage.getWindow().getDecorView());
        // The drag leaves the bottom-right quarter. Done writes it out and finishes with
        // RESULT_OK.
        dragTopLeftCornerToTheCentre(imgView);
        buttonNamed(cropPage.getWindow().getDecorView(), "Done").performClick();
        assertTrue(cropPage.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropPage).getResultCode());
        Intent result = shadowOf(cropPage).getResultIntent();
        assertBottomRightQuarter(result.getStringExtra(SSZMediaStickerCropActivity.EXTRA_RESULT_PATH));

        // Delivering the result places a sticker inside stickerContainer whose id is the cropped
        // file's path.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, result);
        StickerVm placed = edit.composeEntity.getMediaRenderEntity().stickers.get(0);
        assertEquals(result.getStringExtra(SSZMediaStickerCropActivity.EXTRA_RESULT_PATH), placed.id);
        assertEquals(edit.stickerContainer, placed.getStickerView().getParent());
        assertEquals("1 media, 0 voice-overs, 1 stickers", edit.summaryView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotosPageCropsInADialogAndAnUnreadablePictureFails() throws Exception {
        // On the photo page the crop opens as a dialog fragment instead of the crop activity.
        SSZMediaEditActivity edit = openEditPage(1);
        // With an unreadable file, Done keeps the dialog open and places nothing, and Close
        // dismisses it.
        edit.onStickerIconClicked(new StickerIcon("missing", "/sdcard/missing.png"));
        shadowOf(Looper.getMainLooper()).idle();
        StickerCropDialogFragment failing = (StickerCropDialogFragment)
                edit.getSupportFragmentManager().findFragmentByTag(StickerCropDialogFragment.TAG);
        buttonNamed(failing.getView(), "Done").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(failing.isAdded());
        assertEquals(0, edit.composeEntity.getMediaRenderEntity().stickers.size());
        buttonNamed(failing.getView(), "Close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failing.isAdded());

        String picture = picture();
        edit.onStickerIconClicked(new StickerIcon(picture, picture));
        shadowOf(Looper.getMainLooper()).idle();
        StickerCropDialogFragment dialog = (StickerCropDialogFragment)
                edit.getSupportFragmentManager().findFragmentByTag(StickerCropDialogFragment.TAG);
        // The edit page is the dialog's crop listener.
        assertEquals(edit, dialog.cropListener);
        dragTopLeftCornerToTheCentre(dialog.imgView);
        buttonNamed(dialog.getView(), "Done").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A good crop dismisses the dialog and places the cropped quarter as a sticker.
        assertFalse(dialog.isAdded());
        StickerVm placed = edit.composeEntity.getMediaRenderEntity().stickers.get(0);
        assertBottomRightQuarter(placed.id);
        assertEquals(edit.stickerContainer, placed.getStickerView().getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProductStickersCropKeepsItsLabelPositionAndReachesTheEditPage() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        SSZMediaProductStickerModel model = new SSZMediaProductStickerModel();
        model.productId = "p1";
        model.productName = "Shoes";
        // The crop page is started directly with a product model, which puts
        // ProductStickerCropFragment in its container.
        Intent crop = new Intent(edit, SSZMediaStickerCropActivity.class)
                .putExtra(SSZMediaStickerCropActivity.EXTRA_PATH, picture())
                .putExtra(SSZMediaStickerCropActivity.EXTRA_PRODUCT_MODEL, model);
        SSZMediaStickerCropActivity cropPage = Robolectric.buildActivity(SSZMediaStickerCropActivity.class, crop).setup().get();
        ProductStickerCropFragment fragment = (ProductStickerCropFragment)
                cropPage.getSupportFragmentManager().findFragmentById(com.dalveren.vn.R.id.media_sdk_sticker_crop_container);
        IMGView imgView = fragment.imgView;
        dragTopLeftCornerToTheCentre(imgView);
        // The label starts on top, so the preview sits at the crop frame's top edge.
        assertTrue(fragment.model.labelOnTop);
        assertEquals(imgView.image.clipWindow.frame.top, fragment.stickerPreview.getTranslationY(), 0.5f);
        // After the toggle, labelOnTop is false, the preview's bottom meets the frame's bottom,
        // and the label text reads Top.
        fragment.positionToggle.performClick();
        assertEquals("Top", fragment.positionLabel.getText().toString());
        assertFalse(fragment.model.labelOnTop);
        assertEquals(imgView.image.clipWindow.frame.bottom - fragment.stickerPreview.getHeight(),
                fragment.stickerPreview.getTranslationY(), 0.5f);

        buttonNamed(cropPage.getWindow().getDecorView(), "Done").performClick();
        // The page does not finish within the click itself. This polls up to 300 times, 10 ms
        // apart.
        for (int i = 0; i < 300 && !cropPage.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cropPage.isFinishing());
        StickerVm placed = edit.composeEntity.getMediaRenderEntity().stickers.get(0);
        // The placed product sticker's id is its productId, not a file path, and it reaches the
        // edit page without receiveResult being called.
        assertEquals("p1", placed.id);
        assertEquals("1 media, 0 voice-overs, 1 stickers", edit.summaryView.getText().toString());
    }

    /** A 200 x 100 PNG: red on the left half, blue on the right. */
    private static String picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 100; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        java.io.File file = java.io.File.createTempFile("sticker", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the pixels read back unchanged.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void dragTopLeftCornerToTheCentre(IMGView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // The frame is copied before any touch because the drag changes it. The fixed 400 x 400
        // layout gives the clip window a known start.
        RectF frame = new RectF(view.image.clipWindow.frame);
        // Pressing 2 px inside the top-left corner grabs that corner. Moving it to the centre
        // halves both sides, so a 200 x 100 picture crops to 100 x 50.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, frame.left + 2, frame.top + 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, frame.centerX(), frame.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, frame.centerX(), frame.centerY(), 0));
    }

    /** The crop of the picture's bottom-right quarter: 100 x 50 and blue. */
    private static void assertBottomRightQuarter(String path) throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
        // The crop's centre, at (50, 25), lies in the picture's blue right half.
        assertEquals(Color.BLUE, cropped.getPixel(50, 25));
    }

    /**
     * Depth-first search that returns the first IMGView at or under view, or null if there is
     * none.
     */
    private static IMGView cropView(View view) {
        if (view instanceof IMGView) {
            return (IMGView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                IMGView found = cropView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View buttonNamed(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text contains the given text, ignoring case. If no view
        // matches, get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }

    @Test
    public void aPinchOutsideThePlacedStickerScalesIt() throws Exception {
        SSZMediaEditActivity edit = openEditPage();
        View stickerView = new View(edit);
        // Layout params give the sticker a 40 x 40 size.
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(40, 40));
        StickerVm sticker = new StickerVm("s1", 0);
        edit.onStickerViewAdded(stickerView, sticker, false);
        shadowOf(Looper.getMainLooper()).idle();
        int placedHash = edit.dataSource.getStickerHashCode();

        // A first finger at x 100 and a second at x 200 start a pinch 100 px wide on the
        // container, not on the sticker.
        edit.stickerContainer.dispatchTouchEvent(pinch(MotionEvent.ACTION_DOWN, 1, 100, 200));
        edit.stickerContainer.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100, 200));
        assertEquals(View.VISIBLE, edit.deleteView.getVisibility());
        // Spreading the fingers to 50 and 250 makes the pinch 200 px wide. 200 / 100 gives a scale
        // of 2 on both the sticker model and its view.
        edit.stickerContainer.dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 2, 50, 250));
        // Lifting the second finger ends the gesture: the hash changes, the delete target hides,
        // and the sticker stays.
        edit.stickerContainer.dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 50, 250));

        assertEquals(2f, sticker.scale, 0.01f);
        assertEquals(2f, stickerView.getScaleX(), 0.01f);
        assertTrue(edit.dataSource.getStickerHashCode() != placedHash);
        assertEquals(View.GONE, edit.deleteView.getVisibility());
        assertEquals(1, edit.composeEntity.getMediaRenderEntity().stickers.size());
    }

    /** A touch event of pointerCount fingers on one row at y 150, the second finger left and right of x 150. */
    private static MotionEvent pinch(int action, int pointerCount, float left, float right) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerCount];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointerCount];
        for (int i = 0; i < pointerCount; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 150;
        }
        // The full form of obtain, with one explicit pointer per finger. Meta state, button state,
        // device, edge flags, source and flags are all 0, and precision is 1.
        return MotionEvent.obtain(0, 0, action, pointerCount, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nextExportsThePageWithItsStickerIntoTheJobsFiles() throws Exception {
        // Next exports the photo page together with the sticker placed on it.
        SSZMediaEditActivity edit = openEditPage(1);
        assertEquals("/sdcard/DCIM/Camera/a.jpg", edit.dataSource.getPathList().get(0));
        edit.onStickerViewAdded(new View(edit), new StickerVm("s1", 0), false);
        edit.nextButton.performClick();
        // The export has not finished when the click returns. This polls up to 300 times until
        // exportResult is set.
        for (int i = 0; i < 300 && edit.exportResult == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(0, edit.exportResult.code);
        assertEquals(1, edit.exportResult.resultFiles.size());
        SSZMediaResultFile output = edit.exportResult.resultFiles.get(0);
        assertFalse(output.isVideo);
        // The output keeps the photo's 800 x 600 size. The height is read from the file's bounds
        // only, without decoding pixels.
        assertEquals(800, output.outputVideoWidth);
        String path = Uri.parse(output.compressedUri).getPath();
        // The file lands in the job's own folder under media_sdk/jobs.
        assertTrue(path.contains("/media_sdk/jobs/" + edit.jobId + "/"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        byte[] jpeg = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(600, bounds.outHeight);
        assertEquals("1 files exported", edit.summaryView.getText().toString());
        String cover = edit.composeEntity.getMedias().get(0).getCoverPath();
        // A cover file ending in _original_edit_page.jpg is written and is not empty.
        assertTrue(cover.endsWith("_original_edit_page.jpg") && new java.io.File(cover).length() > 0);
    }
}
