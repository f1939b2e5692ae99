/*
 * WebView for the in-game browser that copies D-pad and gamepad key events to the owning browser
 * activity before the input method sees them. Every event, copied or not, still goes on to normal
 * WebView handling.
 */
package com.solsatra.android.ANMP.GloftGZHM;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

class InGameBrowserWebView extends WebView
{
    final InGameBrowser browser;
    
    public InGameBrowserWebView(InGameBrowser in_browser, Context ctx)
    {
        super(ctx);
        browser = in_browser;
    }
    
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // D-pad and gamepad keys are also forwarded to the browser activity
        switch(event.getKeyCode()) 
        { 
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_Y:
            case KeyEvent.KEYCODE_BUTTON_L1:
            case KeyEvent.KEYCODE_BUTTON_R1:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            {
                // Only down and up actions are copied; other actions, such as multiple-event
                // batches, reach only the WebView.
                if (event.getAction() == KeyEvent.ACTION_DOWN) 
                { 
                	// The browser's return value is ignored, so the browser's handling cannot stop
                	// the event from continuing to the WebView.
                	browser.onKeyDown(event.getKeyCode(), event);
                }
                else if (event.getAction() == KeyEvent.ACTION_UP) 
                { 
                	browser.onKeyUp(event.getKeyCode(), event);
                }
            } 
            break;
            
            default:
            break;
        }
        // This runs for every key, so the WebView and the input method still receive the gamepad
        // keys as well.
        return super.dispatchKeyEventPreIme(event);
    }
}
