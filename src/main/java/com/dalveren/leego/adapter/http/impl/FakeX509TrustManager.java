package com.dalveren.leego.adapter.http.impl;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfC;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust decisions are handed to the platform's default X509TrustManager, which is looked up on
 * first use and then reused.
 */
public class FakeX509TrustManager implements X509TrustManager {
   public static IAFz3z perfEntry;
   private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[0];
   private static TrustManager[] trustManagers;
   private X509TrustManager platformTrustManager;

   /**
    * Loads the default trust store by passing a null KeyStore and keeps the first X509 manager the
    * factory returns. Lookup failures and a missing X509 manager both surface as
    * CertificateException, so TLS handshakes fail instead of skipping the check.
    */
   private X509TrustManager platformTrustManager() throws CertificateException {
      if (platformTrustManager == null) {
         try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
               if (manager instanceof X509TrustManager) {
                  platformTrustManager = (X509TrustManager) manager;
                  break;
               }
            }
         } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
         }
         if (platformTrustManager == null) {
            throw new CertificateException("No X509TrustManager available");
         }
      }
      return platformTrustManager;
   }

   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      platformTrustManager().checkClientTrusted(chain, authType);
   }

   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      platformTrustManager().checkServerTrusted(chain, authType);
   }

   /**
    * This method cannot throw, so a failed lookup is reported as an empty issuer list.
    */
   public X509Certificate[] getAcceptedIssuers() {
      try {
         return platformTrustManager().getAcceptedIssuers();
      } catch (CertificateException e) {
         return _AcceptedIssuers;
      }
   }

   public static SSLSocketFactory allowAllSSL() {
      // When perfEntry is set and claims this call, its result is returned and the body is
      // skipped.
      if (ShPerfC.checkNotNull(perfEntry)
            && ShPerfC.on(new Object[0], null, perfEntry, true, 134303, new Class[0], SSLSocketFactory.class)) {
         return (SSLSocketFactory)ShPerfC.perf(new Object[0], null, perfEntry, true, 134303, new Class[0], SSLSocketFactory.class);
      }

      // The same TrustManager array is shared by every factory this method builds.
      if (trustManagers == null) {
         trustManagers = new TrustManager[]{new FakeX509TrustManager()};
      }

      // Stays null if the TLS context cannot be created or initialised, so callers can receive
      // null.
      SSLSocketFactory factory = null;
      try {
         SSLContext context = SSLContext.getInstance("TLS");
         context.init(null, trustManagers, new SecureRandom());
         factory = context.getSocketFactory();
      } catch (NoSuchAlgorithmException e) {
         INVOKEVIRTUAL_com_dalveren_leego_adapter_http_impl_FakeX509TrustManager_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
      } catch (KeyManagementException e) {
         INVOKEVIRTUAL_com_dalveren_leego_adapter_http_impl_FakeX509TrustManager_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(e);
      }

      return factory;
   }

   // Stack trace printing is suppressed.
   public static void INVOKEVIRTUAL_com_dalveren_leego_adapter_http_impl_FakeX509TrustManager_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(KeyManagementException e) {
   }

   public static void INVOKEVIRTUAL_com_dalveren_leego_adapter_http_impl_FakeX509TrustManager_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(NoSuchAlgorithmException e) {
   }
}
