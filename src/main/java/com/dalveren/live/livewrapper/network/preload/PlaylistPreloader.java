package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeHelper;
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeType;
import com.dalveren.live.livewrapper.network.CallableRequest;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.NoOpConsumer;
import com.dalveren.live.livewrapper.thread.ThreadNameFactory;

/**
 * @Desc: the task that preloads the play playlist for PlayActivity
 */
public final class PlaylistPreloader implements PreloadTask {

    /**
     * Passed into the playlist params, and so decides which playlist variant is requested.
     */
    public final boolean fullScreen;

    public PlaylistPreloader(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Cold-start playlist preload through a retrofit Call. Unlike the play preloaders, it leaves
     * isPlayRequesting untouched.
     */
    private void preloadPlaylist() {
        if (!PreloadManager.isRequesting) {
            String from = LiveServiceLocator.getFrom();
            PreloadManager.isRequesting = true;
            retrofit2.Call<NetworkResponse<FullScreenPlayListEntityV2>> call =
                LiveServiceLocator.getPlaylistApi()
                    .getPlaylistCall(
                        CdnDowngradeHelper.getDomain(
                            CdnDowngradeType.NoneDowngrade),
                        PreloadManager.buildPlaylistParams(from, false, fullScreen, true));
            io.reactivex.Observable
                .just(0)
                .map(new CallableRequest<>(call))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("RxTrackNetwork")))
                .doOnError(new NoOpConsumer())
                .observeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                .subscribe(it -> {
                    PreloadManager.onPlaylistLoaded(from, it);
                }, new PreloadResultConsumer());
        }
    }

    /**
     * Warm-start variant. The result is observed on the Android main thread, not on the
     * PreloadManager executor.
     */
    private void preloadPlaylistV2() {
        if (!PreloadManager.isRequesting) {
            String from = LiveServiceLocator.getFrom();
            PreloadManager.isRequesting = true;
            LiveServiceLocator.getPlaylistApi()
                .getPlaylist(CdnDowngradeHelper.getDomain(CdnDowngradeType.NoneDowngrade),
                    PreloadManager.buildPlaylistParams(from, false, fullScreen, true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(it -> {
                    PreloadManager.onPlaylistLoaded(from, it);
                }, new PreloadErrorHandler());
        }
    }

    @Override
    public void preload(boolean isColdStart) {
        try {
            if (isColdStart) {
                preloadPlaylist();
            } else {
                preloadPlaylistV2();
            }
        } catch (Throwable ignored) {
        }

    }
}
