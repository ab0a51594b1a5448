/*
 * Declares the for-you POST twice: once as an Observable for stream use and once as a Call that
 * can run synchronously.
 */
package com.dalveren.live.livewrapper.network;

import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The live back end's mix tab for-you list, at the domain the CDN downgrade gives. */
public interface MixTabApi {
    /**
     * The domain is inserted unescaped before "api/", so it must be a full base ending in "/", as
     * CdnDowngradeHelper's is.
     */
    @POST("{domain}api/v2/mix/unify/autolanding/foryou")
    Observable<NetworkResponse<MixTabForYouResponseEntity>> getForYouList(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);

    @POST("{domain}api/v2/mix/unify/autolanding/foryou")
    Call<NetworkResponse<MixTabForYouResponseEntity>> getForYouListCall(
        @Path(value = "domain", encoded = true) String domain, @Body Map<String, Object> params);
}
