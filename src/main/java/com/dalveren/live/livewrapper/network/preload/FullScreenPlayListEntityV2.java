/*
 * The list is null when the answer lacks it, and FullScreenSuccessConsumer treats that like an
 * empty list.
 */
package com.dalveren.live.livewrapper.network.preload;

import java.util.List;

/** The full-screen playlist's payload. */
public class FullScreenPlayListEntityV2 {
    private List<FullScreenPreloadTabItemV2> list;

    public List<FullScreenPreloadTabItemV2> getList() {
        return list;
    }
}
