package com.dalveren.validator.network

import com.google.gson.m
import com.dalveren.validator.model.ValidationResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ValidatorApi {

    /**
     * These static headers are sent on every validateApp call.
     */
    @Headers(
        "token: YOUR_VALIDATOR_TOKEN",
        "id: 9",
    )
    /**
     * The app id goes in the path and selects which app's rules apply.
     */
    @POST("api/v1/validator/app/{appId}")
    fun validateApp(
        @Path("appId") appId: Int,
        @Body body: m,
    ): Call<List<ValidationResult>>
}
