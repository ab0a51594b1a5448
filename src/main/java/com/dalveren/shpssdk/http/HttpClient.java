package com.dalveren.shpssdk.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.shpssdk.utils.RiskTokenManager;
import com.dalveren.shpssdk.http.request.Request2;
import com.dalveren.shpssdk.io.file.DnsExecutor;
import com.dalveren.shpssdk.http.net.task.HttpTask;
import com.dalveren.shpssdk.http.net.task.HttpTaskImpl;
import com.dalveren.shpssdk.net.ssl.SslHelper;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

public final class HttpClient {
    private final DnsExecutor dispatcher;
    private Proxy proxy;
    private final SslHelper sslConfig;

    /**
     * Returns false when there is no context, no active network, or any error while querying it;
     * true only for an active network reporting available.
     */
    public static boolean isNetworkAvailable() {
        Context appContext = RiskTokenManager.getInstance().getContext();
        if (appContext != null) {
            try {
                // The service name is decoded at runtime and the result is cast to
                // ConnectivityManager; a failing cast or lookup ends in the catch.
                NetworkInfo networkInfo = ((ConnectivityManager) appContext.getSystemService(StringCodec.decodeXorHex("151818191015031C011F030F", "vwvwuvwuw"))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isAvailable();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Each client owns its own dispatcher and SSL helper; the proxy starts null.
     */
    public HttpClient() {
        this.dispatcher = new DnsExecutor();
        this.sslConfig = new SslHelper();
    }

    private Request2 buildRequest(String url) {
        return new Request2.Builder().url(url).build();
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public DnsExecutor getDispatcher() {
        return this.dispatcher;
    }

    public HttpClient setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslConfig.setSocketFactory(sslSocketFactory);
        return this;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return this.sslConfig.getSocketFactory();
    }

    public HttpTask newTask(Request2 request) {
        return new HttpTaskImpl(this, request);
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Rebuilds the socket factory from the options and key managers, replacing any factory set
     * with setSslSocketFactory; the last call wins.
     */
    public HttpClient setSslOptions(HashMap<String, String> sslOptions, KeyManager[] keyManagers) {
        this.sslConfig.initSocketFactory(sslOptions, keyManagers);
        return this;
    }

    /**
     * Always makes an HTTP proxy; InetSocketAddress rejects ports outside 0 to 65535.
     */
    public void setProxy(String hostname, int port) {
        this.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(hostname, port));
    }

    /**
     * Shortcut for a default GET request to url with no body.
     */
    public HttpTask newCall(String url) {
        return new HttpTaskImpl(this, buildRequest(url));
    }
}
