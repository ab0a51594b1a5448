package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.provider.SZLiveServiceHelper;

public class PreloadServiceListener implements SZLiveServiceHelper.ServiceCallback {

    @Override
    public void onFailure() {
        // Only the first callback, success or failure, is handled; later ones are ignored.
        if (PreloadManager.isServiceHandled) {
            return;
        }
        PreloadManager.isServiceHandled = true;
        // On failure the cache is cleared and the request flag reset, so preloadWithoutService can
        // start a fresh request.
        LiveServiceLocator.getAppComponent().getCache().clear();
        PreloadManager.isRequesting = false;
        PreloadManager.preloadWithoutService();
    }

    @Override
    public void onSuccess(SZLiveServiceHelper.ServiceResult result) {
        if (PreloadManager.isServiceHandled) {
            return;
        }
        PreloadManager.isServiceHandled = true;
        // type 0 means live, type 1 means video, and any other value takes the default path.
        if (result.type == 0) {
            PreloadManager.preloadLive(result.id, result.params, false);
        } else if (result.type == 1) {
            PreloadManager.preloadVideo(result.id, result.params, false);
        } else {
            PreloadManager.preloadDefault(result.id, result.params, true, false);
        }
    }
}
