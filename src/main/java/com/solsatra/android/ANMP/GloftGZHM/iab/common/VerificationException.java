/*
 * Checked exception for a failed verification, optionally carrying an error message.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab.common;

public class VerificationException extends Exception {

	public VerificationException() {
		super();
	}
	
	public VerificationException ( String error ) {
		super( error );
	}
}
