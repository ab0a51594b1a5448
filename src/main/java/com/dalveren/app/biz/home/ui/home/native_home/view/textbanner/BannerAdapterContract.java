package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * Contract between a text banner and its data; the banner asks for views, item count and bind
 * callbacks through it.
 */
public interface BannerAdapterContract<T>
{
    @NotNull
    View createView(@NotNull ViewGroup viewGroup);
    
    /**
     * Returns false in BaseBannerAdapter unless a subclass overrides it.
     */
    boolean shouldRecycle();
    
    void onItemBound(final int p0, @NotNull View p1);
    
    void onItemRecycled(final int p0, @NotNull View p1);
    
    int getCount();
    
    void setOnChangeListener(ChangeListener p0);
    
    /**
     * Forwarded unchanged to an ItemAnimListener by BaseBannerAdapter when one is set.
     */
    void onItemAnimStart(int p0, int p1);
    
    void onItemAnimEnd(int p0, int p1);
    
    public interface ChangeListener
    {
        void onChange();
    }
    
    public interface ItemAnimListener
    {
        void onItemAnimStart(int p0, int p1);
        
        void onItemAnimEnd(int p0, int p1);
    }
}
