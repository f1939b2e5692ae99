package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

// Engine stand-in: the billing's signature natives; gk makes the RSA key of the app's public key text
@Implements(className = "com.solsatra.android.ANMP.GloftGZHM.iab.SignatureVerifier")
public class ShadowSignatureVerifier
{
    @Implementation
    protected static PublicKey gk(String key)
    {
        Engine.record("SignatureVerifier.gk");
        try
        {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
}
