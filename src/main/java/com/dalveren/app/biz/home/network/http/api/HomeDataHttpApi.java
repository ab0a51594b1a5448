package com.dalveren.app.biz.home.network.http.api;

/** A home back-end HTTP API, created on the app's Retrofit client. */
public interface HomeDataHttpApi {
}
