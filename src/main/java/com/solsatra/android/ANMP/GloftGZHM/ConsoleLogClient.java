/*
 * Web chrome client for popup web content whose console callback always returns true, marking
 * every page console message as handled by the client.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

class ConsoleLogClient extends WebChromeClient
{
    final PopUpsViewComponent component;
    
    ConsoleLogClient(PopUpsViewComponent in_component)
    {
    	component = in_component;
    }
        
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm)
    {
        String message = cm.message() + " -- From line " + cm.lineNumber();
        return true;
    }
}
