/*
 * Declares two playlist POSTs, each twice: once as an Observable for stream use and once as a Call
 * that CallableRequest can run synchronously.
 */
package com.dalveren.live.livewrapper.network;

import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The live back end's playlists: the default tab's full screen one and the play page's. */
public interface PlaylistApi {
    /**
     * As with every path here, the encoded domain is put unescaped in front of "api/", so it must
     * end in "/" or the path runs together.
     */
    @POST("{domain}api/v1/full_screen/default_tab_playlist")
    Observable<NetworkResponse<FullScreenPlayListEntityV2>> getFullScreenPlaylist(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);

    @POST("{domain}api/v1/full_screen/default_tab_playlist")
    Call<NetworkResponse<FullScreenPlayListEntityV2>> getFullScreenPlaylistCall(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);

    /**
     * Takes the same body map and returns the same answer type as the default tab playlist; only
     * the path differs.
     */
    @POST("{domain}api/v1/full_screen/playlist")
    Observable<NetworkResponse<FullScreenPlayListEntityV2>> getPlaylist(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);

    @POST("{domain}api/v1/full_screen/playlist")
    Call<NetworkResponse<FullScreenPlayListEntityV2>> getPlaylistCall(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);
}
