/*
 * Decrypts Base64 AES ciphertext with a key derived from a passphrase: the passphrase's digest,
 * written as lowercase hex, is cut to 16 characters that become the key bytes. One lazily created
 * instance is shared, and decrypt returns null on any error.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.common;

import com.solsatra.android.ANMP.GloftGZHM.iab.InAppBilling;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader {
	private static DefReader instance = null; 
	private final String algorithm = "AES";

	public static DefReader getInstance()
	{
		if(instance == null)
			instance = new DefReader();
		
		return instance;
	}
	
	public String decrypt(String encoded, String key)
	{
		try {
			SecretKeySpec k = new SecretKeySpec(toKeyBytes(key), algorithm);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.DECRYPT_MODE, k);
			
			byte[] decodedValue = Base64.decode(encoded);
			byte[] decriptValue = cipher.doFinal(decodedValue);
			
			String a = new String(decriptValue);
			
			return a;
		} catch (Exception e) {
			System.out.println( e.getMessage() );
			e.printStackTrace();
		}
	
		return null;
	}

	private byte[] toKeyBytes(String rw){
		return digestHex(rw).getBytes();
	} 
	
	// Hex digest of the input, cut to 16 characters
	private String digestHex(String rw) {
		StringBuffer b = new StringBuffer();
		
		try {
			MessageDigest md = MessageDigest.getInstance( InAppBilling.nativeQuery(0, 122) );
			md.reset();
			
			md.update(rw.getBytes("UTF-8"));
			byte[] arr = md.digest();
			// Adding 0x100 forces three hex digits, and dropping the first keeps a zero pad: byte
			// 0x0a gives "10a", then "0a".
			for( int i = 0; i < arr.length; i++)
				b.append( Integer.toString( (arr[i] & 0xff) + 0x100, 16).substring(1) );
		} catch (Exception e) {}
		
		// If hashing failed the buffer is empty, so substring throws, and decrypt catches it and
		// returns null.
		return b.toString().substring(0, 16);
	}

}
