/*
 * RequestManager.asBitmap() creates a builder, and its setters only store fields; nothing is
 * fetched until get() runs. into(Target) runs get() on a new thread per call and posts the answer
 * to the main looper. into(ImageView) and preload() are into(Target) with their own targets, and
 * the ImageView one scales and transforms on the main thread. The fields are read when that thread
 * and the main-thread callback run, not when into() is called, so a builder must not be changed
 * while its load is under way.
 */
package com.dalveren.core.imageloader;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.core.imageloader.target.Target;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One image request: its source and decode format; get() loads and decodes it on the calling
 * thread (http and https through the loader's OkHttp client, other schemes through the content
 * resolver) and throws when the image cannot be had; into(target) loads it on a background thread
 * and answers the target on the main thread.
 */
public class RequestBuilder<T> {
    public final RequestManager requestManager;
    public Uri uri;
    public DecodeFormat decodeFormat = DecodeFormat.PREFER_ARGB_8888;

    public RequestBuilder(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public RequestBuilder<T> load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** A null url loads nothing: the view keeps its placeholder. */
    public RequestBuilder<T> load(String url) {
        // A null url leaves uri null, so get() throws on uri.getScheme(); into() turns that into
        // onLoadFailed, and the view target ignores failures.
        return load(url == null ? null : Uri.parse(url));
    }

    public RequestBuilder<T> decodeFormat(DecodeFormat format) {
        this.decodeFormat = format;
        return this;
    }

    /**
     * Blocks the calling thread for the network call or file read and for the decode, so it
     * belongs off the main thread, where into() puts it. The cast is unchecked: the result is
     * always a Bitmap, so T must be Bitmap, as asBitmap() makes it.
     */
    @SuppressWarnings("unchecked")
    public T get() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only a preference to the decoder: RGB_565 takes 2 bytes a pixel and drops alpha, while
        // ARGB_8888 takes 4, so a 1000 by 1000 image needs about 2 MB against about 4 MB.
        options.inPreferredConfig = decodeFormat == DecodeFormat.PREFER_RGB_565
                ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap;
        String scheme = uri.getScheme();
        // The comparison is exact, so only lower-case http and https take the network path; file,
        // content and android.resource uris, and any other scheme or none, go to the content
        // resolver.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // try-with-resources closes the response and its body even when the status check or
            // the decode throws.
            try (Response response = requestManager.okHttpClient.newCall(
                    new Request.Builder().url(uri.toString()).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Any status outside 200 to 299, such as 404, ends here with that code in the
                    // message.
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                // decodeStream returns null for bytes it cannot decode; the null check below turns
                // that into an IOException.
                bitmap = BitmapFactory.decodeStream(response.body().byteStream(), null, options);
            }
        } else {
            ContentResolver resolver = requestManager.context.getContentResolver();
            // openInputStream throws FileNotFoundException when the uri cannot be opened, and that
            // exception propagates out of get().
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
        }
        // Shared by both paths: the source opened but held no decodable image.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + uri);
        }
        return (T) bitmap;
    }

    public Target<T> into(Target<T> target) {
        // Posting through a main-looper Handler delivers every result callback on the main thread,
        // whichever thread called into().
        Handler main = new Handler(Looper.getMainLooper());
        // Runs synchronously on the caller's thread, with a null placeholder, before the worker
        // starts, so it always comes before the result callback.
        target.onLoadStarted(null);
        // Each request gets a new thread; no thread is pooled or kept for cancelling.
        new Thread(() -> {
            T resource;
            try {
                resource = get();
            } catch (Exception e) {
                main.post(() -> target.onLoadFailed(null));
                return;
            }
            // resource must be effectively final for this lambda, which is why it is assigned once
            // inside try and the failure path returns before reaching here.
            main.post(() -> target.onResourceReady(resource));
        }, "image-request").start();
        // Returns the same target at once, before the load finishes.
        return target;
    }

    // Sizing, placeholder and view targets, as the chat cards load their images.
    public int placeholderId;
    /**
     * Only sets the view's scale type in into(ImageView); the bitmap itself is not cropped.
     */
    public boolean centerCrop;
    public Transformation transformation;
    /**
     * The override takes effect only when both sides are above zero; see sized().
     */
    public int overrideWidth;
    public int overrideHeight;

    public RequestBuilder<T> placeholder(int drawableId) {
        this.placeholderId = drawableId;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        this.centerCrop = true;
        return this;
    }

    public RequestBuilder<T> transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public RequestBuilder<T> override(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** Loads into {@code view}: the placeholder first, then the image sized and transformed. */
    public void into(android.widget.ImageView view) {
        // A value of 0 means no placeholder. The placeholder is shown at once, before the load
        // starts, and it stays if the load fails.
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        // When centerCrop is false, the view keeps whatever scale type it had.
        if (centerCrop) {
            view.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        }
        into(new Target<T>() {
            @Override
            public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
            }

            @Override
            public void onResourceReady(T resource) {
                // Runs on the main thread, so sized() and any transformation do too; the cast
                // relies on T being Bitmap.
                view.setImageBitmap(sized((Bitmap) resource));
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    /** Loads the image ahead of its view, so that the later request finds it fetched. */
    public void preload() {
        // Runs the same background load and decode as into(); this target does nothing with the
        // bitmap or with a failure.
        into(new Target<T>() {
            @Override
            public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
            }

            @Override
            public void onResourceReady(T resource) {
            }

            @Override
            public void onLoadFailed(android.graphics.drawable.Drawable errorDrawable) {
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
            }
        });
    }

    private Bitmap sized(Bitmap bitmap) {
        // Scales to exactly the override size without keeping the aspect ratio: override(200, 100)
        // turns an 800 by 800 bitmap into 200 by 100, while override(200, 0) leaves it at 800 by
        // 800.
        Bitmap result = overrideWidth > 0 && overrideHeight > 0
                ? Bitmap.createScaledBitmap(bitmap, overrideWidth, overrideHeight, true) : bitmap;
        // The transformation runs after scaling, so it sees the override size; with no
        // transformation set, the scaled bitmap is returned.
        return transformation != null ? transformation.transform(result) : result;
    }
}
