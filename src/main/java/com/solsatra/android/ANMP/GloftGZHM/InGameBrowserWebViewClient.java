/*
 * Routes in-game browser navigation. Page start and finish are reported to the browser, load
 * errors put an error dialog on the UI thread, and SSL errors cancel the load. URL loads are
 * sorted by scheme prefix into app launches, mail, external links, store links or closing the
 * browser. Only URLs that match none of the custom schemes, and redirect links without the SKT
 * market type, are left to the WebView.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InGameBrowserWebViewClient extends WebViewClient
{ 
    final InGameBrowser browser;
    
    InGameBrowserWebViewClient(InGameBrowser in_browser)
    { 
    	browser = in_browser;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    { 
    	browser.onPageLoadFinished();
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    { 
    	browser.onPageLoadStarted();
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    { 
        // The dialog is built inside runOnUiThread because it changes the view's visibility and
        // shows an AlertDialog.
        browser.runOnUiThread(new ErrorDialogRunnable(this, view));
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    { 
        // Cancelling stops the load on any certificate problem instead of proceeding.
        handler.cancel();
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    { 
        // True tells the WebView the URL was handled here and must not be loaded; only the final
        // fall-through branches set it to false.
        boolean ret_val = true;
        if(url.startsWith("play:"))
        { 
            try
            { 
                // Every 'play:' is removed and the query is dropped, so 'play:a.b?x=1' gives the
                // package name 'a.b'.
                url = url.replace("play:", "").split("[?]")[0];
                // The package manager returns null when the package has no launch intent; the
                // exception that follows on the next line is swallowed and nothing opens.
                Intent intent = browser.getPackageManager().getLaunchIntentForPackage(url);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                browser.startActivity(intent);
            }
            catch(Exception e){}
        }
        else if(url.startsWith("mailto:"))
        { 
            try
            { 
                // ACTION_VIEW on the mailto URI lets a mail app take it; if no app handles it, the
                // exception is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                browser.startActivity(intent);
            }
            catch(Exception e){}
        }
        else if(url.startsWith("goto:"));
        else if(url.equals("exit:") || url.equals("unavailable:")) 
        { 
        	// These two schemes must match the whole URL exactly, unlike the prefix checks around
        	// them.
        	browser.closeBrowser();
        }
        else if(url.startsWith("market://"))
        { 
        	browser.openMarketLink(url);
        }
        else if(url.startsWith("amzn://"))
        { 
        	browser.openAmazonLink(url);
        }
        else if("www.amazon.com".equals(Uri.parse(url).getHost()))
        {
        	browser.openAmazonLink(url.
                    replaceAll("http://", "amzn://").
                    replaceAll("https://", "amzn://"));
        }
        else if(url.startsWith("skt:"))
        {
        	// Every 'skt:' in the URL is stripped before the rest is handed over.
        	browser.openSktLink(url.replaceAll("skt:",""));
        }
        else if(url.startsWith("link:"))
        { 
            url = url.replaceAll("link:","");
            if("www.amazon.com".equals(Uri.parse(url).getHost()))
            {
            	browser.openAmazonLink(url.
                        replaceAll("http://", "amzn://").
                        replaceAll("https://", "amzn://"));
            }
            else
            {
            	browser.openLink(url);
            }
        }
        else
        { 
	        // Redirect links are loaded here only for the SKT market type, with '&pp=1' removed;
	        // ret_val stays true, so the original URL does not also load.
	        if(url.contains("ads.example/redir/"))
	        {
	            if(url.contains("type=SKTMARKET"))
	            {
	                view.loadUrl(url.replaceAll("&pp=1",""));
	            }
	            else
	            {
	                ret_val = false;
	            }
	        }
	        else
	        { 
	        	ret_val = false;
	        }
        }
        return ret_val;
    }
}
