package com.solsatra.android.ANMP.GloftGZHM.GLUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Every check is handed to the platform verifier captured at class load, so a hostname that does
 * not match is still rejected.
 */
class AcceptAllHostnameVerifier implements HostnameVerifier {

    // platform verifier, captured before an instance of this class can be installed as the default
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    final HTTP owner;


    AcceptAllHostnameVerifier(HTTP aOwner){
        owner = aOwner;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Whatever the platform default returns for this host and session is returned unchanged.
        return PLATFORM_VERIFIER.verify(hostname, session);
    }


}
