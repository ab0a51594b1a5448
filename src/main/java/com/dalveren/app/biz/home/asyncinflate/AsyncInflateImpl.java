package com.dalveren.app.biz.home.asyncinflate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalveren.leego.vaf.virtualview.Helper.VVAsyncInflateManager;

/**
 * Adapter that sends Leego virtual view inflation requests to the singleton AsyncInflateManager.
 */
public class AsyncInflateImpl implements VVAsyncInflateManager.VVAsyncInflateImpl {

    /**
     * The argument is ignored; inflation always goes through SingletonHolder.INSTANCE.
     */
    public AsyncInflateImpl(com.dalveren.app.biz.home.asyncinflate.AsyncInflateManager asyncInflateManager) {

    }

    @Override
    public boolean enableAsyncInflate() {
        // Follows the same lazy feature flag as AsyncInflateManager.isAsyncInflateEnabled.
        return (Boolean) AsyncInflateUtils.featureEnabled.getValue();
    }

    @Override
    public View getView(@NonNull Context parent, int resource, ViewGroup root, boolean attachToRoot,@NonNull ViewGroup.LayoutParams layoutParams) {
        return AsyncInflateManager.SingletonHolder.INSTANCE.inflateView(parent, resource, root, attachToRoot, layoutParams);
    }
}
