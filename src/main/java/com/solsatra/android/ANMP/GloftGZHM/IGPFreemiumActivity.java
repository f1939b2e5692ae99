package com.solsatra.android.ANMP.GloftGZHM;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.solsatra.android.ANMP.GloftGZHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.HTTP;

// The in-game promotion (IGP): the publisher's freemium page in a web view, started for result by
// InGamePromotionPlugin; what the page reports through its JavaScript interfaces is its result
public class IGPFreemiumActivity extends Activity
{
    // the promotion server (the page and the rewards)
    public static String serverUrl = "https://ingameads.publisher.example";
    // the page gives up loading after this long; time spent paused or locked does not count
    static final long LOAD_TIMEOUT = 30000;

    // by language index, in the engine's order
    static final String[] LANGUAGE_CODES = { "en", "fr", "de", "it", "es", "jp", "kr", "zh", "bz", "ru", "tr", "ar", "th",
            "id", "vi", "zt", "cz", "da", "nl", "et", "fi", "pl", "pt", "ro", "se" };
    final int[] errorButtonLabels = { R.string.igp_ok, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok_es,
            R.string.igp_ok, R.string.igp_ok_kr, R.string.igp_ok_zh, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok_tr,
            R.string.igp_ok_ar, R.string.igp_ok_th, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok_zt, R.string.igp_ok,
            R.string.igp_ok, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok, R.string.igp_ok,
            R.string.igp_ok, R.string.igp_ok };
    final int[] errorMessages = { R.string.igp_error_en, R.string.igp_error_fr, R.string.igp_error_de, R.string.igp_error_it,
            R.string.igp_error_es, R.string.igp_error_jp, R.string.igp_error_kr, R.string.igp_error_zh, R.string.igp_error_bz,
            R.string.igp_error_ru, R.string.igp_error_tr, R.string.igp_error_ar, R.string.igp_error_th, R.string.igp_error_id,
            R.string.igp_error_vi, R.string.igp_error_zt, R.string.igp_error_cz, R.string.igp_error_da, R.string.igp_error_nl,
            R.string.igp_error_et, R.string.igp_error_fi, R.string.igp_error_pl, R.string.igp_error_pt, R.string.igp_error_ro,
            R.string.igp_error_se };

    int languageIndex;
    ViewGroup rootLayout;
    KeyAwareWebView browserView;
    BrowserWebViewClient client;
    ProgressDialog progressDialog;
    String pendingFallbackUrl;
    // the page's load timeout
    TimeAnimator loadTimer;
    boolean paused = false;
    final Intent result = new Intent();

    // GET of the url; the body, or null
    static String getHttpResponse(String url)
    {
        return new HTTP().sendByGet(url);
    }

    // fetches the player's rewards in gameCode on a thread; they go to the callback
    public static void retrieveRewards(String gameCode, int languageIndex, RewardsCallback callback)
    {
        new Thread(new RewardsFetcher(gameCode, languageIndex, callback)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        languageIndex = getIntent().getIntExtra("language", 0);
        setRequestedOrientation(getIntent().getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
        setResult(RESULT_OK, result);
        loadTimer = new TimeAnimator();
        loadTimer.setTimeListener((animation, totalTime, deltaTime) -> checkLoading(totalTime));
        rootLayout = new FrameLayout(this);
        browserView = new KeyAwareWebView(this, this);
        browserView.getSettings().setJavaScriptEnabled(true);
        client = new BrowserWebViewClient(this);
        browserView.setWebViewClient(client);
        browserView.setWebChromeClient(new BrowserChromeClient(this));
        browserView.addJavascriptInterface(this, "Android");
        browserView.addJavascriptInterface(this, "JSInterface");
        rootLayout.addView(browserView);
        setContentView(rootLayout);
        browserView.loadUrl(serverUrl + "/igp/freemium.php?game_code=GZHM&game_ver=1.1.1a&lang=" + LANGUAGE_CODES[languageIndex]
                + "&androidid=" + Device.getAndroidId() + "&user=" + Device.getSerial() + "&hdidfv=" + Device.getHDIDFV());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        paused = true;
        loadTimer.pause();
        browserView.onPause();
        browserView.pauseTimers();
    }

    // the page and its timers resume once the screen is unlocked
    @Override
    protected void onResume()
    {
        super.onResume();
        new KeyguardWaiter(this).start();
    }

    @Override
    protected void onDestroy()
    {
        loadTimer.end();
        hidePageLoading();
        new WebViewRemover(this).run();
        super.onDestroy();
    }

    void showPageLoading()
    {
        runOnUiThread(new ProgressDialogShower(this, getString(R.string.igp_loading)));
        loadTimer.start();
    }

    void hidePageLoading()
    {
        runOnUiThread(new ProgressDialogDismisser(this));
    }

    // while the loading dialog is up, past LOAD_TIMEOUT the page gives up with the error dialog
    void checkLoading(long totalTime)
    {
        if (progressDialog != null && totalTime < LOAD_TIMEOUT)
            return;
        loadTimer.end();
        if (progressDialog != null)
        {
            hidePageLoading();
            browserView.stopLoading();
            new ErrorDialogTask(client, browserView).run();
        }
    }

    void onExitRequested()
    {
        finish();
    }

    void openExternalUrl(String url)
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e)
        {
        }
    }

    void openMarketUrl(String url)
    {
        openExternalUrl(url);
    }

    void openAmazonUrl(String url)
    {
        openExternalUrl(url);
    }

    void openSktUrl(String url)
    {
        openExternalUrl(url);
    }

    // the page's back button closes it
    @JavascriptInterface
    public void checkBackPressed(boolean isBackPressed)
    {
        if (isBackPressed)
            runOnUiThread(this::onExitRequested);
    }

    @JavascriptInterface
    public void getRewardsAvailable(String rewardsAvailable)
    {
        result.putExtra("rewardsAvailable", rewardsAvailable);
    }

    @JavascriptInterface
    public void getRewardsUser(String rewardsUser)
    {
        result.putExtra("rewardsUser", rewardsUser);
    }

    @JavascriptInterface
    public void getInstalledGames(String installedGames)
    {
        result.putExtra("installedGames", installedGames);
    }
}
