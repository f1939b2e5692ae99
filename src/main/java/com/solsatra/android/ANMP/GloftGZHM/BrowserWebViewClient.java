package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient
{
   final IGPFreemiumActivity activity;

   BrowserWebViewClient(IGPFreemiumActivity activity) {
      this.activity = activity;
   }

   public void onPageFinished(WebView view, String url) {
      this.activity.hidePageLoading();
      // Each javascript: load calls a bridge object with a page variable, handing back-press and
      // reward state to the native side once the page is ready.
      view.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
      view.loadUrl("javascript:window.JSInterface.getRewardsAvailable(REWARDS_AVAILABLE)");
      view.loadUrl("javascript:window.JSInterface.getRewardsUser(REWARDS_USER)");
      view.loadUrl("javascript:window.JSInterface.getInstalledGames(REWARDS_GAMES_INSTALLED)");
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.activity.showPageLoading();
   }

   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // ErrorDialogTask hides the view and shows an error dialog whose button and cancel both
      // request exit.
      this.activity.runOnUiThread(new ErrorDialogTask(this, view));
   }

   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling the handler stops the load on any certificate error instead of proceeding.
      handler.cancel();
   }

   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Stays true unless a server redirect lacks the SKT market pp flag, which returns false so
      // the web view loads it itself.
      boolean handled = true;
      if (url.startsWith("play:")) {
         try {
            // E.g. play:com.example.game?x=1 gives the package name com.example.game.
            String packageName = url.replace("play:", "").split("[?]")[0];
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // An uninstalled package gives a null intent, so this throws and control reaches the
            // fallback branch.
            launchIntent.addCategory("android.intent.category.LAUNCHER");
            this.activity.startActivity(launchIntent);
         } catch (Exception e) {
            // Game not installed: fall back to the install page, if one was remembered
            if (this.activity.pendingFallbackUrl != null) {
               view.loadUrl(this.activity.pendingFallbackUrl);
               // Cleared so a remembered fallback is loaded at most once.
               this.activity.pendingFallbackUrl = null;
            }
         }
      } else if (url.equals("exit:") || url.equals("unavailable:")) {
         this.activity.onExitRequested();
      } else if (url.startsWith("market://")) {
         this.activity.openMarketUrl(url);
      } else if (url.startsWith("amzn://")) {
         this.activity.openAmazonUrl(url);
      } else if ("www.amazon.com".equals(Uri.parse(url).getHost())) {
         this.activity.openAmazonUrl(url.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
      } else if (url.startsWith("skt:")) {
         this.activity.openSktUrl(url.replaceAll("skt:", ""));
      } else if (url.startsWith("link:")) {
         String link = url.replaceAll("link:", "");
         if ("www.amazon.com".equals(Uri.parse(link).getHost())) {
            this.activity.openAmazonUrl(link.replaceAll("http://", "amzn://").replaceAll("https://", "amzn://"));
         } else {
            this.activity.openExternalUrl(link);
         }
      } else if (url.contains(IGPFreemiumActivity.serverUrl.replaceFirst("^\\w+://", "") + "/redir/")) {
         if (url.contains("ctg=PLAY")) {
            // Builds the install-page variant of a PLAY redirect: t=bundle becomes t=game and
            // ctg=PLAY becomes ctg=FRINSTALL&old_ctg=PLAY.
            this.activity.pendingFallbackUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
         }

         if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
            if (url.contains("ctg=PLAY")) {
               IGPFreemiumActivity owner = this.activity;
               // The fallback was set just above for PLAY URLs, so it is non-null here; it loses
               // the pp flag too.
               owner.pendingFallbackUrl = owner.pendingFallbackUrl.replaceAll("&pp=1", "");
            }

            // The reloaded URL has no &pp=1, so when it comes back through this method it takes
            // the false branch.
            view.loadUrl(url.replaceAll("&pp=1", ""));
         } else {
            handled = false;
         }
      } else {
         this.activity.openExternalUrl(url);
      }

      return handled;
   }
}
