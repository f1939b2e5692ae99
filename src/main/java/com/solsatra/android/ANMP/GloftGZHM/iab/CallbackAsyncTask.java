/*
 * Runs a request through IABRequestHandler.executeRequest and hands the result bundle to the
 * callback, if one was given. The returned 0 carries no status.
 */
package com.solsatra.android.ANMP.GloftGZHM.iab;

import android.os.Bundle;

class CallbackAsyncTask extends IABAsyncTask
{
  final IABRequestHandler handler;
  ResultCallback callback = null;

  public CallbackAsyncTask(IABRequestHandler paramIABRequestHandler, ResultCallback paramCallback)
  {
    this.handler = paramIABRequestHandler;
    this.callback = paramCallback;
  }

  @Override
  protected Integer doInBackground(Bundle paramBundle) {
    Bundle localBundle = IABRequestHandler.executeRequest(this.handler, paramBundle);
    if (this.callback != null) {
      this.callback.onResult(localBundle);
    }
    return new Integer(0);
  }
}
