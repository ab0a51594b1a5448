package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils2;
import com.dalveren.vn.R;

/** 
 * 音乐魔法资源加载提示 (Magic Music Asset Loading Toast) 
 */
public final class MagicLoadingToast implements Runnable {
    /**
     * Shows the music-magic loading toast using the application context, so it does not need an
     * activity; posting it as a Runnable lets callers choose the thread.
     */
    @Override
    public final void run() {
        ToastUtils2.show(R.string.media_sdk_magic_with_music_loading, MediaSDKSupportLibrary.get().getApplicationContext());
    }
}
