/*
 * Builds UnsupportedPreviewView directly and reads its binding. One case uses a real 2048-byte
 * file in the cache directory. The other uses an https link, and checks the open button's click
 * through the activity start that Robolectric records.
 */
package com.dalveren.filepreview.unsupported;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalveren.filepreview.FilePreviewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** A file that can't be previewed: a local one shows its name and size, a remote one its link, which the button opens. */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedPreviewViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FilePreviewInfo info = new FilePreviewInfo("test.fileprovider");

    @Test
    public void localFileShowsNameAndSize() throws Exception {
        File file = new File(app.getCacheDir(), "report.xyz");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes; only the size matters, and it is compared below against the
            // platform formatter so the expected text follows the test locale.
            out.write(new byte[2048]);
        }
        // The last argument is true for the local path here and false for the link below.
        UnsupportedPreviewView view = new UnsupportedPreviewView(app, info, file.getPath(), true);
        assertEquals("report.xyz", view.binding.fileName.getText().toString());
        assertEquals(android.text.format.Formatter.formatFileSize(app, 2048), view.binding.fileSize.getText().toString());
        assertEquals(View.VISIBLE, view.binding.fileSize.getVisibility());
    }

    @Test
    public void remoteFileShowsItsLinkAndOpensIt() {
        String url = "https://files.example.test/doc.xyz";
        UnsupportedPreviewView view = new UnsupportedPreviewView(app, info, url, false);
        assertEquals(url, view.binding.fileName.getText().toString());
        assertEquals(View.GONE, view.binding.fileSize.getVisibility());
        view.binding.fileOpenButton.performClick();
        // Robolectric records activity starts instead of launching them; the recorded intent must
        // be ACTION_VIEW with the link as its data.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(url, started.getDataString());
    }
}
