package com.solsatra.android.ANMP.GloftGZHM.iab.common;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Encrypts the values the billing keeps in its preferences: AES with a key made from the seed.
// The validator leads the plain text, so a value made with another validator does not decrypt.
public class StringEncrypter
{
    private SecretKeySpec key = null;
    private final String validator;
    private final SecureRandom random = new SecureRandom();

    public StringEncrypter(String seed, String validator)
    {
        this.validator = validator;
        try
        {
            key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8)), 16), "AES");
        }
        catch (Exception e)
        {
        }
    }

    // a string of the application's resources
    public static String getString(int resId)
    {
        return SUtils.getContext().getString(resId);
    }

    public String encrypt(String text)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encode(cipher.doFinal((validator + text).getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // the plain text, or null when the value was not made by this encrypter
    public String decrypt(String text)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String plain = new String(cipher.doFinal(Base64.decode(text)), StandardCharsets.UTF_8);
            return plain.startsWith(validator) ? plain.substring(validator.length()) : null;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public String nextToken()
    {
        return Long.toHexString(random.nextLong());
    }
}
