/*
 * On click, takes the MIME type from the file name's extension and wraps the file in a content URI
 * from FileProvider, using the authority in the view's preview info. It then starts an ACTION_VIEW
 * intent that grants the receiving app read access to that URI.
 */
package com.dalveren.filepreview.unsupported;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/** Opens a previewed local file in another app, shared through the preview's FileProvider authority. */
public final class LocalFileClickListener implements View.OnClickListener {
    private final UnsupportedPreviewView view;
    private final File file;

    public LocalFileClickListener(UnsupportedPreviewView view, File file) {
        this.view = view;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        Context context = view.getContext();
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, view.previewInfo.fileProviderAuthority, file),
                        type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
