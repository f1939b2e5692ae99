/*
 * Reports the result of a score submission to native code by switching on the result's status
 * code. Codes 0 and 5 count as complete, and 5, logged as a deferred network operation, gets only
 * a minor error log. Codes 1, 2 and 7 report failure with a message naming the status.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.u;
import com.google.android.gms.games.leaderboard.e;

class SubmitScoreCallback
  implements u<e>
{
  final LeadearboardManager manager;

  SubmitScoreCallback(LeadearboardManager manager)
  {
    this.manager = manager;
  }

  public void onResult(e result)
  {
    switch (result.a().f())
    {
    // Any code not listed below lands here and is reported as a failure with a generic message.
    default: 
      ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - unknown status code!");
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - unknown status code!");
      return;
    case 0: 
      ConsoleAndroidGLSocialLib.Log_Debug("submitScore - onResult - STATUS_OK");
      GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
      return;
    case 5: 
      ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_NETWORK_ERROR_OPERATION_DEFERRED");
      GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
      return;
    case 1: 
      ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_INTERNAL_ERROR");
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_INTERNAL_ERROR");
      return;
    case 2: 
      ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_CLIENT_RECONNECT_REQUIRED");
      return;
    case 7: 
      ConsoleAndroidGLSocialLib.Log_Minor_Error("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
      GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete("submitScore - onResult - STATUS_LICENSE_CHECK_FAILED");
      return;
    }
  }
}
