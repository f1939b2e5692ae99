/*
 * Connects native game code to the Facebook Android SDK's Session API and reports every outcome
 * back through the native callbacks declared here. The constructor must run first because it sets
 * s_instance, which the static entry points use for the activity and context. Init then sets up
 * the active Session and the read permissions, and starts a FacebookAndroidGLSocialLibThread whose
 * static m_handler most Graph calls are posted to. Dialogs and login run on the UI thread instead.
 * Graph results pass through ParseServerResponse, and dialog results through
 * ParseServerDialogResponse. Session state changes reach onSessionStateChange through
 * LoginCallback, and the static request flags decide which native callback a given state produces.
 */
package com.solsatra.GLSocialLib.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The native side drives the class only through its static methods. Each of those reads the
 * activity and context from s_instance, so the most recently constructed object is the one in use.
 */
public class FacebookAndroidGLSocialLib {
    /**
     * Assigned in the constructor. Init, Login, the dialog methods and requestPermission
     * dereference it, so calling them before any instance exists throws a NullPointerException.
     */
    public static FacebookAndroidGLSocialLib s_instance = null;
    /**
     * Replaced on every Init call by a newly started thread. The posting methods do not use this
     * reference; they use the thread class's static m_handler.
     */
    private static FacebookAndroidGLSocialLibThread m_Thread = null;
    /**
     * Needed wherever the SDK must show UI or start the login flow: open requests, permission
     * requests, WebDialogs and runOnUiThread.
     */
    Activity m_activity = null;
    /**
     * The application context, used only to build new Session objects in Init and Login.
     */
    Context m_context = null;

