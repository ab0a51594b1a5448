/*
 * Opens the album activity for a media job against a fake media store, waits for its background
 * load, and checks the grid, a selection and a rotation. The job id created by SSZMediaManager
 * travels in the intent, and the fragment is found by its tag. The fake provider answers every
 * query made under the media store authority.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaBottomBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album screen shows the device's media and a tap on one selects it into the bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SSZMediaActivityTest {

    /** The device's media store with two photos and one video; a query gets the media types its selection names. */
    public static class FakeMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns come from the caller's projection, so each row must hold as many values as
            // the projection names, in the same order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows are video b, then photo a, then photo c. Grid position 0 is the video and
            // position 1 is a.jpg.
            for (Object[] row : new Object[][] {
                {1L, "/sdcard/DCIM/Camera/b.mp4", "video/mp4", 720, 1280, 5000L, 2L},
                {2L, "/sdcard/DCIM/Camera/a.jpg", "image/jpeg", 800, 600, 0L, 1L},
                {3L, "/sdcard/DCIM/Camera/c.jpg", "image/jpeg", 800, 600, 0L, 0L}}) {
                // MediaStore's media types: 1 a photo, 3 a video
                if (selection.contains("=" + (((String) row[2]).startsWith("image") ? 1 : 3))) {
                    // A selection naming both types, one containing "=1" and "=3", gets all three
                    // rows.
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void selectingMediaReachesTheBottomBar() throws Exception {
        // Registered under MediaStore.AUTHORITY so the album's queries reach this fake.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getAlbumConfig().setMaxCount(9);
        String jobId = SSZMediaManager.getInstance().createMediaJob(config);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaActivity.class)
                .putExtra("job_id", jobId);
        SSZMediaActivity activity = Robolectric.buildActivity(SSZMediaActivity.class, intent).setup().get();
        SSZNewMediaFragment fragment = (SSZNewMediaFragment)
                activity.getSupportFragmentManager().findFragmentByTag(SSZMediaActivity.FRAGMENT_TAG);
        assertTrue(fragment.isResumed());
        // The media load is not finished when setup returns. This polls up to 200 times, 10 ms
        // apart, idling the main looper so results are delivered, and stops once at least two
        // items have arrived.
        for (int i = 0; i < 200 && fragment.presenter.medias.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // All three fake rows appear in the grid.
        assertEquals(3, fragment.presenter.gridView.getCount());

        // Clicks position 1, the photo a.jpg. The view argument may be null here.
        fragment.presenter.gridView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.mediaList.size());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", fragment.mediaList.get(0).getPath());
        MediaBottomBar bar = (MediaBottomBar) fragment.bottomBar;
        // The bottom bar counts the pick and enables the next button.
        assertEquals("1 selected", bar.countView.getText().toString());
        assertTrue(bar.nextView.isEnabled());
    }

    @Test
    public void theAlbumOutlivesARotation() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        String jobId = SSZMediaManager.getInstance().createMediaJob(new SSZMediaGlobalConfig());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSZMediaActivity.class)
                .putExtra("job_id", jobId);
        // recreate tears the activity down and rebuilds it, as a rotation does. The fragment must
        // come back resumed and still attached to a parent view.
        SSZMediaActivity activity = Robolectric.buildActivity(SSZMediaActivity.class, intent).setup().recreate().get();
        SSZNewMediaFragment fragment = (SSZNewMediaFragment)
                activity.getSupportFragmentManager().findFragmentByTag(SSZMediaActivity.FRAGMENT_TAG);
        assertTrue(fragment.isResumed());
        assertNotNull(fragment.getView().getParent());
    }
}
