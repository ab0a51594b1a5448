/*
 * One volatile slot, so a set on one thread is seen by later reads on others; the three getters
 * are interchangeable and return null until set is called.
 */
package com.dalveren.app.network.api;

/**
 * Holds the ApiInfo the network part registers at start.
 */
public final class NetworkApiProvider {

    private static volatile ApiInfo apiInfo;

    private NetworkApiProvider() {
    }

    public static ApiInfo get() {
        return apiInfo;
    }

    public static ApiInfo getInstance() {
        return apiInfo;
    }

    public static ApiInfo getApiInfo() {
        return apiInfo;
    }

    public static void set(ApiInfo info) {
        apiInfo = info;
    }
}
