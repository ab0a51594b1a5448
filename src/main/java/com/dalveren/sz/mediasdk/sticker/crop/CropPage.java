/*
 * Builds the crop page's views in code and saves the crop. The picture is decoded with each side
 * capped at MAX_SIZE into an IMGView filling the root. A top bar with close and remove-background
 * controls and a done button at the bottom end are added after it, so they draw above the picture.
 * confirm notifies the listener, then calls saveCrop, which writes the clip window's pixels to a
 * uniquely named PNG in the cache.
 */
package com.dalveren.sz.mediasdk.sticker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.sticker.crop.view.IMGView;

import java.io.File;

/**
 * The views the sticker crop pages share: the crop view over the picture, a bar with the close
 * button and the remove-background switch, and the done button; and the crop's file.
 */
final class CropPage {
    /** The largest side the picture is decoded at. */
    private static final int MAX_SIZE = 2048;

    final FrameLayout root;
    final IMGView imgView;
    final LinearLayout topBar;
    final Button closeButton;
    final Switch removeBgSwitch;
    final Button confirmButton;

    CropPage(Context context, String path) {
        root = new FrameLayout(context);
        imgView = new IMGView(context);
        // A null path skips decoding, and the view receives a null bitmap. Otherwise, the picture
        // is decoded in ARGB_8888 at no more than 2048 pixels on either side.
        Bitmap bitmap = path == null ? null
                : BitmapUtils.decodeBitmap(path, MAX_SIZE, MAX_SIZE, Bitmap.Config.ARGB_8888, null).bitmap;
        imgView.setImageBitmap(bitmap);
        // Added first so that the top bar and done button added later draw above it.
        root.addView(imgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar = new LinearLayout(context);
        closeButton = new Button(context);
        closeButton.setText("Close");
        topBar.addView(closeButton);
        removeBgSwitch = new Switch(context);
        removeBgSwitch.setText("Remove background");
        topBar.addView(removeBgSwitch);
        root.addView(topBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        confirmButton = new Button(context);
        confirmButton.setText("Done");
        root.addView(confirmButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Tells the listener of the confirm and crops; a crop that could not be made goes to the listener as failed, and null comes back. */
    String confirm(CropEventListener listener) {
        // The listener hears of the confirm before the crop is attempted, so the crop activity
        // hides an earlier failure notice before any new one appears.
        listener.onConfirm();
        String path = saveCrop();
        if (path == null) {
            listener.onCropFailed();
        }
        return path;
    }

    /** Writes the part of the picture under the clip window to a PNG in the app's cache; null when there is none. */
    String saveCrop() {
        Bitmap cropped = imgView.saveBitmap();
        // A null result from the view means there is no crop to save.
        if (cropped == null) {
            return null;
        }
        File dir = new File(root.getContext().getCacheDir(), "sticker_crop");
        // Creates the folder only when it is not already a directory; if creation fails, the
        // method returns null.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The nanoTime suffix gives each crop its own name, such as "crop_123456789.png", so an
        // earlier crop is not overwritten.
        String path = new File(dir, "crop_" + System.nanoTime() + ".png").getPath();
        // A failed write also returns null, which confirm reports to the listener as a failed
        // crop.
        return BitmapUtils.saveBitmap(cropped, Bitmap.CompressFormat.PNG, path) ? path : null;
    }
}
