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
		
		for(int i = 1; i < length; i++)
		{
			offset = result[i - 1];
			offset += (int)diffs[i];
			
			result[i] = (byte)offset;
		}
		
		return new String( result, 0, length );
	}
	
	public static Encrypter getInstance()
	{
		if(instance == null)
			instance = new Encrypter();
		
		return instance;
	}
}
