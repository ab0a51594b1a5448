/*
 * Gson fills the private field from cover_data_webp; the field stays null when the item has none.
 */
package com.dalveren.live.livewrapper.network.preload;

import com.google.gson.annotations.SerializedName;

/** One full-screen playlist item: its cover, as WebP data. */
public class FullScreenPreloadTabItemV2 {
    @SerializedName("cover_data_webp")
    private String coverDataWebp;

    public String getCoverDataWebp() {
        return coverDataWebp;
    }
}
