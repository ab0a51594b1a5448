/*
 * Declares the contract a host implements to inflate virtual-view layouts asynchronously. The
 * outer class only holds that interface and cannot be instantiated, so hosts implement
 * VVAsyncInflateImpl directly.
 */
package com.dalveren.leego.vaf.virtualview.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Holds the host's asynchronous inflater of virtual-view layouts.
 */
public final class VVAsyncInflateManager {
    /** The host's inflater: whether it is on, and the view for a layout resource. */
    public interface VVAsyncInflateImpl {
        boolean enableAsyncInflate();

        View getView(@NonNull Context parent, int resource, ViewGroup root, boolean attachToRoot,
                @NonNull ViewGroup.LayoutParams layoutParams);
    }

    private VVAsyncInflateManager() {
    }
}
