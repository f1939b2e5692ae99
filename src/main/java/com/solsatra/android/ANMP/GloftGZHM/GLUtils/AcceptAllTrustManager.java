/*
 * Delegates client and server certificate-chain checks to the platform's default X509 trust
 * manager. Each instance looks that manager up once, from the default TrustManagerFactory
 * initialised with a null KeyStore, which selects the system trust store. If no such manager is
 * found, both checks reject every chain with a CertificateException and the accepted-issuer list
 * is empty.
 */
package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class AcceptAllTrustManager implements X509TrustManager {

    final HTTP owner;

    // system trust manager that performs the actual certificate checks
    private final X509TrustManager platform;


    AcceptAllTrustManager(HTTP aOwner){
        owner = aOwner;
        platform = platformTrustManager();
    }

    /**
     * Returns the first X509TrustManager the factory offers. Returns null if the factory cannot be
     * created or initialised, or if it offers none; the caught exception is dropped.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        // A null platform manager means the lookup failed, so the chain is refused rather than
        // passed through unchecked.
        if (platform == null)
            throw new CertificateException("No system trust manager available");
        platform.checkClientTrusted(chain, authType);
    }
    @Override
    public void checkServerTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        if (platform == null)
            throw new CertificateException("No system trust manager available");
        platform.checkServerTrusted(chain, authType);
    }
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Gives an empty array rather than null when no platform manager exists.
        return platform != null ? platform.getAcceptedIssuers() : new X509Certificate[0];
    }


}
