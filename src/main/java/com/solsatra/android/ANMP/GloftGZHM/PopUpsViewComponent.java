package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

// The pop-up: a web view over the game's view, in the bounds the game's view had when it was made
class PopUpsViewComponent
{
    final PopUpsManager manager;
    final ViewGroup parent;
    final Bounds bounds;
    final WebView contentView;
    boolean isActive = false;
    boolean visible = false;

    PopUpsViewComponent(PopUpsManager manager, ViewGroup parent)
    {
        this.manager = manager;
        this.parent = parent;
        bounds = new Bounds(this, 0, 0, parent.getWidth(), parent.getHeight());
        contentView = new WebView(parent.getContext());
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setBackgroundColor(Color.TRANSPARENT);
        contentView.setWebViewClient(new PopUpsWebViewClient(this));
        contentView.setWebChromeClient(new ConsoleLogClient(this));
        contentView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(bounds.right - bounds.left, bounds.bottom - bounds.top);
        params.leftMargin = bounds.left;
        params.topMargin = bounds.top;
        parent.addView(contentView, params);
    }

    void handlePageStarted(PopUpsWebViewClient client, WebView view, String url, Bitmap favicon)
    {
        client.started = true;
        client.finished = false;
    }

    // shown once loaded, unless it was hidden meanwhile
    void handlePageFinished(PopUpsWebViewClient client, WebView view, String url)
    {
        client.finished = true;
        new ProgressDialogTask(manager, false, null).run();
        new ViewStateTask(this, isActive, view.getVisibility()).run();
    }

    void handleReceivedError(PopUpsWebViewClient client, WebView view, int errorCode, String description, String failingUrl)
    {
        manager.hidePopUp();
        PopUpsBridgeClass.OnPopUpError(PopUpsManager.PopUpsError.E_LOAD_FAILED.getValue());
    }

    // the pop-up server's pages open in the pop-up, "exit:" closes it, other links open outside the game
    boolean handleUrlOverride(PopUpsWebViewClient client, WebView view, String url)
    {
        if (url.startsWith(PopUpsManager.serverUrl))
            return false;
        if (url.equals("exit:"))
            manager.hidePopUp();
        else
        {
            try
            {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e)
            {
                PopUpsBridgeClass.OnPopUpError(PopUpsManager.PopUpsError.E_LINK_FAILED.getValue());
            }
        }
        return true;
    }
}
