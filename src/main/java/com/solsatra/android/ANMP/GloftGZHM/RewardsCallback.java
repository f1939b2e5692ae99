/*
 * Receiver for reward fetch results: each reward item, a closing message, or a status code with
 * text.
 */
package com.solsatra.android.ANMP.GloftGZHM;

public interface RewardsCallback
{
   void reportStatus(int status, String message);

   void addReward(int id, String type, int amount, int isInstall, String destGameCode, String creation);

   void showMessage(String title, String content);
}