    public FacebookAndroidGLSocialLib(Activity activity) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: FacebookAndroidGLSocialLib constructor");
        m_activity = activity;
        m_context = activity.getApplicationContext();
        s_instance = this;
    }
    public static final int LOGIN_REQUEST_CODE = 0xFACE;
    private String[] m_permissions;

    // Facebook App ID
    static String s_appId = null;

    // State booleans
    static boolean s_isLoginRequest = false;
    /**
     * Set by the Logout job after it closes the session. It is cleared only when
     * onSessionStateChange sees CLOSED, which then reports completion.
     */
    static boolean s_isLogoutRequest = false;
    /**
     * Set by requestPermission just before it asks for new permissions. It is consumed by the
     * first state change or authorization exception that follows.
     */
    private static boolean s_isRequestPermissionRequest = false;
    /**
     * Set by the refreshPermissions job after it starts the refresh. While it is set,
     * onSessionStateChange reports the permission named in activeHasPermission.
     */
    static boolean s_isRefreshRequest = false;
    /**
     * Holds the permission name given to refreshPermissions. It is read back when the refresh
     * reaches an opened state, so the result can be reported through hasPermission.
     */
    private static String activeHasPermission = "error";

    /**
     * A null or empty list makes Login open the session for publishing rather than for reading.
     * Init rebuilds it from its comma-separated argument.
     */
    static List<String> s_loginReadPermissions = null; 
    private static final List<String> PUBLISH_PERMISSION =
    		Arrays.asList("publish_actions");
	private static final List<String> VIDEO_UPLOAD_PERMISSIONS =
			Arrays.asList("publish_actions", "video_upload");    
    
    /**
     * Registered on the session built in Init and passed to every open request in Login. Every
     * session state change is therefore funnelled into onSessionStateChange.
     */
    static Session.StatusCallback LoginCallback = new Session.StatusCallback() {
        public void call(final Session session, final SessionState state, final Exception exception) {
        	onSessionStateChange(session, state, exception);
        }
    };

    // -------------------------------
    // ------------- Native ----------
    // -------------------------------

    public static native void nativeInit();

    /**
     * Receives human-readable error text for every failure path in this class, including a missing
     * permission, a Graph error and a dialog network error.
     */
    public static native void nativeOnFBFailWithError(String errorString);

    /**
     * Receives JSON text for successful Graph responses, permission checks and game-request
     * recipients.
     */
    public static native void nativeOnFBDataLoad(String responseString);

    /**
     * Signals that login, logout, a permission request or a non-request dialog finished
     * successfully.
     */
    public static native void nativeOnFBDialogDidComplete();

    /**
     * In the shown code this is always followed by nativeOnFBDialogSetCancel, so the native side
     * sees a cancelled dialog as a pair of calls.
     */
    public static native void nativeOnFBDialogDidNotComplete();

    /**
     * Besides the cancel pair, this is also sent alone after a failed authorization whose
     * exception text contains "Cancel".
     */
    public static native void nativeOnFBDialogSetCancel();

    public static native void nativeTrackDeferredAppLink(String referrer_url);
    
    /**
     * The permissions argument must not be null, because isEmpty is called on it. It is split on
     * commas without trimming, so "email, user_friends" yields "email" and " user_friends". An
     * empty string means no read permissions.
     */
    public static void Init(final String permissions) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init()");
        FacebookAndroidGLSocialLib.s_instance.m_activity.runOnUiThread(new Runnable() {
            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Init_facade()");
            }
        });
        
    	// Clearing the list first means that a repeat Init with an empty string drops any list
    	// from an earlier call.
    	s_loginReadPermissions = null; 
		if ( !permissions.isEmpty() ){
	    	s_loginReadPermissions = Arrays.asList( permissions.split(","));
    	} 
        // An existing active session is kept as it is. Only when none exists is a new session
        // built, given the callback, and made active.
        Session m_session = Session.getActiveSession();
        if (m_session == null )
        {
        	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: m_session==null && s_appId!=null");
        	m_session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: new Session");
            m_session.addCallback(LoginCallback);
            // CREATED_TOKEN_LOADED means the new session found a cached token. Opening it with
            // that token and its stored permissions needs no login UI. Because s_isLoginRequest is
            // false here, the resulting OPENED state sends nothing to native code.
            if ( m_session.getState() == SessionState.CREATED_TOKEN_LOADED ) {
            	ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: CREATED_TOKEN_LOADED");
            	String aToken = m_session.getAccessToken();
            	m_session.open( AccessToken.createFromExistingAccessToken(
            			aToken, m_session.getExpirationDate(), null, null, m_session.getPermissions()),  LoginCallback  );
            }
        	// Later calls find the session only through Session.getActiveSession, so it must be
        	// made active here.
        	Session.setActiveSession(m_session);
        }
        // Cached for PostToWall, PostToWallWithoutDialog (as app_id) and GetApp (as the Graph
        // path). It stays null if Init has not run.
        s_appId = m_session.getApplicationId();
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: appID = "+s_appId );   
        // A second Init call starts a second thread, because nothing checks whether m_Thread is
        // already running.
        m_Thread = new FacebookAndroidGLSocialLibThread();
        m_Thread.start();
    }

    /**
     * The work runs on the UI thread because the open requests are built from the activity, which
     * hosts the login flow. The outcome arrives later through LoginCallback.
     */
    public static void Login() {
        FacebookAndroidGLSocialLib.s_instance.m_activity.runOnUiThread(new Runnable() {
            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login_facade()");

                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login()");
                Session new_session = Session.getActiveSession();
                // A closed session cannot be opened again, so a fresh one is built and made active
                // before the open attempt.
                if (new_session != null && new_session.isClosed()) {
                    new_session = new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_context).build();
                    Session.setActiveSession(new_session);
                }
                // When there is no active session at all, nothing is attempted and no native
                // callback follows.
                if (new_session != null) {
                    if (!new_session.isOpened()) {
                        // Without read permissions the session opens for publishing with the SDK's
                        // default request. Otherwise it opens for reading with exactly the
                        // permissions parsed in Init.
                        if (s_loginReadPermissions == null || s_loginReadPermissions.isEmpty()){
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: s_loginReadPermissions null or empty ");
                        	new_session.openForPublish(new Session.OpenRequest(FacebookAndroidGLSocialLib.s_instance.m_activity)
                        		.setCallback(LoginCallback));
                        } else {
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: openForRead ");
                        	new_session.openForRead(new Session.OpenRequest(FacebookAndroidGLSocialLib.s_instance.m_activity).
                        		setPermissions(s_loginReadPermissions)
                        		.setCallback(LoginCallback));
                        }
                        // This marks the pending login so that onSessionStateChange turns the
                        // eventual OPENED or CLOSED state into a native completion or cancel
                        // callback.
                        s_isLoginRequest = true;
                    } else if (new_session.isClosed()) {
                        if (s_loginReadPermissions == null || s_loginReadPermissions.isEmpty()){
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: s_loginReadPermissions null or empty ");
                        	Session.openActiveSession(FacebookAndroidGLSocialLib.s_instance.m_activity, true, LoginCallback);
                        } else{
							ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: new Session.Builder ");
                        	 new Session.Builder(FacebookAndroidGLSocialLib.s_instance.m_activity).
                        	  setPermissions(s_loginReadPermissions).build();
                        	 s_isLoginRequest = true;
                        }
                        Session.setActiveSession(new_session);
                    } else if (new_session.isOpened()) {
                        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Login(): new_session.isOpened()");
                    }
                }
            }
        });
    }

    /**
     * The close is done on the handler's thread. Completion is reported only when
     * onSessionStateChange later sees CLOSED with s_isLogoutRequest set.
     */
    public static void Logout() {
	    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout_facade()");

        Runnable myRunnable = new Runnable() {
            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Logout()");

                Session new_session = Session.getActiveSession();
                // When there is no session, or it is already closed, nothing happens and the
                // native side gets no callback.
                if (new_session != null && !new_session.isClosed()) {
                    // clear this manually
                    new_session.closeAndClearTokenInformation();
                    s_isLogoutRequest = true;
                }

            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * The byte array must hold encoded image data that BitmapFactory can decode. The result
     * reaches native code through ParseServerResponse under the label
     * "PostPhotoToWallWithoutDialog".
     */
    public static void PostPhotoToWallWithoutDialog(byte[] dataPic, String msg) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostPhotoToWallWithoutDialog()");
        final String WALL_msg = msg;
        final byte[] WALL_dataPic = dataPic;
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();

                // With no active session the job ends silently. Without publish_actions it reports
                // a failure instead of sending the request.
                if (session != null) {
                    if( session.getPermissions().contains("publish_actions") ) {
                        Bitmap bi = BitmapFactory.decodeByteArray(WALL_dataPic, 0, WALL_dataPic.length);
                        Request request = Request.newUploadPhotoRequest(session, bi, new Request.Callback() {
                        	public void onCompleted(Response response) {
                        		String operation = new String("PostPhotoToWallWithoutDialog");
                        		ParseServerResponse(response, operation);
                        	}
                        });
                        // The factory request already carries the photo in its parameters. The
                        // bundle is read, extended with the message and set back, so the picture
                        // entry is kept.
                        Bundle params = request.getParameters();
                        params.putString("message", WALL_msg);
                        request.setParameters(params);

                        // This blocks until the server answers. Because a handler delivers its
                        // jobs one at a time, the next posted job waits until this upload
                        // finishes.
                        Request.executeBatchAndWait( request );

                        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: WALL Request Completed");
                    } else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No Public Action Permission in PostPhotoToWallWithoutDialog");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No Publish Action permission");
                    }
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * Must run on the UI thread because it builds and shows a WebDialog; PostToWall_facade
     * provides that hop. gameName and locale must not be null, because isEmpty is called on both.
     */
    public static void PostToWall(final String msg, final String link, final String title, final String pictureUrl, final String description,
                                        final String gameName, final String locale) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall()");
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() msg: "+msg);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() link: "+link);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() title: "+title);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() pictureUrl: "+pictureUrl);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() description: "+description);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() gameName: "+gameName);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postToWall() locale: "+locale);

        Bundle postParams = new Bundle();
        postParams.putString("app_id", FacebookAndroidGLSocialLib.s_appId);
        postParams.putString("link", link);
        postParams.putString("name", title);
        postParams.putString("picture", pictureUrl);
        // An empty game name falls back to a fixed caption string. Any other value is used as the
        // caption unchanged.
        if (gameName.isEmpty()){
        	postParams.putString("caption", "by Example Games");
        } else{
        	postParams.putString("caption", gameName);
        }        	
        postParams.putString("description", description);
        postParams.putString("message", msg);

        // The locale is passed only when one is given, so an empty string leaves the dialog's
        // default locale in place.
        if (!locale.isEmpty()) {
            postParams.putString("locale", locale);
        }

        // The dialog's outcome, whether completed, cancelled or failed, is routed through
        // ParseServerDialogResponse. For this label, success ends in nativeOnFBDialogDidComplete.
        WebDialog feedDialog = new WebDialog.FeedDialogBuilder(FacebookAndroidGLSocialLib.s_instance.m_activity, Session.getActiveSession(), postParams)
            .setOnCompleteListener(new WebDialog.OnCompleteListener() {
            public void onComplete(Bundle values, FacebookException error) {
                String operation = new String("PostToWall");
                ParseServerDialogResponse(values, error, operation);
            }
        }).build();

        feedDialog.show();
    }
    
    /**
     * Posts the same feed fields as PostToWall directly to me/feed, with no dialog. Unlike
     * PostToWall it sends no locale, and it needs publish_actions.
     */
    public static void PostToWallWithoutDialog(final String msg, final String link, final String title, final String pictureUrl, final String description,
            final String gameName) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWallWithoutDialog()");
		Runnable myRunnable = new Runnable() {
			public void run() {
			// The arguments are copied into the static WALL_ fields and read back within the same
			// job. Since the handler runs jobs in turn, each job's values are used before the next
			// job overwrites them.
			WALL_msg = msg;
			WALL_link = link;
			WALL_title = title;
			WALL_pictureUrl = pictureUrl;
			WALL_description = description;
			WALL_gameName = gameName;
			Session session = Session.getActiveSession();
			if (session != null) {
				if( session.getPermissions().contains("publish_actions") ) {
					Bundle postParams = new Bundle();
					postParams.putString("app_id", FacebookAndroidGLSocialLib.s_appId);
					postParams.putString("link", WALL_link);
					postParams.putString("name", WALL_title);
					postParams.putString("picture", WALL_pictureUrl);
					if (WALL_gameName.isEmpty()){
						postParams.putString("caption", "by Example Games");
					} else{
						postParams.putString("caption", WALL_gameName);
					}        	
					postParams.putString("description", WALL_description);
					postParams.putString("message", WALL_msg);
		
					// A POST to me/feed with the bundle above. The callback hands the response to
					// ParseServerResponse under the label "PostToWallWithoutDialog".
					Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, new Request.Callback() {
						public void onCompleted(Response response) {
				    		String operation = new String("PostToWallWithoutDialog");
							ParseServerResponse(response, operation);
						}
					});
					Request.executeBatchAndWait(request);
				} else {
                    ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No Publish Action permission in PostToWallWithoutDialog");
                    nativeOnFBFailWithError("Facebook Android SNS ERROR: No Publish Action permission");
				}
			}
		}
		};
		FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }    

    /**
     * Entry point for the dialog-based post. PostToWall builds and shows a WebDialog, so the call
     * is moved onto the activity's UI thread first.
     */
    public static void PostToWall_facade(final String msg, final String link, final String title, final String pictureUrl, final String description,
                                         final String gameName, final String locale) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: PostToWall_facade()");

        FacebookAndroidGLSocialLib.s_instance.m_activity.runOnUiThread(new Runnable() {
            public void run() {
                PostToWall(msg, link, title, pictureUrl, description, gameName, locale);
            }
        });

    }

    /**
     * Only the first matching branch runs: an exception first, then pending login, logout,
     * permission request and refresh, in that order. A flag is cleared only by the states its
     * branch handles. For example, after Login, OPENING leaves s_isLoginRequest set and the later
     * OPENED reports completion.
     */
    static void onSessionStateChange(Session session, SessionState state, Exception exception) {

        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: s_isRefreshRequest = " + s_isRefreshRequest);

        // Exceptions are reported to native code only while a login or permission request is
        // pending. Both flags are cleared together. An exception during logout or refresh is only
        // logged and leaves those flags set.
        if (exception != null) {
            ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error while authorizing:" + exception.toString());
            if (s_isLoginRequest || s_isRequestPermissionRequest) {
                s_isLoginRequest = false;
                s_isRequestPermissionRequest = false;
                nativeOnFBFailWithError("Facebook Error while authorizing:" + exception.toString());
				// Cancellation is detected from the exception's text. An exception whose text
				// contains "Cancel" produces both the failure and the cancel callbacks.
				if ( exception.toString().contains("Cancel") ){
					nativeOnFBDialogSetCancel();
				}
            }
        } else if (s_isLoginRequest) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Authorization call");

            if ((state == SessionState.OPENED) || (state == SessionState.OPENED_TOKEN_UPDATED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Authorization successful.");
                s_isLoginRequest = false;
                FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
            } else if ((state == SessionState.CLOSED) || (state == SessionState.CLOSED_LOGIN_FAILED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled Authorization");
                s_isLoginRequest = false;
                FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
                FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
            }
        }
        else if (s_isLogoutRequest) {
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Logout called");

            // Logout completes only on a plain CLOSED state. Any other state leaves
            // s_isLogoutRequest set for a later change.
            if (state == SessionState.CLOSED) {
                s_isLogoutRequest = false;
                FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
            }
        } else if (s_isRequestPermissionRequest) {
            // This flag is cleared as soon as any state arrives. If that first state is neither
            // opened nor closed, the permission request ends without a native callback.
            s_isRequestPermissionRequest = false;
            ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Request permission call");

            if ((state == SessionState.OPENED) || (state == SessionState.OPENED_TOKEN_UPDATED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User allowed permissions");
                s_isRequestPermissionRequest = false;
                nativeOnFBDialogDidComplete();
            } else if ((state == SessionState.CLOSED) || (state == SessionState.CLOSED_LOGIN_FAILED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User denied permissions");
                s_isRequestPermissionRequest = false;
                nativeOnFBDialogDidNotComplete();
                FacebookAndroidGLSocialLib.nativeOnFBDialogSetCancel();
            }
        } else if (s_isRefreshRequest) {
			if ((state == SessionState.OPENED) || (state == SessionState.OPENED_TOKEN_UPDATED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Permissions Refreshed");
                s_isRefreshRequest = false;
                // hasPermission posts a new job to the handler, so the result is delivered
                // asynchronously through nativeOnFBDataLoad.
                hasPermission(activeHasPermission);	
            } else if ((state == SessionState.CLOSED) || (state == SessionState.CLOSED_LOGIN_FAILED)) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Error App deleted");
                s_isRefreshRequest = false;				
                nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Error while refreshing Permissions: App deleted");				
            } else{
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Unknown Error");
				s_isRefreshRequest = false;				
                nativeOnFBFailWithError("FacebookAndroidGLSocialLib: Unknown Error");				
			}
        }        
    }

    /**
     * Returns false when no active session exists. Otherwise it returns the session's own opened
     * state.
     */
    public static boolean IsLoggedIn() {
        return Session.getActiveSession() == null ? false : Session.getActiveSession().isOpened();
    }

    /**
     * The permission check happens on the caller's thread, so a missing user_friends failure is
     * reported at once. The request itself runs on the handler. With no session, nothing is
     * reported.
     */
    public static void GetFriends() {
        Session session = Session.getActiveSession();
        if (session != null) {
            if( session.getPermissions().contains("user_friends") ) {
                Runnable myRunnable = new Runnable() {
                public void run() {
                    // The session is looked up again inside the job because it may have changed or
                    // closed between posting and running.
                    Session session = Session.getActiveSession();
                    if (session != null) {
                        Request request = Request.newMyFriendsRequest(session, new Request.Callback() {
                            public void onCompleted(Response response) {
                        		String operation = new String("GetFriends");
                                ParseServerResponse(response, operation);
                            }
                        });

                        Request.executeBatchAndWait(request);
                    }
                }
                };
                FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    		} else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_friends Permission in GetFriends");
                nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_friends permission");
    		}
        }
    }

    /**
     * Fetches the "me" Graph node and passes its JSON straight to nativeOnFBDataLoad under the
     * label "GetMyInfo".
     */
    public static void GetMyInfo() {
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Request request = Request.newGraphPathRequest(session, "me", new Request.Callback() {
                        public void onCompleted(Response response) {
                    		String operation = new String("GetMyInfo");
                            ParseServerResponse(response, operation);
                        }
                    });

                    Request.executeBatchAndWait(request);
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * Asks for the user's picture at 600 by 600. The job ends silently when no session is active.
     */
    public static void GetPicture() {
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Bundle params = new Bundle();
                    // With redirect set to false, the Graph API returns JSON that describes the
                    // picture instead of the image itself, so ParseServerResponse can forward it
                    // as text.
                    params.putBoolean("redirect", false);
                    params.putInt("width", 600);
                    params.putInt("height", 600);

                    Request request = Request.newGraphPathRequest(session, "me/picture", new Request.Callback() {
                        public void onCompleted(Response response) {
                    		String operation = new String("GetPicture");
                            ParseServerResponse(response, operation);
                        }
                    });

                    // newGraphPathRequest takes no parameters, so the bundle is attached
                    // afterwards. This replaces the request's parameter bundle.
                    request.setParameters(params);
                    Request.executeBatchAndWait(request);
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * Posts an Open Graph action with a "place" object. For example, namespace "mygame" with
     * action "visit" gives the Graph path "mygame:visit". It needs publish_actions on the active
     * session.
     */
    public static void postOpenGraphAction(final String namespace, final String objectUrl, final String objectType, final String action) {
        Runnable myRunnable = new Runnable() {
            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: postOpenGraphAction()");
                OPENGRAPH_action = action;
                OPENGRAPH_appNamespace = namespace;
                OPENGRAPH_objectType = objectType;
                OPENGRAPH_objectUrl = objectUrl;
                Session session = Session.getActiveSession();
           	 
        		if( session.getPermissions().contains("publish_actions") ) {    
        			// The object is sent as a JSON string in the "place" parameter, for example
        			// {"type":"mygame:city","url":"<objectUrl>"}. A JSONException is only logged,
        			// and the request is still sent.
        			JSONObject placeOg = new JSONObject();
        			try {
        				placeOg.put("type", OPENGRAPH_objectType);
        				placeOg.put("url", OPENGRAPH_objectUrl);
        			} catch (JSONException e) {
        				ConsoleAndroidGLSocialLib.Log_Debug("--Error Creating Share dictionary---"+e.getMessage());
        			}
        			Bundle bundle = new Bundle();
                    bundle.putString("place", placeOg.toString());
                    Request request = new Request(session, OPENGRAPH_appNamespace+":"+OPENGRAPH_action, bundle, HttpMethod.POST, new Request.Callback() {
                        public void onCompleted(Response response) {
                        	String operation = new String("postOpenGraphAction");
                            ParseServerResponse(response, operation);
                        }
                    });
                    Request.executeBatchAndWait(request);
               	 } else {
            		 ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: --------No publish_actions----------");
            		 nativeOnFBFailWithError("Facebook Android SNS ERROR: No publish_actions Permission");
            	 }		 
            }
        };
		FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * A null or empty id list asks for the user's friends. Otherwise the ids are sent as an ids
     * query. Both branches report under the same "GetUserNames" label.
     */
    public static void GetUserNames(final String ids) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserNames()");
        if (ids != null)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserNames() ids: " + ids);
        }

        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    if (ids == null || ids.isEmpty()) {
                        Request request = Request.newMyFriendsRequest(session, new Request.Callback() {
                            public void onCompleted(Response response) {
								String operation = new String("GetUserNames");
                                ParseServerResponse(response, operation);
                            }
                        });
                        Request.executeBatchAndWait(request);
                    }
                    else {
                        // The ids are concatenated into the path as given, so "11,22" becomes the
                        // path "?ids=11,22".
                        Request request = Request.newGraphPathRequest(session, "?ids=" + ids, new Request.Callback() {
                            public void onCompleted(Response response) {
                        		String operation = new String("GetUserNames");
                                ParseServerResponse(response, operation);
                            }
                        });
                        Request.executeBatchAndWait(request);
                    }
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * Sends a query for uid, pic and pic_square for the listed users. The ids text is spliced into
     * the IN clause, so "11,22" gives "where uid IN (11,22)".
     */
    public static void GetUserData(final String ids) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData()");
        if (ids != null)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: GetUserData() ids: " + ids);
        }

        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Bundle params = new Bundle();
                    params.putString("fields", "uid, pic, pic_square");

                    Request request = Request.newGraphPathRequest(session, "?q=select uid, pic, pic_square from user where uid IN (" + ids + ")", new Request.Callback() {
                        public void onCompleted(Response response) {
							String operation = new String("GetUserData");
                            ParseServerResponse(response, operation);
                        }
                    });

                    request.setParameters(params);
                    Request.executeBatchAndWait(request);
                }
            }
        };

        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * Sends the same "me" request as GetMyInfo. The different label only changes the log text in
     * ParseServerResponse; the native side receives the same JSON.
     */
    public static void GetUserLocale() {
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Request request = Request.newGraphPathRequest(session, "me", new Request.Callback() {
                        public void onCompleted(Response response) {
                    		String operation = new String("GetUserLocale");
                            ParseServerResponse(response, operation);
                        }
                    });

                    Request.executeBatchAndWait(request);
                }
            }
        };

        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }

    /**
     * Pages through the user's friends. For example, start 20 and limit 10 put "offset 20 limit
     * 10" into the subquery. As in GetFriends, the user_friends check happens on the caller's
     * thread before posting.
     */
    public static void GetFriendsData(final int start, final int limit) {
        Session session = Session.getActiveSession();
        if (session != null) {
            if( session.getPermissions().contains("user_friends") ) {		
    	        Runnable myRunnable = new Runnable() {
    	            public void run() {
            	        Session session = Session.getActiveSession();
            	        if (session != null) { 
            	            Request request = Request.newGraphPathRequest(session, "?q=select name, username, friend_count from user where uid IN (SELECT uid2 from friend where uid1 = me() order by uid2 offset " + start + " limit " + limit + ") order by last_name", new Request.Callback() {
                                public void onCompleted(Response response) {
            						String operation = new String("GetFriendsData");
                                    ParseServerResponse(response, operation);
                                }
                            });
                            Request.executeBatchAndWait(request);
            	        }
    	            }
    	        };
    	
    	        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);    	        
			} else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_friends Permission in GetFriendsData");
                nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_friends permission");
			}
        }
    }

    /**
     * Uses the app id cached by Init as the Graph path, so it depends on Init having run.
     */
    public static void GetApp() {
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Request request = Request.newGraphPathRequest(session, FacebookAndroidGLSocialLib.s_appId, new Request.Callback() {
                        public void onCompleted(Response response) {
                    		String operation = new String("GetApp");
                            ParseServerResponse(response, operation);
                        }
                    });

                    Request.executeBatchAndWait(request);
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
   
    /**
     * Runs the check on the handler and reports it as a one-key JSON object. For example, a
     * granted "user_friends" yields {"user_friends":1}, and a missing session yields a failure
     * callback.
     */
    public static void hasPermission(final String permission) {
        Runnable myRunnable = new Runnable() {
            public void run() {
            	int hasPermission = hasPermissionInternal(permission);
            	if ( hasPermission < 0 ){
                    nativeOnFBFailWithError("Facebook Android SNS Error: No active session");
            	} else{
            		nativeOnFBDataLoad("{\""+permission+"\":" + hasPermission +"}");
            	}
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);   
    }

    /**
     * Runs synchronously on the caller's thread. It returns 1 when the permission is granted, 0
     * when it was declined, 2 when it is neither, and -1 when there is no active session.
     */
    public static int hasPermissionInternal(final String permission) {
		ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: hasPermissionInternal");
		Session session = Session.getActiveSession();
		if (session == null) {
			ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: Error on logged out: Active session null");
			return -1;
		} else {
			if ( session.getPermissions().contains(permission) ) { 
				return 1; 
			} 
			else {
				if ( session.getDeclinedPermissions().contains(permission) ) { 
					return 0; 
				} 
			}
		}
		return 2;
    }

    /**
     * Runs on the caller's thread and needs an active session. The comma list is split without
     * trimming, and a null list is passed through as null. Setting the flag before the request
     * lets onSessionStateChange recognise the result.
     */
    public static void requestPermission(final String newPermissions, boolean isRead) {
        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: requestPermission");
        Session the_Session = Session.getActiveSession();
        List<String> permissions = null;
        if( newPermissions != null) {
            permissions = Arrays.asList(newPermissions.split(","));
        }
        Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(FacebookAndroidGLSocialLib.s_instance.m_activity, permissions);
        s_isRequestPermissionRequest = true;        
        // isRead chooses between the read and publish permission flows.
        if (isRead) {
            the_Session.requestNewReadPermissions(newPermissionsRequest);
        } else {
            the_Session.requestNewPublishPermissions(newPermissionsRequest);            
        }
    }
    
    /**
     * The permission name is stored before posting so that onSessionStateChange can re-check it
     * once the refresh completes. An active session must exist when the job runs.
     */
    public static void refreshPermissions(String permission) {
    	activeHasPermission = permission; 
        Runnable myRunnable = new Runnable() {
            public void run() {
            	Session.getActiveSession().refreshPermissions();
            	// The flag is set only after the refresh call returns, in the same job.
            	s_isRefreshRequest = true;
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }    
    
    /**
     * Shows the request dialog on the UI thread. Without ids the user picks recipients, limited to
     * users of the app. ParseServerDialogResponse turns the chosen recipients into JSON for native
     * code.
     */
    public static void sendGameRequestToFriends(final String message, final String ids) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: sendGameRequestToFriends()");
        FacebookAndroidGLSocialLib.s_instance.m_activity.runOnUiThread(new Runnable() {        	
            public void run() {
                Bundle params = new Bundle();
                params.putString("message", message);
                // The "to" field is filled only for a non-empty id list, so a null or empty value
                // leaves recipient choice to the dialog.
                if (ids != null && !ids.isEmpty()) {
                    params.putString("to", ids);
                }
                WebDialog requestsDialog = (
			        new WebDialog.RequestsDialogBuilder( FacebookAndroidGLSocialLib.s_instance.m_activity,
          			Session.getActiveSession(),
          			params))
          			.setOnCompleteListener(new WebDialog.OnCompleteListener() {
          	
                	public void onComplete(Bundle values,
                	FacebookException error) {
                		String operation = new String("sendGameRequestToFriends");
                		ParseServerDialogResponse(values, error, operation);
                	}
                }).setFilters(
                        WebDialog.RequestsDialogBuilder.Filter.APPUSERS)
                		.build();
                
                requestsDialog.show();
            }
        });
    }

    /**
     * Sends a DELETE to me/scores with an empty body and needs publish_actions. The "clearScore"
     * label only appears in ParseServerResponse's log text.
     */
    public static void deleteScore(){
        Runnable myRunnable = new Runnable() {
            public void run() {
		        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: deleteScore()");
                Session session = Session.getActiveSession();
                if (session != null) {
                    if (session.getPermissions().contains("publish_actions")) {
						Bundle postParams = new Bundle();
						Request request = new Request(session, "me/scores", postParams, HttpMethod.DELETE, new Request.Callback() {
							public void onCompleted(Response response) {
								String operation = new String("clearScore");
								ParseServerResponse(response, operation);
							}
						});
						Request.executeBatchAndWait(request);
                    } else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No publish_actions Permission in deleteScore");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No publish_actions Permission");
                    }
                }
            }
        };        
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * Posts the score as a decimal string, so 1500 is sent as "1500". The value is kept in
     * SCORE_score before the request is built.
     */
    public static void updateScore(final int score){
        Runnable myRunnable = new Runnable() {
            public void run() {
                ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: updateScore()");
        		SCORE_score = score;
        		Session session = Session.getActiveSession();
        		if ( session != null) {
					if (session.getPermissions().contains("publish_actions")) {
        			Bundle postParams = new Bundle();
        			postParams.putString("score", ""+SCORE_score);
        			Request request = new Request(session, "me/scores", postParams, HttpMethod.POST, new Request.Callback() {
        				public void onCompleted(Response response) {
              		String operation = new String("updateScore");
              		ParseServerResponse(response, operation);
                			}
             		});
                Request.executeBatchAndWait(request);
					
					} else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No publish_actions Permission in updateScore");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No publish_actions Permission");
					}
        		}
            }
        };	        
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * Reads me/scores with a scope taken from user_ids and the fields score and user. Unlike
     * getUserScore, it checks no permission first.
     */
    public static void getAppScores(final String user_ids){
        Runnable myRunnable = new Runnable() {
            public void run() {  	
        Session session = Session.getActiveSession();
        if (session != null){
        	Bundle params = new Bundle();
        	params.putString("scope", user_ids);
        	params.putString("fields", "score,user");
        	Request request = Request.newGraphPathRequest(session, "me/scores", new Request.Callback() {
                public void onCompleted(Response response) {
            		String operation = new String("getAppScores");
                    ParseServerResponse(response, operation);
                }
            });
            request.setParameters(params);
            Request.executeBatchAndWait(request);
        	}
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * Needs user_games_activity. With no ids it omits the scope and reports under the
     * "getAppScores" label. Otherwise it scopes to the ids and reports as "getUserScore".
     */
    public static void getUserScore( final String user_ids){
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    if( session.getPermissions().contains("user_games_activity") ) {		                
						Bundle params = new Bundle();
						String operation = new String("getUserScore");
						if ((user_ids == null) || user_ids.isEmpty()){
							operation = new String("getAppScores");
							params.putString("fields", "score,user");
						}
						else
						{
							params.putString("scope", user_ids);
							params.putString("fields", "score,user");
						}
						
						Request request = Request.newGraphPathRequest(session, "me/scores", new Request.Callback() {
							public void onCompleted(Response response) {
								// The label is worked out again here because the outer operation
								// variable is reassigned and so cannot be captured by the
								// anonymous callback.
								String operation = new String("getUserScore");
								if ((user_ids == null) || user_ids.isEmpty()){
									operation = new String("getAppScores");    							
								}
								ParseServerResponse(response, operation);
							}
						});
						request.setParameters(params);
						Request.executeBatchAndWait(request);
					} else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_games_activity Permission in getUserScore");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_games_activity Permission");
					}					
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * Posts the achievement URL to me/achievements and needs publish_actions. resetAchievement
     * sends the same parameter with DELETE.
     */
    public static void gotAchievement(final String achievementUrl){
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
					if (session.getPermissions().contains("publish_actions")) {
						Bundle postParams = new Bundle();
						postParams.putString("achievement", achievementUrl);
						Request request = new Request(session, "me/achievements",
								postParams, HttpMethod.POST, new Request.Callback() {
									public void onCompleted(Response response) {
										String operation = new String("gotAchievement");
										ParseServerResponse(response, operation);
									}
								});
						Request.executeBatchAndWait(request);
					} else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No publish_actions Permission in gotAchievement");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No publish_actions Permission");
					}
                }            
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    public static void resetAchievement(final String achievementUrl){
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
					if (session.getPermissions().contains("publish_actions")) {
						Bundle postParams = new Bundle();
						postParams.putString("achievement", achievementUrl);
						Request request = new Request(session, "me/achievements",
								postParams, HttpMethod.DELETE, new Request.Callback() {
									public void onCompleted(Response response) {
										String operation = new String("resetAchievement");
										ParseServerResponse(response, operation);
									}
								});
						Request.executeBatchAndWait(request);
					} else {
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No publish_actions Permission in resetAchievement");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No publish_actions Permission");
					}								
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);    
    }
    
    /**
     * Reads me/achievements scoped to user_ids. Like getUserScore, it needs user_games_activity.
     */
    public static void getUserAchievements( final String user_ids){
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    if( session.getPermissions().contains("user_games_activity") ) 	{
						Bundle params = new Bundle();
						params.putString("scope", user_ids);
						Request request = Request.newGraphPathRequest(session, "me/achievements", new Request.Callback() {
							public void onCompleted(Response response) {
								String operation = new String("getUserAchievements");
								ParseServerResponse(response, operation);
							}
						});
						request.setParameters(params);
						Request.executeBatchAndWait(request);
					} else{
                        ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No user_games_activity Permission in getUserAchievements");
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: No user_games_activity Permission");
					}					
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * The scope value is used both as the ids query in the path and as a scope parameter.
     */
    public static void getUserLikes( final String scope){
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                    Bundle params = new Bundle();
                    params.putString("scope", scope);
                    Request request = Request.newGraphPathRequest(session, "?ids=" + scope, new Request.Callback() {
                        public void onCompleted(Response response) {
							String operation = new String("getUserLikes");
                            ParseServerResponse(response, operation);
                        }
                    });
                    request.setParameters(params);
                    Request.executeBatchAndWait(request);
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }    
    
    /**
     * Requires an active session, because it is dereferenced without a null check.
     */
    public static String getAccessToken() {
        return Session.getActiveSession().getAccessToken();
    }

    // -------------------------------------------
    // ------------- Server Response -------------
    // -------------------------------------------
    public static void ParseServerResponse(Response response, String operation){
        // The checks run in order: null response, SDK error, null graph object, null inner JSON,
        // then an "error" key in the body. Each path ends in exactly one native call. The
        // operation label appears only in log text.
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ParseServerResponse");
        if( response == null ) {
            ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+": response is null");
            nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
            return;
        }
        if( response.getError() != null ) {
            if( response.getError().getErrorMessage() != null ) {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+" Request: "+response.getError().getErrorMessage());
                nativeOnFBFailWithError("Facebook Android SNS ERROR: "+response.getError().getErrorMessage());
            } else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation);
                nativeOnFBFailWithError("Facebook Android SNS ERROR");
            }
        } else {
            try {
                if( response.getGraphObject() == null ) {
                    ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+": response.getGraphObject() is null");
                    nativeOnFBFailWithError("Facebook Android SNS ERROR: response.getGraphObject() is null");
                    return;
                }
                JSONObject responseJson = response.getGraphObject().getInnerJSONObject();
                if( responseJson == null ) {
                    ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+": esponse.getGraphObject().getInnerJSONObject() is null");
                    nativeOnFBFailWithError("Facebook Android SNS ERROR: esponse.getGraphObject().getInnerJSONObject() is null");
                    return;
                }
                if( responseJson.has("error") == false ) {
                    FacebookAndroidGLSocialLib.nativeOnFBDataLoad(responseJson.toString());
                } else {
                    // Reads the "error" entry as text, so an error object is forwarded as its JSON
                    // string.
                    String error = responseJson.getString("error");
                    ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+" Request: "+error);
                    nativeOnFBFailWithError("Facebook Android SNS ERROR: "+error);
                }
            } catch (JSONException e) {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error when tokenizing json response: "+e.toString());
                nativeOnFBFailWithError("Facebook Android SNS ERROR: "+e.toString());
            } catch (Exception e) {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error: "+e.toString());
                nativeOnFBFailWithError("Facebook Android SNS ERROR: "+e.toString());
            }
        }
    }

    /**
     * Cancellation, either as the SDK's cancel exception or as an empty result bundle, produces
     * the did-not-complete and cancel pair. A bundle with error_code produces a failure. Any other
     * result counts as success.
     */
    public static void ParseServerDialogResponse(Bundle response, FacebookException error, String operation){
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: ParseServerDialogResponse");
        if( error != null ) {
            if( error instanceof FacebookOperationCanceledException ) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled "+operation);
                nativeOnFBDialogDidNotComplete();
                nativeOnFBDialogSetCancel();
            } else {
                ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Network Error while "+operation+":"+error.toString());
                nativeOnFBFailWithError("Facebook Android SNS ERROR: "+error.toString());
            }
        } else {
            if( (response == null) || (response.isEmpty()) ) {
                ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: User Canceled "+operation);
                nativeOnFBDialogDidNotComplete();
                nativeOnFBDialogSetCancel();
            } else {
                String errorCode = response.getString("error_code");
                if( errorCode == null ) {
                    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: "+operation+" successful. ");

                    // Request dialogs report their recipients as data. Every other dialog only
                    // signals completion.
                    if( operation.equals("sendGameRequestToFriends") ) {
                        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: "+response.toString());
						try {
							JSONObject responseJson = new JSONObject();
                            org.json.JSONArray toJson = new org.json.JSONArray();
							String userId = null;
							int index = 0;
                            // The loop reads to[0], to[1] and so on until a key is missing. For
                            // example, recipients "11" and "22" become {"to":["11","22"]}.
                            while((userId = response.getString("to[" + index + "]")) != null){
                                toJson.put(userId);
                                index++;
                            }
                            responseJson.put("to", toJson);
                            nativeOnFBDataLoad(responseJson.toString());
						} catch(JSONException e) {
							ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error when tokenizing json response: "+e.toString());
							nativeOnFBFailWithError("Facebook Android SNS ERROR: "+e.toString());
						}
					} else {
					    nativeOnFBDialogDidComplete();
				    }
				} else {
                    String errorMessage = response.getString("error_msg");
                    if( errorMessage != null ) {
                        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: FacebookError while "+operation+" error_code = "+errorCode+" error_msg = "+errorMessage);
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: "+errorMessage);
                    } else {
                        ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: FacebookError while "+operation+" error_code = "+errorCode);
                        nativeOnFBFailWithError("Facebook Android SNS ERROR: error_code = "+errorCode);
                    }
                }
            }
        }
    }

    /**
     * Forwards an already-serialised response unchanged. Only null is treated as a failure.
     */
    public static void ParseServerBatchedResponse(String response, String operation) {
        if( response == null ) {
            ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: Error in "+operation+": response is null");
            nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
            return;
        }
        nativeOnFBDataLoad(response);
    }

    /**
     * Returns false for any missing, erroneous or unparsable response, and exceptions are
     * swallowed. It first scans for an entry such as
     * {"permission":"user_friends","status":"granted"}, then falls back to the first entry in the
     * {"user_friends":1,...} form.
     */
    public static boolean searchPermissionFromResponse(Response response, String permission) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: searchPermissionFromResponse");
        boolean hasPermission = false;
        if( response == null) {
            return hasPermission;
        }
        if( response.getError() != null ) {
            return hasPermission;
        }
        try {
            if( response.getGraphObject() == null ) {
                return hasPermission;
            }
            JSONObject responseJson = response.getGraphObject().getInnerJSONObject();
            if( responseJson == null ) {
                return hasPermission;
            }
            if( responseJson.has("error") == true ) {
                return hasPermission;
            }
            if( responseJson.has("data") == false ) {
                return hasPermission;
            }
            // Two response formats are handled:
            // "old" format is one line with features and their state
            // {"installed":1,"user_hometown":1,"user_education_history":1}
            // "new" format is one element per line, with feature and state separated.
            // { "permission":"installed", "status":"granted"}
            JSONArray permissions = responseJson.getJSONArray("data");
            if(permissions != null && permissions.length() > 0) {
                // first we try to parse the new format
                for(int j = 0; j < permissions.length(); j++) {
                    JSONObject hasPerm = permissions.optJSONObject(j);
                    if(hasPerm.optString("permission").equals(permission) == true
                            && hasPerm.optString("status").equals("granted") == true) {
                        return true;
                    }
                }
                // now, the old format
                JSONObject hasPerm = permissions.optJSONObject(0);
                if (hasPerm != null) {
                    if(hasPerm.has(permission) == false) {
                        hasPermission = false;
                    } else if(hasPerm.getInt(permission) == 1) {
                        hasPermission = true;
                    }
                }
            }
        } catch(JSONException e) {
        } catch(Exception e) {
        }
        return hasPermission;
    }

    /**
     * Uploads a local file read-only with a title and description, and needs publish_actions. The
     * mime and videoURL arguments only appear in the log lines here.
     */
    public static void UploadVideoFile(String filePath, String mime, String title, String description, String videoURL)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() File Path:" + filePath);
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() :" + videoURL);

        final String WALL_videoUrl = filePath;
        final String WALL_videoContentType = mime;
        final String WALL_description = description;
        final String WALL_title = title;
        
        Runnable myRunnable = new Runnable() {
            public void run() {
                Session session = Session.getActiveSession();
                if (session != null) {
                	if( session.getPermissions().contains("publish_actions") ) {
                    File videoFile = new File(WALL_videoUrl);
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() videoFile:" + videoFile);

                    Bundle videoParamsBundle = new Bundle();
                    ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() videoParamsBundle:" + videoParamsBundle);
                    videoParamsBundle.putString("title", WALL_title);
                    videoParamsBundle.putString("description", WALL_description);

                    Request request = null;
                    try {
                        // A missing or unreadable file raises an IOException, which is sent as a
                        // failure callback before any request is made.
                        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(videoFile, ParcelFileDescriptor.MODE_READ_ONLY);
                        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() pfd:" + pfd);
                        request = Request.newUploadVideoRequest(session, pfd, videoParamsBundle, new Request.Callback() {
                            public void onCompleted(Response response) {
                                String operation = new String("UploadVideoFile");
                                ParseServerResponse(response, operation);
                            }
                        });
                        // Unlike the other jobs, this runs asynchronously, so the handler is free
                        // again at once. The following log line marks dispatch, and the result
                        // arrives later through ParseServerResponse.
                        request.executeAsync();
                    } catch (IOException e) {
                        nativeOnFBFailWithError(e.toString());
                        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: UploadVideoFile() error:" + e.toString());
                    }

                    ConsoleAndroidGLSocialLib.Log_Info("FacebookAndroidGLSocialLib: Subscription Request Completed");
                 	} else {
                         ConsoleAndroidGLSocialLib.Log_Minor_Error("FacebookAndroidGLSocialLib: No Publish Action Permission in UploadVideoFile");
                         nativeOnFBFailWithError("Facebook Android SNS ERROR: No Publish Action Permission");
                 	}
                }
            }
        };
        FacebookAndroidGLSocialLibThread.m_handler.post(myRunnable);
    }
    
    /**
     * The host activity must forward its activity results here so that the active session can
     * finish login and permission flows. Any exception from the session is logged and dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: onActivityResult");
        try {
            if( Session.getActiveSession() != null ) {
                Session.getActiveSession().onActivityResult(FacebookAndroidGLSocialLib.s_instance.m_activity, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            ConsoleAndroidGLSocialLib.Log_Debug("FacebookAndroidGLSocialLib: exception on onActivityResult: "+e.toString());
        }
    }

    private static String ACHIEVEMENT_url = null;
    /**
     * These are written at the start of PostToWallWithoutDialog's job and read within the same
     * job. PostPhotoToWallWithoutDialog and UploadVideoFile declare locals with the same names,
     * which shadow these fields.
     */
    private static String WALL_msg = null;
    private static String WALL_link = null;
    private static String WALL_title = null;
    private static String WALL_pictureUrl = null;
    private static String WALL_description = null;
    private static String WALL_gameName = null;
    private static byte [] WALL_dataPic = null;
    private static String WALL_videoUrl = null;
    private static String WALL_videoContentType = null;
    private static String WALL_privacy = null;
    private static String WALL_uid = null;
    /**
     * Written by updateScore's job just before it is formatted into the request.
     */
    private static int SCORE_score = 0;
    /**
     * Written by postOpenGraphAction's job and read within the same job to build the path and the
     * "place" object.
     */
    private static String OPENGRAPH_action = null;
    private static String OPENGRAPH_appNamespace = null;
    private static String OPENGRAPH_objectType = null;
    private static String OPENGRAPH_objectUrl = null;

}
