package com.dalveren.sz.serviceinterface.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalveren.react.sdk.bridge.modules.base.BridgeHelper;
import com.dalveren.sz.serviceinterface.data.LiveStartParams;

/**
 * Contract for a video screen hosted inside a React container, covering lifecycle, caching and the
 * bridge helpers it keeps.
 */
public interface VideoComponent {

    void onPause();

    void onResume();

    void onDestroyView();

    View getView();

    int getReactTag();

    void exit(Context context, boolean isShouldFinish);

    /**
     * attachCache and detachCache take the same cache id, so pair them to avoid leaving a cache
     * attached.
     */
    void attachCache(int cacheID, Context context);

    void release();

    /**
     * Helpers are kept per pair of fromAdult flag and alias; getHelper and putHelper use the same
     * pair.
     */
    BridgeHelper getHelper(boolean fromAdult, String alias);

    void putHelper(boolean fromAdult, String alias, BridgeHelper helper);

    Object getShopeeHost();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void openVideo(Context mContext, int videoId, LiveStartParams params, int type);

    void prepareVideo(Context context, int videoId, LiveStartParams params, int type);

    void detachCache(int cacheId, Context context);

    void playVideo(Context context, int videoId, LiveStartParams params, int type);
}
