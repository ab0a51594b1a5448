// Stand-in for the leego rendering engine's image load listener (the engine is not rebuilt here).
package com.dalveren.leego.util;

import android.graphics.drawable.Drawable;

public interface ImageLoaderListener {
    void onStart();

    void onSuccess(Drawable drawable);

    void onFailure();

    void onProgressUpdate(float progress);

    void onCancel();
}
