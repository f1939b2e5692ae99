package com.solsatra.android.ANMP.GloftGZHM.iab.utils;

public class Encrypter {
	private static Encrypter instance = null;
	
	private String key = null;
	
	private Encrypter()
	{
		this.key = buildKey();
		
	}
	
	// Builds the key from a start byte followed by running deltas
	private String buildKey()
	{
		final int length = 24;
		byte[] result = new byte[length + 1];
		
		// Placeholder key deltas
		byte[] diffs = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		
		int offset = 118;
		result[0] = (byte)offset;
		
		// Each key byte is the previous one plus the delta at the same index, wrapped to a byte.
		// diffs[0] is not used.
		for(int i = 1; i < length; i++)
		{
			offset = result[i - 1];
			offset += (int)diffs[i];
			
			result[i] = (byte)offset;
		}
		
		// Only the first 24 bytes form the key. The extra slot is left out.
		return new String( result, 0, length );
	}
	
	// XOR with the key, written as hex so that the result is safe in a URL or a form body
	public static String crypt(String data)
	{
		byte[] bytes = data.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		String key = getInstance().key;
		StringBuilder out = new StringBuilder();
		for(int i = 0; i < bytes.length; i++)
			out.append(String.format("%02x", (bytes[i] ^ key.charAt(i % key.length())) & 0xff));
		return out.toString();
	}
	
	public static String decrypt(String data)
	{
		// Expects the even-length hex that crypt produces. An odd trailing character is ignored,
		// and non-hex input throws NumberFormatException.
		byte[] bytes = new byte[data.length() / 2];
		String key = getInstance().key;
		for(int i = 0; i < bytes.length; i++)
			bytes[i] = (byte)(Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16) ^ key.charAt(i % key.length()));
		return new String( bytes, java.nio.charset.StandardCharsets.UTF_8 );
	}
	
	public static Encrypter getInstance()
	{
		if(instance == null)
			instance = new Encrypter();
		
		return instance;
	}
}
