/*
 * Decides whether one full screen playlist answer counts as loaded, stores it only then, and ends
 * the request in either case.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.dalveren.live.livewrapper.network.NetworkResponse;

import io.reactivex.functions.Consumer;

/**
 * A full screen playlist answer of the cold start's preload: a successful one is the preload
 * manager's playlist for its source. A playlist with items ends the request forced, so the waiting
 * player preload runs; an empty or failed one ends it plainly, which schedules the next preload.
 */
public class FullScreenSuccessConsumer implements Consumer<NetworkResponse<FullScreenPlayListEntityV2>> {
    public final String from;

    public FullScreenSuccessConsumer(String from) {
        this.from = from;
    }

    @Override
    public void accept(NetworkResponse<FullScreenPlayListEntityV2> response) {
        // Loaded needs code 0, a payload and at least one item. Code 0 with an empty or absent
        // list is not stored and ends the request the way a failure does.
        boolean loaded = response != null && response.code == 0 && response.data != null
            && response.data.getList() != null && !response.data.getList().isEmpty();
        if (loaded) {
            PreloadManager.onPlaylistLoaded(from, response);
        }
        // Runs for every answer, and only after onPlaylistLoaded has returned. So when the forced
        // end lets the player preload run, the manager has already been handed the playlist.
        new PreloadFlagRunnable(loaded).run();
    }
}
