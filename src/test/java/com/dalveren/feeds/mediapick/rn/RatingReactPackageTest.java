/*
 * Builds the host's React modules the way the app does, by asking every container package for its
 * native modules over a test context, and drives the rating feature's media selection, upload and
 * audio-focus modules through them. Selection is checked without a current activity, where it
 * answers from a media store provider registered for the test. It is also checked from a page,
 * where it opens the album and edit activities and answers once the export succeeds. Uploads go to
 * a local stub server. The fork's host modules are built separately and looked up by the same
 * module names.
 */
package com.dalveren.feeds.mediapick.rn;

import static com.dalveren.addon.common.AddonTestSupport.module;
import static com.dalveren.addon.common.AddonTestSupport.stockContext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.dalveren.addon.common.AddonTestSupport.TestPromise;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.app.StubServer;
import com.dalveren.app.container.rn.impl.RNInitServiceImpl;
import com.dalveren.shopeetracker.TrackerFactory;
import com.dalveren.video.feedvideolibrary.FeedVideoLibrary;
import com.dalveren.feeds.mediapick.RatingSupportHolder;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivityTest;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rating feature's modules in the host's package list after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RatingReactPackageTest {

    /**
     * Modules over a context with no current activity.
     */
    private static List<NativeModule> hostModules() {
        return hostModules(null);
    }

    /** The host's modules over a context whose current activity is {@code activity} (may be null). */
    private static List<NativeModule> hostModules(Activity activity) {
        // The holder keeps the first application it saw; each test has its own.
        RatingSupportHolder.instance = null;
        RatingSupportHolder.appContext = null;
        ReactApplicationContext context = stockContext(activity);
        List<NativeModule> modules = new ArrayList<>();
        // Every package is asked over the same context, and their modules are flattened into one
        // list that tests search by module name.
        for (ReactPackage reactPackage : ContainerReactPackages.reactPackages()) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        return modules;
    }

    /** The device's media store: two pictures, the newest first as the query asks. */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only an images path with a sort ending in DESC gets rows, ids 12 then 11. Every other
         * query gets an empty cursor with just the _ID column.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            if (uri.getPath().contains("images") && sort.endsWith("DESC")) {
                cursor.addRow(new Object[]{12L});
                cursor.addRow(new Object[]{11L});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Inserts, deletes and updates change nothing and report null or zero, so the two rows
         * stay fixed.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void mediaSelectPicksTheNewestPicturesOfTheMediaStoreAndAnswersItsPromise() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        FeedMediaSelectModule select = module(hostModules(), "MediaSelect");
        TestPromise promise = new TestPromise();

        // With no current activity and maxCount 1, only the first row, id 12, is picked.
        select.select("{\"type\":\"image\",\"maxCount\":1}", promise);
        // idle() runs whatever the module posted to the main looper before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The URI is the images content URI with the row id appended.
        assertEquals("{\"code\":0,\"data\":[{\"uri\":\"content://media/external/images/media/12\",\"type\":\"image\"}]}",
                promise.resolved);
        // The picked file is the job's: its detection answers, with none detected.
        TestPromise detection = new TestPromise();
        select.getEachBodyPartDetectionResult("content://media/external/images/media/12", detection);
        assertEquals(1, JsonParser.parseString((String) detection.resolved).getAsJsonObject().get("error").getAsInt());
    }

    /**
     * Native graphics mode lets the album and edit pages decode and draw real bitmaps.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mediaSelectFromAPageOpensTheAlbumAndItsEditPagesExportAnswersThePromise() throws Exception {
        // The album reads its photos from the media SDK test's fake store instead of the two-row
        // provider above.
        Robolectric.setupContentProvider(SSZMediaActivityTest.FakeMediaStore.class, MediaStore.AUTHORITY);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // With a page as the current activity, select opens the album instead of answering from
        // the store directly.
        FeedMediaSelectModule select = module(hostModules(page), "MediaSelect");
        TestPromise promise = new TestPromise();

        select.select("{\"type\":\"image\",\"maxCount\":1}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        Intent albumIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(SSZMediaActivity.class.getName(), albumIntent.getComponent().getClassName());
        ActivityController<SSZMediaActivity> albumPage = Robolectric.buildActivity(SSZMediaActivity.class, albumIntent).setup();
        SSZMediaActivity album = albumPage.get();
        SSZNewMediaFragment fragment = (SSZNewMediaFragment) album.getSupportFragmentManager().findFragmentByTag(SSZMediaActivity.FRAGMENT_TAG);
        // Up to 200 rounds of 10 ms, about two seconds, for the album's load to list at least two
        // entries.
        for (int i = 0; i < 200 && fragment.presenter.medias.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The album lists the photos only and takes one.
        assertEquals("/sdcard/DCIM/Camera/c.jpg", fragment.presenter.medias.get(1).getPath());
        // Two clicks, yet with maxCount 1 the selection holds one entry afterwards.
        fragment.presenter.gridView.performItemClick(null, 0, 0);
        fragment.presenter.gridView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.mediaList.size());
        ((MediaBottomBar) fragment.bottomBar).nextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom bar's next button started the edit page, and its intent is replayed into a
        // new controller.
        Intent editIntent = shadowOf(album).getNextStartedActivity();
        ActivityController<SSZMediaEditActivity> editPage = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).setup();
        SSZMediaEditActivity edit = editPage.get();

        // The job's folder cannot be made (a file stands there): the export fails and the promise waits.
        File jobDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "media_sdk/jobs/" + edit.jobId);
        jobDir.getParentFile().mkdirs();
        jobDir.createNewFile();
        // The first export attempt must fail on the blocked folder.
        edit.nextButton.performClick();
        // Up to three seconds for the export to report a result.
        for (int i = 0; i < 300 && edit.exportResult == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Export failed: 2017", edit.summaryView.getText().toString());
        assertTrue(!promise.settled && !edit.isFinishing());

        // Removing the blocking file lets the second export make the folder and succeed.
        jobDir.delete();
        edit.nextButton.performClick();
        for (int i = 0; i < 300 && !promise.settled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The exported picture must lie directly inside the job folder, under a name ending in
        // .jpg, as the only entry in data.
        String uri = "file://" + jobDir.getPath() + "/";
        assertTrue(String.valueOf(promise.resolved), ((String) promise.resolved).startsWith("{\"code\":0,\"data\":[{\"uri\":\"" + uri));
        assertTrue(((String) promise.resolved).endsWith(".jpg\",\"type\":\"image\"}]}"));
        assertEquals(1, JsonParser.parseString((String) promise.resolved).getAsJsonObject().getAsJsonArray("data").size());
        assertTrue(edit.isFinishing());
        // The edit page's result code is delivered to the album by hand, and on it the album
        // finishes too.
        shadowOf(album).receiveResult(editIntent, shadowOf(edit).getResultCode(), null);
        assertTrue(album.isFinishing());
        editPage.pause().stop().destroy();
        albumPage.pause().stop().destroy();
        // Destroying the album must have unregistered its fragment from the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void backFromTheAlbumAnswersNoMediaPicked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TestPromise promise = new TestPromise();
        ((FeedMediaSelectModule) module(hostModules(page), "MediaSelect")).select("{\"type\":\"image\",\"maxCount\":1}", promise);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<SSZMediaActivity> album = Robolectric.buildActivity(SSZMediaActivity.class, shadowOf(page).getNextStartedActivity()).setup();

        // Backing out of the album before picking anything answers code 1 instead of leaving the
        // promise open.
        album.get().onBackPressed();
        album.pause().stop().destroy();

        assertEquals("{\"code\":1,\"msg\":\"no media picked\"}", promise.resolved);
    }

    @Test
    public void aVideoIsUploadedWithItsCoverToTheUploadServer() throws Exception {
        FeedMediaSelectModule select = module(hostModules(), "MediaSelect");
        // The upload's tracking events are the performance tracker's.
        TrackerFactory.PerformanceTracker performance = TrackerFactory.getPerformance();
        List<Object> tracked = new CopyOnWriteArrayList<>();
        // The list takes the performance tracker's place, and the other two trackers are
        // reinstalled as they were.
        TrackerFactory.install(TrackerFactory.getApmsTracker(), TrackerFactory.getUbtTracker(), tracked::add);
        try (StubServer server = new StubServer()) {
            server.body = "{\"fileId\":\"f1\",\"url\":\"https://cdn.example/v.mp4\",\"cover\":\"https://cdn.example/c.jpg\"}";
            TestPromise promise = uploadVideo(select, server);

            assertEquals("{\"code\":0,\"data\":{\"fileId\":\"f1\",\"url\":\"https://cdn.example/v.mp4\",\"cover\":\"https://cdn.example/c.jpg\"}}",
                    promise.resolved);
            // Only one request reached the server, to the upload path.
            assertEquals(List.of("/video/upload"), server.requests);
        } finally {
            // The upload URL is static, so it is cleared even when an assertion fails, keeping
            // later tests off the closed server.
            FeedVideoLibrary.uploadUrl = null;
        }
        // A file that is not there answers 1013 before any upload.
        TestPromise missing = new TestPromise();
        // The path names a file that does not exist, so the check fails before any request, with
        // code 1013.
        select.upload("{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"file:///none.mp4\"}", missing);
        assertEquals("{\"code\":1013,\"msg\":\" file not exist\"}", missing.resolved);
        // Three steps and a result for the upload, a first step and a result for the missing file.
        long deadline = System.currentTimeMillis() + 10000;
        // Events may arrive after the calls return, so the count is polled for up to ten seconds.
        while (tracked.size() < 6 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Reinstalled before the asserts, so a failing count does not leave the list in place for
        // other tests.
        TrackerFactory.install(TrackerFactory.getApmsTracker(), TrackerFactory.getUbtTracker(), performance);
        assertEquals(6, tracked.size());
        // The missing file's result event carries code 1013 with code_from 1.
        assertTrue(tracked.toString().contains("\"event_id\":10004,\"data\":{\"code\":1013,\"code_from\":1"));
    }

    @Test
    public void anUploadAnsweredWithAnErrorPageFailsThePromise() throws Exception {
        FeedMediaSelectModule select = module(hostModules(), "MediaSelect");
        try (StubServer server = new StubServer()) {
            server.body = "<html>Service busy</html>";
            TestPromise promise = uploadVideo(select, server);

            // An HTML body instead of JSON settles the promise with -2 rather than leaving it
            // open.
            assertEquals("{\"code\":-2,\"msg\":\"no video in the answer\"}", promise.resolved);
        } finally {
            FeedVideoLibrary.uploadUrl = null;
        }
    }

    /** Uploads a short video to the given upload server and waits for the promise to settle. */
    private static TestPromise uploadVideo(FeedMediaSelectModule select, StubServer server) throws Exception {
        // A three-byte temp file, enough to exist, with the frame below registered for its path.
        File video = File.createTempFile("review", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The shadow retriever returns this 8x8 frame for time 0 of the file's path, so a cover
        // can be taken.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 0,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // server.url() is joined without a slash, which gives the /video/upload path the server
        // records.
        FeedVideoLibrary.uploadUrl = server.url() + "video/upload";
        TestPromise promise = new TestPromise();
        select.upload("{\"type\":\"video\",\"provider\":\"tencent\",\"filePath\":\"file://" + video.getPath() + "\"}", promise);
        long deadline = System.currentTimeMillis() + 10000;
        // Polled for up to ten seconds; the promise is returned settled or not, and callers check
        // its answer.
        while (!promise.settled && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return promise;
    }

    /** The fork's host modules, as {@link #hostModules()} gives the stock host's. */
    private static List<NativeModule> forkHostModules() throws Exception {
        RatingSupportHolder.instance = null;
        RatingSupportHolder.appContext = null;
        List<NativeModule> modules = new ArrayList<>();
        // Each package gets its own fresh fork context over the application.
        for (com.facebook.shopee.react.ReactPackage reactPackage : RNInitServiceImpl.INSTANCE.getReactPackagesV2()) {
            modules.addAll(reactPackage.createNativeModules(
                    new com.facebook.shopee.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication())));
        }
        return modules;
    }

    @Test
    public void theForksHostGetsMediaSelectToo() throws Exception {
        FeedMediaSelectModuleV2 select = module(forkHostModules(), "MediaSelect");
        TestPromise promise = new TestPromise();

        select.uploadImages("{\"fileList\":[\"file:///sdcard/a.jpg\"]}", promise);

        // No upload service takes it (the uploader's stand-in): the picture's status is the failure.
        assertEquals("{\"code\":-1,\"msg\":\"no upload service\",\"data\":[{\"path\":\"/sdcard/a.jpg\",\"status\":-1}]}",
                promise.resolved);
    }

    @Test
    public void mediaPlayerModuleTakesAndGivesBackTheAudioFocus() {
        List<NativeModule> modules = hostModules();
        MediaPlayerModule player = module(modules, "MediaPlayerModule");
        ShadowAudioManager audio = shadowOf((AudioManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.AUDIO_SERVICE));

        player.focusGain(new TestPromise());
        // The shadow records the request the module passed to the audio manager.
        AudioFocusRequest request = audio.getLastAudioFocusRequest().audioFocusRequest;
        assertNotNull(request);
        player.focusLoss(new TestPromise());
        // The module abandons the very request object it used to gain focus.
        assertSame(request, audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void mediaPlayerModuleAnswersEachFocusCallInBothHosts() throws Exception {
        MediaPlayerModule player = module(hostModules(), "MediaPlayerModule");
        MediaPlayerModuleV2 forkPlayer = module(forkHostModules(), "MediaPlayerModule");
        TestPromise gain = new TestPromise();
        TestPromise loss = new TestPromise();
        TestPromise forkGain = new TestPromise();
        TestPromise forkLoss = new TestPromise();

        // Gain and loss are called back to back with no audio state set up, once per host.
        player.focusGain(gain);
        player.focusLoss(loss);
        forkPlayer.focusGain(forkGain);
        forkPlayer.focusLoss(forkLoss);

        // Gain must resolve true, while loss is only required to settle, whatever its value.
        assertEquals(true, gain.resolved);
        assertTrue(loss.settled);
        assertEquals(true, forkGain.resolved);
        assertTrue(forkLoss.settled);
    }
}
