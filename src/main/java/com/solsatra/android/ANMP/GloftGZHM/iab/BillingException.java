/*
 * Checked exception carrying a BillingResponse2. Every constructor ends in the last one, which
 * takes the response's message as the exception message and keeps the response for getError; the
 * code-and-message overloads build the response first.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

public class BillingException extends Exception
{
  BillingResponse2 error;

  public BillingException(int paramInt, String paramString)
  {
    this(new BillingResponse2(paramInt, paramString));
  }

  public BillingException(int paramInt, String paramString, Exception paramException) {
    this(new BillingResponse2(paramInt, paramString), paramException);
  }

  public BillingException(BillingResponse2 paramBillingResponse) {
    this(paramBillingResponse, null);
  }

  public BillingException(BillingResponse2 paramBillingResponse, Exception paramException) {
    super(paramBillingResponse.getMessage(), paramException);
    this.error = paramBillingResponse;
  }

  public BillingResponse2 getError()
  {
    return this.error;
  }
}
