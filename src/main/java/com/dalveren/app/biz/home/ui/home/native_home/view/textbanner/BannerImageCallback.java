package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper;
import com.dalveren.leego.util.ImageLoaderListener;

/**
 * Image-load callback for a banner icon; the icon is drawn only once the TextView has a width.
 */
public final class BannerImageCallback implements ImageLoaderListener
{
    public final String key;
    public final PrefillTextAdapter banner;
    public final TextView textView;
    public final String url;
    
    public BannerImageCallback(final String key, final PrefillTextAdapter banner, final TextView textView, final String url) {
        this.key = key;
        this.banner = banner;
        this.textView = textView;
        this.url = url;
    }
    
    @Override
    public void onProgressUpdate(final float n) {
    }
    
    @Override
    public void onStart() {
    }
    
    /**
     * A null drawable is neither cached nor shown.
     */
    @Override
    public void onSuccess(final Drawable drawable) {
        if (drawable != null) {
            // Cached before the width check, so a deferred icon is still cached if layout never
            // comes.
            PrefillTextAdapter.drawableCache.put(this.key, drawable);
            final PrefillTextAdapter banner = this.banner;
            final TextView textView = this.textView;
            // A width of zero means the view is not measured yet, so drawing waits for the next
            // global layout.
            if (textView.getMeasuredWidth() == 0) {
                final ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();
                final BannerLayoutCallback listener = new BannerLayoutCallback(banner, textView, this.url, drawable);
                AsmFixHelper.INSTANCE.handleGlobalLayoutListener(listener);
                viewTreeObserver.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener)listener);
            }
            else {
                banner.setTextWithIcon(textView, this.url, drawable);
            }
        }
    }
    
    @Override
    public void onFailure() {
    }
    
    @Override
    public void onCancel() {
    }
}
