package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the media SDK's image loader (the SDK and its image pipeline are not in the tree):
 * it fetches nothing and shows the request's placeholder, or its error image when it has none.
 */
public class SSZMediaImageLoader {
    public final Context context;
    public String url;
    public int placeholderRes;
    public int errorRes;

    private SSZMediaImageLoader(Context context) {
        this.context = context;
    }

    public static SSZMediaImageLoader with(Context context) {
        return new SSZMediaImageLoader(context);
    }

    public SSZMediaImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public SSZMediaImageLoader placeholder(int resId) {
        placeholderRes = resId;
        return this;
    }

    public SSZMediaImageLoader error(int resId) {
        errorRes = resId;
        return this;
    }

    public void into(ImageView view) {
        int res = placeholderRes != 0 ? placeholderRes : errorRes;
        if (res != 0) {
            view.setImageResource(res);
        }
    }
}
