/*
 * Retrofit builds the implementation from these annotations; each method POSTs a ManifestRequest
 * as the body and returns an unstarted Call that the caller executes or enqueues.
 */
package com.ixtefen.reactpush.v7.download

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The manifest API: on the Retrofit base URL, or on an explicit URL.
 */
interface ScanSourceUtil {
    @POST("api/v4/platform/get_independent_release_manifest_url")
    fun fetchManifest(@Body request: ManifestRequest): Call<ManifestResponse>

    @POST
    fun fetchManifestByUrl(@Url url: String, @Body request: ManifestRequest): Call<ManifestResponse>
}
