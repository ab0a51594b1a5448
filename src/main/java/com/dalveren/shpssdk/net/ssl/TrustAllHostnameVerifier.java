package com.dalveren.shpssdk.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Despite its name, this delegates to the platform default hostname check rather than accepting
 * every host.
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier
{
    @Override
    public final boolean verify(String hostname, SSLSession session)
    {
        return HttpsUrlConnection.verifyHostname(hostname, session);
    }
}
