package com.dalveren.live.livewrapper.network.preload;

import android.text.TextUtils;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenConfig;
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeHelper;
import com.dalveren.live.livewrapper.feature.cdndowngrade.CdnDowngradeType;
import com.dalveren.live.livewrapper.network.CallableRequest;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.NoOpConsumer;
import com.dalveren.live.livewrapper.thread.ThreadNameFactory;
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

/**
 * @Desc: the task that preloads the play playlist or the for-you list
 */
public final class PlayPreloader implements PreloadTask {

    public PlayPreloader() {
    }

    /**
     * Starts at most one list request at a time, guarded by PreloadManager.isRequesting. Mix-tab
     * mode requests the for-you list, and the other mode requests the full-screen playlist. Cold
     * start takes the Call-based path, and a warm start uses the Rx API. All errors are swallowed.
     */
    @Override
    public void preload(boolean isColdStart) {
        boolean isMixTab = MixTabUtils.isMixTabEnabled();
        try {
            if (isMixTab) {
                try {
                    if (isColdStart) {
                        preloadColdStartPlayerV2();
                    } else if (!PreloadManager.isRequesting) {
                        String from = LiveServiceLocator.getFrom();
                        // currentFrom is set only when it is still empty, so the first known
                        // source stays in place for later preloads.
                        if (TextUtils.isEmpty(AutoFullScreenConfig.currentFrom)
                            && !TextUtils.isEmpty(from)) {
                            AutoFullScreenConfig.currentFrom = from;
                        }
                        // The for-you request and its consumer use currentFrom, which may differ
                        // from the locator's from. The non-mix-tab branch uses from instead.
                        String targetFrom = AutoFullScreenConfig.currentFrom;
                        // The flags are set before subscribing, as the request may finish before
                        // this thread goes on. The reset runnables clear them once it finishes.
                        PreloadManager.isRequesting = true;
                        PreloadManager.isPlayRequesting = true;
                        LiveServiceLocator.getMixTabApi()
                            .getForYouList(
                                CdnDowngradeHelper.getDomain(CdnDowngradeType.NoneDowngrade),
                                PreloadManager.buildForYouParams(targetFrom))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                            .observeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                            .subscribe(new PlaylistSuccessConsumer(targetFrom),
                                new PlaylistErrorConsumer());
                    }
                } catch (Throwable ignored) {
                }
            } else {
                if (isColdStart) {
                    preloadColdStartPlayer();
                } else if (!PreloadManager.isRequesting) {
                    String from = LiveServiceLocator.getFrom();
                    if (TextUtils.isEmpty(AutoFullScreenConfig.currentFrom)
                        && !TextUtils.isEmpty(from)) {
                        AutoFullScreenConfig.currentFrom = from;
                    }
                    PreloadManager.isRequesting = true;
                    PreloadManager.isPlayRequesting = true;
                    LiveServiceLocator.getPlaylistApi()
                        .getFullScreenPlaylist(CdnDowngradeHelper.getDomain(CdnDowngradeType.FullScreenPlaylist),
                            PreloadManager.buildPlaylistParams(from, true, false, false))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                        .observeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                        .subscribe(new FullScreenListConsumer(from), new FullScreenListErrorConsumer());
                }
            }
        } catch (Throwable ignored) {
        }

}

    /**
     * Cold-start for-you preload. It runs the retrofit Call on the RxTrackNetwork executor and
     * delivers the result on the PreloadManager executor.
     */
    private void preloadColdStartPlayerV2() {
        if (!PreloadManager.isRequesting) {
            String from = LiveServiceLocator.getFrom();
            if (TextUtils.isEmpty(AutoFullScreenConfig.currentFrom)
                && !TextUtils.isEmpty(from)) {
                AutoFullScreenConfig.currentFrom = from;
            }
            String targetFrom = AutoFullScreenConfig.currentFrom;
            PreloadManager.isRequesting = true;
            PreloadManager.isPlayRequesting = true;
            retrofit2.Call<NetworkResponse<MixTabForYouResponseEntity>> call =
                LiveServiceLocator.getMixTabApi()
                    .getForYouListCall(
                        CdnDowngradeHelper.getDomain(
                            CdnDowngradeType.NoneDowngrade),
                        PreloadManager.buildForYouParams(targetFrom));
            io.reactivex.Observable
                .just(0)
                .map(new CallableRequest<>(call))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("RxTrackNetwork")))
                .doOnError(new NoOpConsumer())
                .observeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                .subscribe(new PreloadSuccessConsumer(targetFrom), new PreloadErrorConsumer());
        }
    }

    /**
     * Cold-start full-screen playlist preload, with the same threading as the V2 variant. The
     * request and its consumer use the locator's from, not currentFrom.
     */
    private void preloadColdStartPlayer() {
        if (!PreloadManager.isRequesting) {
            String from = LiveServiceLocator.getFrom();
            if (TextUtils.isEmpty(AutoFullScreenConfig.currentFrom)
                && !TextUtils.isEmpty(from)) {
                AutoFullScreenConfig.currentFrom = from;
            }
            PreloadManager.isRequesting = true;
            PreloadManager.isPlayRequesting = true;
            retrofit2.Call<NetworkResponse<FullScreenPlayListEntityV2>> call =
                LiveServiceLocator.getPlaylistApi()
                    .getFullScreenPlaylistCall(
                        CdnDowngradeHelper.getDomain(
                            CdnDowngradeType.FullScreenPlaylist),
                        PreloadManager.buildPlaylistParams(from, true, false, false));
            io.reactivex.Observable
                .just(0)
                .map(new CallableRequest<>(call))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("RxTrackNetwork")))
                .doOnError(new NoOpConsumer())
                .observeOn(io.reactivex.schedulers.Schedulers.from(ThreadNameFactory.getExecutor("PreloadManager")))
                .subscribe(new FullScreenSuccessConsumer(from), new FullScreenErrorConsumer());
        }
    }
}
