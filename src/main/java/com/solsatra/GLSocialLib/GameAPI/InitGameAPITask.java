/*
 * Sets up the shared GameHelper for the clients chosen by the two flags, then stores the managers
 * and a +1 button on static fields of GameAPIAndroidGLSocialLib. Options for each chosen client go
 * to the helper before setup, and setup runs before onStart, so the helper starts with its clients
 * and options already in place.
 */
package com.solsatra.GLSocialLib.GameAPI;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.e;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.f;

final class InitGameAPITask
  implements Runnable
{
  final boolean useClientGames;
  final boolean useClientPlus;
  
  InitGameAPITask(boolean useClientGames, boolean useClientPlus)
  {
    this.useClientGames = useClientGames;
    this.useClientPlus = useClientPlus;
  }
  
  public void run()
  {
    // Both request flags are raised before any setup and nothing in this run clears them.
    GameAPIAndroidGLSocialLib.sInitRequestIsCalling = true;
    GameAPIAndroidGLSocialLib.sAuthRequestIsCalling = true;
    if (this.useClientGames)
    {
      e gamesOptionsBuilder = Games.GamesOptions.builder().a(true);
      GameAPIAndroidGLSocialLib.GetGameHelper().setGamesApiOptions(gamesOptionsBuilder.a());
      // Bits are ORed into the static mask, so bits from earlier runs stay set; for example, a
      // games-only run after a plus-only run leaves both bits on.
      GameAPIAndroidGLSocialLib.mRequestedClients |= GameAPIAndroidGLSocialLib.CLIENT_GAMES;
    }
    if (this.useClientPlus)
    {
      f plusOptionsBuilder = new f();
      GameAPIAndroidGLSocialLib.GetGameHelper().setPlusApiOptions(plusOptionsBuilder.a());
      GameAPIAndroidGLSocialLib.mRequestedClients |= GameAPIAndroidGLSocialLib.CLIENT_PLUS;
    }
    GameAPIAndroidGLSocialLib.GetGameHelper().setup(GameAPIAndroidGLSocialLib.s_instance, GameAPIAndroidGLSocialLib.mRequestedClients);
    GameAPIAndroidGLSocialLib.GetGameHelper().onStart(GameAPIAndroidGLSocialLib.mGameActivity);
    GameAPIAndroidGLSocialLib.mAchievementManager = AchievementManager.getInstance();
    GameAPIAndroidGLSocialLib.mLeadearboardManager = LeadearboardManager.getInstance();
    // The button is built from the game activity's application context, so mGameActivity must be
    // set before this task runs.
    GameAPIAndroidGLSocialLib.mPlusOneButton = new PlusOneButton(GameAPIAndroidGLSocialLib.mGameActivity.getApplicationContext());
    GameAPIAndroidGLSocialLib.mPlusOneButton.setAnnotation(2);
  }
}
