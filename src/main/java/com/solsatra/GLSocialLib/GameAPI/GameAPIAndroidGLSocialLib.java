package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.a.b.a;
import com.google.android.gms.plus.i;
import com.google.android.gms.plus.p;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class GameAPIAndroidGLSocialLib implements GameHelper.GameHelperListener {

	public static final int FAILED_SIGN_IN = 9001;
	public static final int PLUS_ONE_REQUEST_CODE = 1005;
	public static final int OPEN_BROWSER = 1006;
	public static final int REQUEST_ACHIEVEMENTS = 1001;
	public static final int REQUEST_LEADEARBOARD = 1002;
	public static final int POST_ON_PAGE = 1004;
	public static final int RC_UNUSED = 9002;
	
	private static boolean isAvatarRequest = false;
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public final static int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE;
	
	protected static int mRequestedClients = 0;
	
	public static boolean isLogged = false;
	public static boolean canViewOneButton = false;
	public static String sOneButtonLink = "";
	
	protected static GameHelper mHelper = null; 
	
	static Activity mGameActivity;
	public static GameAPIAndroidGLSocialLib s_instance = null;
	static AchievementManager mAchievementManager;
	static LeadearboardManager mLeadearboardManager;
	static byte[] mRawData;
	static PlusOneButton mPlusOneButton = null;
	static JSONArray s_userData = null;
	public static RelativeLayout sFrameLayout = null;
	
	private static String mShopUrl =  "https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftGZHM";
	
	private static boolean sIsConnectingOnResume = false;
	
	static boolean sAuthRequestIsCalling = false;
	static boolean sInitRequestIsCalling = false;
	static boolean sLoginRequestIsCalling = false;
	
	public static void ConnectToService() {
		ConsoleAndroidGLSocialLib.Log_Debug("ConnectToService()");

		mGameActivity.runOnUiThread(new SignInTask());
	}
	
	public static void DisconnectFromService(){
		ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
		mGameActivity.runOnUiThread(new SignOutTask());	
	}
	
	public static String GetAccessToken() {
		ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");
		
		GameHelper helper = GetGameHelper();
		return helper.mToken;
	}

	public static void GetFriends(String pageToken) {
		
		ConsoleAndroidGLSocialLib.Log_Debug("GetFriends - pageToken = " + pageToken);
				
		try {
			if ((mRequestedClients & CLIENT_PLUS) == 0) {
				ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
				nativeGameAPIDidNotComplete("No Plus Client");
				return;
			}
			
			if(pageToken == null) {
				ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = null -> clear friends buffer");
				s_userData = new JSONArray();
			}
			GameHelper helper = GetGameHelper();
			if(helper != null && helper.isSignedIn()) {
				ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - IsSignedIn");					
				Plus.g.a(helper.getApiClient(),pageToken).a(new FriendsCallback());
			} else {
				nativeGameAPIDidNotComplete("Not logged in!");
			}							
		}catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void GetFriendsData(
			boolean includeIcon,
			boolean includeName, 
			int  iconWidth, 
			int  iconHeight) {		
		
		try {
			GetFriends(null);						
		}
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}
		
	public static GameHelper GetGameHelper() {
		if (mHelper == null) {
			ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			mHelper = new GameHelper(mGameActivity);
		}
		return mHelper;	
	}
	
	public static void GetPlayerAvatar() {
		try {
			ConsoleAndroidGLSocialLib.Log_Debug("GetPlayerAvatar");	
			
			if ((mRequestedClients & CLIENT_PLUS) != 0) {	
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPerson");
				a currentPerson = Plus.g.a(
						GetGameHelper().getApiClient());
				if (currentPerson != null && currentPerson.s() && 
						currentPerson.q().g()) {
					String url = currentPerson.q().f();									
					nativeGameAPICompleteWithData(url, false, mRawData);
				} else {
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			}
			else if ((mRequestedClients & CLIENT_GAMES) != 0) {
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPlayer");
				Player currentPlayer = Games.n.b(
						GetGameHelper().getApiClient());
				if (currentPlayer == null) {
					nativeGameAPIDidNotComplete("No player was retrieved");
				} else if(currentPlayer.c()) {
					nativeGameAPICompleteWithData(currentPlayer.d().toString(), false, mRawData);
				} else {
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			}
			else {
				nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
			}
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void GetPlayerID() {
		if (IsLoggedIn()) {
			try {
				if ((mRequestedClients & CLIENT_GAMES) != 0) {
					String id = Games.n.a(GetGameHelper().getApiClient());
					nativeGameAPICompleteWithData(id, false, mRawData);
				} else if ((mRequestedClients & CLIENT_PLUS) != 0) {
					a currentPerson = Plus.g.a(
							GetGameHelper().getApiClient());
					if(currentPerson != null) {
						nativeGameAPICompleteWithData(currentPerson.p(), false, mRawData);
					} else {
						nativeGameAPIDidNotComplete("No Id could be retrieved");
					}
				}
				else {
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: " + e.toString());
			}
		} else {
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}
	
	public static void GetPlayerName() {
		if (IsLoggedIn()){
			try {
				if ((mRequestedClients & CLIENT_GAMES) != 0) {
					Player currentPlayer = Games.n.b(GetGameHelper().getApiClient());
					if(currentPlayer != null) {
						nativeGameAPICompleteWithData(currentPlayer.b(), false, mRawData);
					}
					else {
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
					}
				}
				else if ((mRequestedClients & CLIENT_PLUS) != 0) {	
					a currentPerson = Plus.g.a(
							GetGameHelper().getApiClient());
					if(currentPerson != null) {
						nativeGameAPICompleteWithData(currentPerson.n(), false, mRawData);
					} else {
						nativeGameAPIDidNotComplete("No person could be retrieved");
					}
				}
				else {
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		}
		else {
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}
	
	public static void GetUserData(
			String userIds
			)
	{
		try {
			if ((mRequestedClients & CLIENT_PLUS) == 0) 
			{				
				nativeGameAPIDidNotComplete("No Plus Client");
			}
			else {		
				String[] uids = userIds.split(",");  
				if ((mRequestedClients & CLIENT_PLUS) == 0) {
					ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
					nativeGameAPIDidNotComplete("No Plus Client");
				}
				else {		
					s_userData = new JSONArray();					
					GameHelper helper = GetGameHelper();
					if(helper != null && helper.isSignedIn()) {
						ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - IsSignedIn");
						Plus.g.a(helper.getApiClient(), uids).a(new UserDataCallback());
					} else {
						nativeGameAPIDidNotComplete("Not logged in!");
					}			
				}				
			}
		}
		catch (Exception e) 
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}	
	}
	
	public static void HidePlusOneButton() {
		mGameActivity.runOnUiThread(new HidePlusOneButtonTask());
	}
		
	public static void IncrementAchievement(String achievementId, int numSteps) {
		try {
			mAchievementManager.incrementAchievement(achievementId, numSteps);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void InitGameAPI(boolean clientGames, boolean plusClient, boolean appStateClient) {
		ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");
		mGameActivity.runOnUiThread(new InitGameAPITask(clientGames, plusClient));
	}
	
	public static native void nativeInit();
	public static native void nativeGameAPIComplete();
	public static native void nativeGameAPIDidNotComplete(String error);
	public static native void nativeGameAPICompleteWithData(String rawStr, boolean notified, byte[] rawData);
	public static native void nativeGameAPIDidPlusOneButton();
	public static native void nativeGameAPINotifyAuthChanges(boolean isAuthentication, String error);
	public static native void nativeGameAPISetCanceled();
	
	public static boolean IsLoggedIn() {
		return mHelper != null && mHelper.isSignedIn();
	}
	
	public static void PostPhotoToWall(String imagePath, String message) {
		if ((mRequestedClients & CLIENT_PLUS) == 0) {
			nativeGameAPIDidNotComplete("No Plus Client");

		} else {
			File imageFile = new File(imagePath);
			Uri imageUri = Uri.fromFile(imageFile);

			if (imageFile.exists()) {
				Intent shareIntent = (new p(
						mGameActivity)).a(imageUri).a(
						(CharSequence) message) .a("image/png").a();
				shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				mGameActivity.runOnUiThread(new ShareTask(shareIntent));
			} else {
				nativeGameAPIDidNotComplete("File not found!");
			}			
		} 		
	}

	public static void PostToWall(String message, String userHref, String textButton, String tagId) 
	{	
		
		String Url = mShopUrl;
		
		ConsoleAndroidGLSocialLib.Log_Info("postToWall()");		
		ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("postToWall() msg: ")).append(message).toString());
		ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("postToWall() link: ")).append(Url).toString());
		ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("postToWall() actionLabel: ")).append(textButton).toString());
		ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("postToWall() deepLinkID: ")).append(tagId).toString());
		
		if ((mRequestedClients & CLIENT_PLUS) == 0) {
			nativeGameAPIDidNotComplete("No Plus Client");
		} else {									
			p plusShareIntent = new p(mGameActivity);
			plusShareIntent.a((CharSequence) message).a("text/plain");
			
			if(Url.length() > 0) {
				Uri uri = Uri.parse(Url);
				plusShareIntent.b(uri).a(textButton, uri, tagId).b(tagId);
			}

			Intent shareIntent = plusShareIntent.a();			

			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//start share intent
			mGameActivity.runOnUiThread(new ShareTask(shareIntent));
			
		}
	}
	
	public static void ResetAchievements() {
		try {
			mAchievementManager.resetAchievement("all", mGameActivity);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}

	public static void SetRequestedClients(int clients) {
		mRequestedClients = clients;
	}
	
	public void SetData(byte[] rawData) {		
		mRawData = rawData;
	}
	
	public static void ShowAchievements() {
		try {
			mAchievementManager.showAchievements();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowAllLeadearboards() {
		try {
			mLeadearboardManager.showAllLeadearboards();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowLeadearboardWithId(String leadearboardId) {
		try {
			mLeadearboardManager.ShowLeadearboard(leadearboardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowPlusOneButton(String link) {
		mGameActivity.runOnUiThread(new ShowPlusOneButtonTask(link));
	}
	
	public static void ShowPlusOneButton(String link, int x, int y, int w, int h) {
		mGameActivity.runOnUiThread(new ShowPlusOneButtonAtTask(x, y, link, w, h));
		
	}
	
	public Activity getGameActivity() {
		return mGameActivity;
	}
	
	public static void SubmitScore(String leadearboardId, int score) {
		try {
			mLeadearboardManager.submitScore(score, leadearboardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void UnlockAchievement(String achievementId) {
		try {
			mAchievementManager.unlockAchievement(achievementId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " " + e.getMessage());
		}
	}

	public PlusOneButton getPlusOneButton() {
		ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");	
		return mPlusOneButton;
	}
	
	public GameAPIAndroidGLSocialLib(Activity gameactivity, ViewGroup sFrameLayout) {
		
		ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		
		mGameActivity = gameactivity;
		s_instance = this;
		this.sFrameLayout = (RelativeLayout)sFrameLayout;
		
		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + requestCode
				+ " and resultCode=" + resultCode);

		switch (requestCode) {
					
		case PLUS_ONE_REQUEST_CODE:
			ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + resultCode);
			
			if (Activity.RESULT_CANCELED != resultCode) 
			{
				ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
				nativeGameAPIDidPlusOneButton();
			}		        
			break;
			
		case FAILED_SIGN_IN:
			if (mHelper == null) {
				ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
			} else {
				mHelper.onActivityResult(requestCode, resultCode, data);
			}
			if(resultCode == Activity.RESULT_CANCELED) {
				nativeGameAPISetCanceled();
			}
			break;
			
		case OPEN_BROWSER:
			ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
			if (mHelper == null)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
				onSignInFailed();
			}
			else
			{
				// 0 means Google Play services are available
				if(GetGameHelper().isGooglePlayServicesAvailable() != 0)
				{
					if(IsLoggedIn() && resultCode == Activity.RESULT_OK)
					{
						onSignInSucceeded();
					}
					else
					{
						onSignInFailed();
					}
				}
				else
				{
					ConnectToService();
				}
			}			
			break;
			
		case REQUEST_ACHIEVEMENTS:
		case REQUEST_LEADEARBOARD:
			nativeGameAPIComplete();
			// 10001: the games client must reconnect
			if (resultCode == 10001) {
				GetGameHelper().removeClient(CLIENT_GAMES);
				DisconnectFromService();
				GetGameHelper().addClient(CLIENT_GAMES);
				nativeGameAPINotifyAuthChanges(false,"");
			}
			break;
			
		case POST_ON_PAGE:
			switch (resultCode) {
				case Activity.RESULT_OK:
					nativeGameAPIComplete();
					break;
				case Activity.RESULT_CANCELED:
					nativeGameAPISetCanceled();
					nativeGameAPIDidNotComplete("USER CANCELED!");
					break;
				case 10006:
					nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
					break;
				case 10007:
					nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
					break;
				case 10002:
					nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
					break;	
				default:
					nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
					break;
			}
			break;		
		}
	}
	
	public static i sPlusOneListener = new PlusOneClickListener();
	
	public void onResume() {
		mGameActivity.runOnUiThread(new ResumeTask(this));			
	}
	
	@Override
	public void onSignInFailed() {
		
		sAuthRequestIsCalling = false;
		
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");
		if(sInitRequestIsCalling) {
			
			sInitRequestIsCalling = false;			
			
			if(GetGameHelper().hasSignInError()) {
				nativeGameAPINotifyAuthChanges(true, GetGameHelper().getSignInError().toString());
			}
			
			nativeGameAPIComplete();
			
		} 
		else if(!sIsConnectingOnResume) {
			
			sLoginRequestIsCalling = false;
			
			nativeGameAPIDidNotComplete("Sign In Failed!");
		} else {						
			sIsConnectingOnResume = false;
		}
		
	}

	@Override
	public void onSignInSucceeded() {
		
		sAuthRequestIsCalling = false;
		
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
		if(sInitRequestIsCalling) {
			sInitRequestIsCalling = false;
			
			nativeGameAPINotifyAuthChanges(true, "");
			nativeGameAPIComplete();
		} else if(!sIsConnectingOnResume) {
			sLoginRequestIsCalling = false;
			
			nativeGameAPIComplete();
		} else {						
			sIsConnectingOnResume = false;
		}
	}
	
	public static void insideShowPlusOneButton(String link, int xPos, int yPos) {
		
		try {
			if (mHelper != null && mHelper.isSignedIn()) {
				
				//init plus one button with app link
				
				mPlusOneButton.setOnPlusOneClickListener(sPlusOneListener);
				
				sOneButtonLink = mShopUrl;
				ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize");
				
				mPlusOneButton.a(sOneButtonLink, sPlusOneListener);
				ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
				
				canViewOneButton = true;
				
				sFrameLayout.removeViewInLayout(mPlusOneButton);
				sFrameLayout.addView(mPlusOneButton);
			
			
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mPlusOneButton.getLayoutParams();
		
				params.leftMargin = xPos; 
				params.topMargin = yPos;
				mPlusOneButton.setLayoutParams(params); 
			} 
		} catch (Exception e) {
			
			ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: " + e.toString());
			
		} 
	}

	public static void sendGameRequestToFriends(String playerIdsCSV, String info, String playerNamesCSV) {
		
		if(info != null) {
			ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("sendGameRequestToFriends() message: ")).append(info).toString());
		}
		ConsoleAndroidGLSocialLib.Log_Info((new StringBuilder("sendGameRequestToFriends() uids: ")).append(playerIdsCSV).toString());		
		
		if ((mRequestedClients & CLIENT_PLUS) == 0) 
		{				
			nativeGameAPIDidNotComplete("No Plus Client");
		}
		else 
		{					
			ArrayList<a> personsList = new ArrayList<a>();
			String[] ids = playerIdsCSV != null ? playerIdsCSV.split(",") : new String[0];
			int size = ids.length;
			if (playerIdsCSV == null || playerIdsCSV.isEmpty() == true)
				size = 0;
			
			String[] names = new String[size];
			
			if (playerNamesCSV == null || playerNamesCSV.equals("")) {
				names = ids;
			} else {
				names = playerNamesCSV.split(",");
			}
								
			for(int i=0; i<size; i++)
			{		
				personsList.add(PlusShare.createPerson(ids[i], i < names.length ? names[i] : ids[i]));
			}

			
			p plusShareIntent = new p(mGameActivity);
			plusShareIntent.a((CharSequence) info).a("text/plain");
			Uri uri = Uri.parse(mShopUrl);
			plusShareIntent.b(uri).a("Play", uri, "game").b("game");
					
			plusShareIntent.a(personsList);
			
			Intent shareIntent = plusShareIntent.a();
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//start share intent
			mGameActivity.runOnUiThread(new ShareTask(shareIntent));
			
		}
	}
}
