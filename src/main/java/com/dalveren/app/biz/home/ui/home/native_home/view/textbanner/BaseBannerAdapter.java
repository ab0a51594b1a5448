package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.view.View;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the caller's list by reference, so getCount follows later changes to that list.
 */
public abstract class BaseBannerAdapter<T> implements BannerAdapterContract<T>
{
    /**
     * A list with zero or one item keeps BannerLoopTask from switching views.
     */
    @NotNull
    public List<? extends T> items;
    public ItemAnimListener itemAnimListener;
    public ChangeListener changeListener;
    
    public BaseBannerAdapter(@NotNull final List<? extends T> items) {
        this.items = items;
    }
    
    @Override
    public void setOnChangeListener(final ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
    
    @Override
    public boolean shouldRecycle() {
        return false;
    }
    
    @Override
    public void onItemBound(final int position, @NotNull final View view) {
    }
    
    /**
     * Out-of-range positions, including negative ones, give null rather than throwing.
     */
    public final T getItem(final int n) {
        return (n < this.items.size() && n >= 0) ? this.items.get(n) : null;
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    /**
     * Does nothing when no ItemAnimListener is set.
     */
    @Override
    public void onItemAnimEnd(final int n, final int n2) {
        final ItemAnimListener itemAnimListener = this.itemAnimListener;
        if (itemAnimListener != null) {
            itemAnimListener.onItemAnimEnd(n, n2);
        }
    }
    
    @Override
    public void onItemAnimStart(final int n, final int n2) {
        final ItemAnimListener itemAnimListener = this.itemAnimListener;
        if (itemAnimListener != null) {
            itemAnimListener.onItemAnimStart(n, n2);
        }
    }
}
