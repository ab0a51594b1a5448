package com.dalveren.shpssdk.net.ssl;

import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.CryptoUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds either an instance socket factory set through initSocketFactory or setSocketFactory, or
 * falls back to one shared default factory.
 */
public final class SslHelper {

    private SSLSocketFactory socketFactory;

    /**
     * Shared by every instance and created lazily, at most once per class.
     */
    private static SSLSocketFactory defaultSocketFactory;

    public static final String keyAlgorithm = StringCodec.decodeXorHex("253E39263032283D232226252927323D303422", "vvvvuwwuw");
    public static final String keyStoreType = StringCodec.decodeXorHex("3D3C25", "wwvwuuuvv");
    public static final String sslProtocol = StringCodec.decodeXorHex("213925", "uuvuuwvvu");
    public static final String trustAlgorithm = StringCodec.decodeXorHex("2E5943464C", "vwvvuvvuw");
    public static final String storeFileType = StringCodec.decodeXorHex("263D3658474040", "uuwuuuvwu");

    /**
     * Throws if the file is missing or the password does not open the store. The stream is not
     * closed when load throws.
     */
    public static KeyStore loadKeyStore(String keyStorePath, String keyStorePassword) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException  {
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        FileInputStream fileInputStream = new FileInputStream(keyStorePath);
        keyStore.load(fileInputStream, keyStorePassword.toCharArray());
        fileInputStream.close();
        return keyStore;
    }

    /**
     * Loads the same file twice. keyPassword opens the store for the key managers and
     * trustPassword opens it again for the trust managers. A null random source lets the provider
     * pick its own.
     */
    public static SSLContext createSslContext(String keyPassword,String keyStorePath, String trustPassword) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        KeyStore keyStore = loadKeyStore(keyStorePath, keyPassword);
        keyManagerFactory.init(keyStore, keyPassword.toCharArray());
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        KeyStore trustStore = loadKeyStore(keyStorePath, trustPassword);
        trustManagerFactory.init(trustStore);
        SSLContext sslContext = SSLContext.getInstance(sslProtocol);
        sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
        return sslContext;
    }


    /**
     * The lock is on the instance, but the field is static. Two helpers can therefore still race
     * the first creation.
     */
    private synchronized SSLSocketFactory getDefaultSocketFactory() {
        if (defaultSocketFactory == null) {
            defaultSocketFactory = new TlsSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
        }
        return defaultSocketFactory;
    }

    /**
     * On any failure the error is only printed and socketFactory keeps its earlier value. Callers
     * then silently get the old or default factory.
     */
    public void initSocketFactory(HashMap<String, String> pins, KeyManager[] managers) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(sslProtocol);
            sslContext.init(managers, new TrustManager[]{new PinningTrustManager(pins)}, new SecureRandom());
            socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void setSocketFactory(SSLSocketFactory sslSocketFactory) {
        socketFactory = sslSocketFactory;
    }

    /**
     * Returns the instance factory when one is set, otherwise the shared default.
     */
    public SSLSocketFactory getSocketFactory(){
        return socketFactory == null ? getDefaultSocketFactory() : socketFactory;
    }


    /**
     * With no pins carrying a fingerprint, validation falls through to the platform trust manager.
     * With at least one, only a matching pin is accepted.
     */
    public static class PinningTrustManager implements X509TrustManager {

        private List<PinEntry> pins = new ArrayList<>();

        /**
         * A null or empty map yields no entries, which leaves platform validation in force.
         */
        public PinningTrustManager(HashMap<String,String> pins) {
            if (pins != null && pins.size() > 0) {
                for (Map.Entry<String, String> pin: pins.entrySet()) {
                    PinEntry pe = new PinEntry();
                    pe.host = pin.getKey();
                    pe.fingerprint = pin.getValue();
                    this.pins.add(pe);
                }
            }
        }

        public class PinEntry {
            String host;// 域名
            String fingerprint;
        }


        /**
         * Only the leaf certificate is inspected. Its subject DN string must contain a pin's host,
         * case-insensitively, and its public key hash must equal that pin's fingerprint.
         */
        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            boolean verified = false;
            // Set once any pin has a non-empty fingerprint. It decides between pin checking and
            // platform checking.
            boolean checkPin = false;
            try {
                // A null or empty chain throws here. The throw is swallowed by the catch below, so
                // with no usable pins it is rejected by neither branch.
                String hostName = certs[0].getSubjectDN().getName();
                String publiceKeyHash = CryptoUtils.publicKeyHash(certs[0]);
                for (PinEntry pe: pins) {
                    if (!TextUtils.isEmpty(pe.fingerprint)) {
                        checkPin = true;
                        if (!TextUtils.isEmpty(hostName) && !TextUtils.isEmpty(pe.host) && hostName.toLowerCase().contains(pe.host.toLowerCase())) {
                            if (!TextUtils.isEmpty(publiceKeyHash) && !TextUtils.isEmpty(pe.fingerprint) && TextUtils.equals(publiceKeyHash.toLowerCase(), pe.fingerprint.toLowerCase())) {
                                verified = true;
                                // The first match stops the loop. A later non-matching entry would
                                // otherwise reset verified to false.
                                break;
                            } else {
                                verified = false;
                            }
                        } else {
                            verified = false;
                        }
                    }
                }
            } catch (Throwable e) {
                // Errors from hashing or parsing leave verified false. If pins were configured,
                // this leads to rejection.
                e.printStackTrace();
            }
            if (checkPin && !verified) {
                throw new CertificateException(StringCodec.decodeXorHex("1E1B0114191E13550412040210060398C9EC243D38253032283D222325242A27323D303523", "wuwuuwwuv"));
            }
            if (!checkPin && certs != null && certs.length > 0) {
                // Without configured pins, rely on the platform's chain validation
                platformTrustManager().checkServerTrusted(certs, authType);
            }
        }

        /**
         * Builds the platform manager from the system default trust store on each call. If no
         * X509TrustManager is offered, a CertificateException is thrown.
         */
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            throw new CertificateException();
        }

        /**
         * Client certificates are accepted without any check.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty list means no issuer hint is advertised to peers.
            return new X509Certificate[0];
        }
    }
}
