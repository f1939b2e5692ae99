/*
 * Checks purchase signatures. verifyPurchase builds a public key through the native gk from
 * InAppBilling.gk(), then verifies the Base64 signature over the signed data with SHA1withRSA. It
 * returns a Purchase only when every step succeeds and null otherwise.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftGZHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftGZHM.iab.common.VerificationException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

class SignatureVerifier {
    public static native PublicKey gk(String str);

    public static native int bq(PublicKey publicKey, String str, String str2);

    public static native boolean in(long j);

    public static native void rn(long j);

    public static native long gn();

    /**
     * Wraps InvalidKeySpecException in IllegalArgumentException, so callers see an unchecked
     * failure.
     */
    public static PublicKey generatePublicKey(KeyFactory keyFactory, X509EncodedKeySpec publicKeySpec) {
        try {
            return keyFactory.generatePublic(publicKeySpec);
        } catch (InvalidKeySpecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, so the signed bytes must match that
            // encoding.
            sig.update(signedData.getBytes());
            if (sig.verify(Base64.decode(signature))) {
                return true;
            }
            return false;
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException | VerificationException e) {
            return false;
        }
    }

    public static Purchase verifyPurchase(String signedData, String signature) {
        // A null signed string or an empty signature yields null before any key work.
        if (signedData == null || TextUtils.isEmpty(signature)) {
            return null;
        }
        if (!verifySignature(gk(InAppBilling.gk()), signedData, signature)) {
            return null;
        }
        try {
            return new Purchase(signedData, signature);
        } catch (JSONException e) {
            return null;
        }
    }
}
