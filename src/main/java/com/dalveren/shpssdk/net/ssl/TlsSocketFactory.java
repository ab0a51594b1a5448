package com.dalveren.shpssdk.net.ssl;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.DeviceInfoHelper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so every created socket gets its protocol list adjusted before use.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    final SSLSocketFactory delegate;
    private static final String preferredProtocol = StringCodec.decodeXorHex("21392400445845", "uuwvuvwuw");
    private static final String[] preferredProtocols = {StringCodec.decodeXorHex("21392501475945", "uuvwvwwvv")};

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return upgradeProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return upgradeProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return upgradeProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return upgradeProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return upgradeProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    // Enables the preferred protocol when the socket supports it but does not have it enabled
    private Socket upgradeProtocols(Socket socket) {
        // Non-SSL sockets pass through unchanged.
        if (socket instanceof SSLSocket) {
            boolean isShouldSupport;
            SSLSocket sslSocket = (SSLSocket) socket;
            final String[] enabledProtocols = sslSocket.getEnabledProtocols();
            // An empty or null enabled list is treated as missing the preferred protocol.
            if (enabledProtocols != null && enabledProtocols.length > 0) {
                isShouldSupport = !DeviceInfoHelper.arrayToList(enabledProtocols).contains(preferredProtocol);
            } else {
                isShouldSupport = true;
            }
            if (isShouldSupport) {
                final String[] supportedProtocols = sslSocket.getSupportedProtocols();
                // Enabling happens only when the socket supports the protocol, so
                // setEnabledProtocols is never given something unsupported.
                if (supportedProtocols != null && supportedProtocols.length > 0 && DeviceInfoHelper.arrayToList(supportedProtocols).contains(preferredProtocol)) {
                    // This replaces the whole enabled list with the single entry of
                    // preferredProtocols, dropping any other enabled protocols.
                    sslSocket.setEnabledProtocols(preferredProtocols);
                }
            }
        }
        return socket;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

}
