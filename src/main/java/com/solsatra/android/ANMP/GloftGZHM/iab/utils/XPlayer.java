/*
 * Keeps networking session and error state in static fields shared by callers: the HTTP connection
 * that ConnectionTimer cancels on timeout, the user name, game id and password, the session token,
 * and the last error code. Lookups from error code to message id go through the errors table, and
 * the string getters substitute "ERROR" for unset values.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.utils;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.HTTP;

public final class XPlayer {
	protected static HTTP http;

	/**
	 * Starts empty, so lookups return the default until the array is replaced.
	 */
	public static Error errors [] = new Error[0];
	
	public static String umpmo1 = null;
	public static String umpmo2 = null;
	
	private static String lastMessageCache = null;
	private static int lastErrorCode;
	public static String lastErrorCodeString = null;
	
	public static String userName = null;
	public static String gameId = null;

	public static String password = null;

	public static String lastErrorText = "";
	public static String sessionToken = null;
	public static long timestamp = 0;

	static Device device;
	

	public static Device getDevice() {
		return device;
	}
	
	public static int getLastErrorCode()
	{
		return lastErrorCode;
	}

	public static String getLastErrorCodeString()
	{
		return lastErrorCodeString != null ? lastErrorCodeString : "ERROR";
	}

	public static String getLastErrorMessage()
	{
		return "";
	}

	/**
	 * Scans errors in order, and the first entry whose code matches wins: with entries for codes
	 * 500 and 404 and lastErrorCode 404, the second entry's messageId is returned.
	 */
	public static int getLastErrorMessageId()
	{
		for (int i = 0; i < errors.length; i++)
		{
			if (lastErrorCode == errors[i].code)
				return errors[i].messageId;
		}
		// Default message resource when no mapping matches
		return 2131296335;
	}

	public static String getUMPMO1()
	{
		return umpmo1 != null ? umpmo1 : "ERROR";
	}

	public static String getUMPMO2()
	{
		return umpmo2 != null ? umpmo2 : "ERROR";
	}

	public static HTTP getWHTTP()
	{
		return http;
	}

	public static void setGGIUID(final String gameId, final String username)
	{
		userName = username;
		XPlayer.gameId = gameId;
	}

	public static void setGGIUID(final String gameId, final String username, final String password)
	{
		userName = username;
		XPlayer.gameId = gameId;
		XPlayer.password = password;
	}

	public static void setLastErrorMessage(final int code)
	{
		lastErrorCode = code;
	}

	/**
	 * Sets the game id to a fixed value, replacing any id set by setGGIUID.
	 */
	public static void setUserCreds(final String username, final String password)
	{
		userName = username;
		gameId = "58111";
		XPlayer.password = password;
	}

	public static class Error
	{
		int code;

		int messageId;
	}

}
