/*
 * Web view client for popup views that forwards page start, finish, error and URL override
 * callbacks to its component. It passes itself along so the component can read and update the
 * started and finished flags kept here.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PopUpsWebViewClient extends WebViewClient
{
    /**
     * Both flags start false; this class never changes them and leaves that to the component's
     * handlers.
     */
    public boolean started = false;
    public boolean finished = false;
    final PopUpsViewComponent component;
    
    PopUpsWebViewClient(PopUpsViewComponent in_component)
    {
    	component = in_component;
    }
    
    @Override
    public void onPageFinished(WebView view, String url)
    { 
    	component.handlePageFinished(this,view, url);
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    { 
    	component.handlePageStarted(this,view, url, favicon);
    }
        
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    { 
    	component.handleReceivedError(this,view, errorCode, description, failingUrl);
    }
        
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    { 
        // The component's return value alone decides whether the URL loads in the WebView.
        return component.handleUrlOverride(this,view, url);
    }
}
