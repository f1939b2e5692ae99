package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.f;

import java.util.concurrent.FutureTask;

// Signs the player in to the games and Google+ services and keeps the account's OAuth token
public class GameHelper implements GoogleApiClient.Callbacks
{
  public interface GameHelperListener
  {
    void onSignInFailed();

    void onSignInSucceeded();
  }

  public static class SignInFailureReason
  {
    final int mServiceErrorCode;

    public SignInFailureReason(int serviceErrorCode)
    {
      this.mServiceErrorCode = serviceErrorCode;
    }

    @Override
    public String toString()
    {
      return "SignInFailureReason(serviceErrorCode=" + this.mServiceErrorCode + ")";
    }
  }

  static String mToken = null;

  Activity mActivity;
  Context mAppContext;
  GoogleApiClient mGoogleApiClient = null;
  int mRequestedClients = 0;
  boolean mInstalling = false;
  GameHelperListener mListener = null;
  Games.GamesOptions mGamesApiOptions = Games.GamesOptions.builder().a();
  Plus.PlusOptions mPlusApiOptions = new f().a();
  boolean mUserInitiatedSignIn = false;
  SignInFailureReason mSignInFailureReason = null;

  public GameHelper(Activity activity)
  {
    this.mActivity = activity;
    this.mAppContext = activity.getApplicationContext();
  }

  public void setGamesApiOptions(Games.GamesOptions options)
  {
    this.mGamesApiOptions = options;
  }

  public void setPlusApiOptions(Plus.PlusOptions options)
  {
    this.mPlusApiOptions = options;
  }

  public void setup(GameHelperListener listener, int clients)
  {
    this.mListener = listener;
    this.mRequestedClients = clients;
  }

  public void addClient(int client)
  {
    this.mRequestedClients |= client;
  }

  public void removeClient(int client)
  {
    this.mRequestedClients &= ~client;
  }

  // signs in without asking the player
  public void onStart(Activity activity)
  {
    this.mActivity = activity;
    connect();
  }

  // signs in, showing the player what it takes: the sign-in screen, or the install of Google Play services
  public void beginUserInitiatedSignIn()
  {
    this.mUserInitiatedSignIn = true;
    if (isGooglePlayServicesAvailable() != 0)
    {
      this.mInstalling = true;
      this.mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms")));
      return;
    }
    connect();
  }

  public void signOut()
  {
    if (!isSignedIn())
    {
      return;
    }
    new Thread(new FutureTask<Void>(new ClearTokenTask(this))).start();
    this.mGoogleApiClient.disconnect();
  }

  void connect()
  {
    this.mSignInFailureReason = null;
    if (this.mGoogleApiClient != null)
    {
      this.mGoogleApiClient.disconnect();
    }
    this.mGoogleApiClient = new GoogleApiClient((this.mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_GAMES) != 0 ? this.mGamesApiOptions : null,
        (this.mRequestedClients & GameAPIAndroidGLSocialLib.CLIENT_PLUS) != 0 ? this.mPlusApiOptions : null);
    this.mGoogleApiClient.connect(this);
  }

  // the token is not to be fetched on the main thread
  public void onConnected()
  {
    new Thread(new GetTokenTask(this)).start();
  }

  public void onConnectionFailed(int errorCode, Intent resolution)
  {
    this.mSignInFailureReason = new SignInFailureReason(errorCode);
    if (this.mUserInitiatedSignIn)
    {
      this.mUserInitiatedSignIn = false;
      this.mActivity.startActivityForResult(resolution, GameAPIAndroidGLSocialLib.FAILED_SIGN_IN);
      return;
    }
    giveUp(this.mSignInFailureReason);
  }

  // the result of the sign-in screen
  public void onActivityResult(int requestCode, int responseCode, Intent intent)
  {
    if (responseCode == Activity.RESULT_OK)
    {
      connect();
      return;
    }
    giveUp(this.mSignInFailureReason);
  }

  void succeedSignIn()
  {
    this.mUserInitiatedSignIn = false;
    this.mListener.onSignInSucceeded();
  }

  void giveUp(SignInFailureReason reason)
  {
    this.mUserInitiatedSignIn = false;
    this.mSignInFailureReason = reason;
    this.mGoogleApiClient.disconnect();
    this.mListener.onSignInFailed();
  }

  public boolean isSignedIn()
  {
    return (this.mGoogleApiClient != null) && (this.mGoogleApiClient.isConnected());
  }

  public GoogleApiClient getApiClient()
  {
    return this.mGoogleApiClient;
  }

  public int isGooglePlayServicesAvailable()
  {
    return GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.mAppContext);
  }

  public boolean hasSignInError()
  {
    return this.mSignInFailureReason != null;
  }

  public SignInFailureReason getSignInError()
  {
    return this.mSignInFailureReason;
  }
}
