package com.solsatra.android.ANMP.GloftGZHM;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// The in-game browser: news pages and the ads' "browser:" links, with a joystick-driven cursor
public class InGameBrowser extends Activity
{
    static final String PREFS = "InGameBrowserPrefs";

    static volatile boolean running = false;
    public static int languageIndex = 0;
    public static String anonymous = "";
    public static String fbId = "";
    public static String glAcc = "";

    // the news service; LAST_ID is the last news id the game has seen
    public static String newsLoadUrl = "https://ingameads.publisher.example/news/load.php?last_id=LAST_ID";
    public static String newsRefreshUrl = "https://ingameads.publisher.example/news/refresh.php?last_id=LAST_ID";
    static String postTemplate = "game=GZHM&lang=LANG&anonymous=ANONYMOUS_ACCOUNT&fbid=FACEBOOK_ID&gliveusername=GLIVE_USERNAME";

    // by language index: en fr de it es jp kr zh bz ru tr ar th id vi zt cz da nl et fi pl pt ro se
    int[] positiveButtonTextIds = { R.string.browser_ok, R.string.browser_ok, R.string.browser_ok, R.string.browser_ok,
            R.string.browser_ok_es, R.string.browser_ok, R.string.browser_ok_kr, R.string.browser_ok_zh, R.string.browser_ok,
            R.string.browser_ok, R.string.browser_ok_tr, R.string.browser_ok_ar, R.string.browser_ok_th, R.string.browser_ok,
            R.string.browser_ok, R.string.browser_ok_zt, R.string.browser_ok, R.string.browser_ok, R.string.browser_ok,
            R.string.browser_ok, R.string.browser_ok, R.string.browser_ok, R.string.browser_ok, R.string.browser_ok,
            R.string.browser_ok };
    int[] errorMessageTextIds = { R.string.browser_error_en, R.string.browser_error_fr, R.string.browser_error_de,
            R.string.browser_error_it, R.string.browser_error_es, R.string.browser_error_jp, R.string.browser_error_kr,
            R.string.browser_error_zh, R.string.browser_error_bz, R.string.browser_error_ru, R.string.browser_error_tr,
            R.string.browser_error_ar, R.string.browser_error_th, R.string.browser_error_id, R.string.browser_error_vi,
            R.string.browser_error_zt, R.string.browser_error_cz, R.string.browser_error_da, R.string.browser_error_nl,
            R.string.browser_error_et, R.string.browser_error_fi, R.string.browser_error_pl, R.string.browser_error_pt,
            R.string.browser_error_ro, R.string.browser_error_se };

    InGameBrowserWebView webView;
    View floatingView;
    View overlayButton;
    // the joystick that moves the cursor, if one is connected
    InputDevice joystick;
    ProgressDialog progressDialog;
    boolean keyboardVisible = false;
    volatile float motionDeltaX, motionDeltaY, motionDeltaXSecondary, motionDeltaYSecondary;
    int screenWidth;
    int screenHeight;
    Thread motionPoller;
    Thread visibilityPoller;

    // called by the engine and by the ads
    public static void showInGameBrowserWithUrl(String url)
    {
        Intent intent = new Intent(SUtils.getContext(), InGameBrowser.class).putExtra("url", url);
        SUtils.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // called by the engine: the unread news counter
    public static void loadNews()
    {
        new NewsLoadThread().start();
    }

    public static void refreshNews()
    {
        new NewsRefreshThread().start();
    }

    public static int getNewsCount()
    {
        return Integer.parseInt(SUtils.getPreferenceString("newsCount", "0", PREFS));
    }

    static String getLastNewsIndex()
    {
        return SUtils.getPreferenceString("newsLastId", "0", PREFS);
    }

    // the reply's count of unread news; with saveNumber, also its last id, sent with the next request
    static void saveJsonData(JSONObject data, boolean saveNumber)
    {
        SUtils.setPreference("newsCount", data.optInt("count"), PREFS);
        if (saveNumber)
            SUtils.setPreference("newsLastId", data.optString("last_id", getLastNewsIndex()), PREFS);
    }

    static String solveTemplate(String template)
    {
        return template.replace("LANG", String.valueOf(languageIndex)).replace("ANONYMOUS_ACCOUNT", anonymous)
                .replace("FACEBOOK_ID", fbId).replace("GLIVE_USERNAME", glAcc);
    }

    // POST of the form params; the reply's body, or null when it failed
    static String postData(String url, String params)
    {
        try
        {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new StringEntity(params, "UTF-8"));
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
            return EntityUtils.toString(new DefaultHttpClient().execute(httpPost).getEntity());
        } catch (Exception e)
        {
            return null;
        }
    }

    // the first input device with all of the given sources, or null
    static InputDevice findInputDevice(InGameBrowser browser, int source)
    {
        InputManager inputManager = (InputManager) browser.getSystemService(INPUT_SERVICE);
        for (int id : inputManager.getInputDeviceIds())
        {
            InputDevice device = inputManager.getInputDevice(id);
            if (device != null && (device.getSources() & source) == source)
                return device;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        FrameLayout root = new FrameLayout(this);
        webView = new InGameBrowserWebView(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InGameBrowserWebViewClient(this));
        root.addView(webView);
        floatingView = new ImageView(this);
        ((ImageView) floatingView).setImageResource(R.drawable.browser_cursor);
        root.addView(floatingView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        overlayButton = new ImageView(this);
        ((ImageView) overlayButton).setImageResource(R.drawable.browser_overlay);
        overlayButton.setVisibility(View.GONE);
        root.addView(overlayButton, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, root));
        running = true;
        motionPoller = new MotionPollThread(this);
        motionPoller.start();
        visibilityPoller = new VisibilityPollThread(this);
        visibilityPoller.start();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy()
    {
        running = false;
        motionPoller.interrupt();
        visibilityPoller.interrupt();
        hidePageLoading();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK)
            return super.onGenericMotionEvent(event);
        motionDeltaX = event.getAxisValue(MotionEvent.AXIS_X);
        motionDeltaY = event.getAxisValue(MotionEvent.AXIS_Y);
        motionDeltaXSecondary = event.getAxisValue(MotionEvent.AXIS_Z);
        motionDeltaYSecondary = event.getAxisValue(MotionEvent.AXIS_RZ);
        return true;
    }

    // the gamepad's A button taps the page under the cursor
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode != KeyEvent.KEYCODE_BUTTON_A)
            return super.onKeyDown(keyCode, event);
        float x = floatingView.getX() + floatingView.getWidth() / 2f;
        float y = floatingView.getY() + floatingView.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return true;
    }

    void onPageLoadStarted()
    {
        runOnUiThread(new BrowserProgressDialogShower(this, getString(R.string.browser_loading)));
    }

    void onPageLoadFinished()
    {
        hidePageLoading();
    }

    void hidePageLoading()
    {
        new ProgressDismisser(this).run();
    }

    void closeBrowser()
    {
        finish();
    }

    void openLink(String url)
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e)
        {
        }
    }

    void openMarketLink(String url)
    {
        openLink(url);
    }

    void openAmazonLink(String url)
    {
        openLink(url);
    }

    void openSktLink(String url)
    {
        openLink(url);
    }
}
