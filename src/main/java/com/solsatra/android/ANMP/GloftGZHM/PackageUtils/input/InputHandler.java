/*
 * Turns Android key and touch events into calls on the native bridge. Back and Menu presses and
 * releases are forwarded with a pressed flag. While a full-screen ad is showing, Back is instead
 * kept from the native side and, on release, passed to GLAds. Touch events become action codes 0
 * to 3 (down, move, up, cancel). Their coordinates are rescaled to a 1225 by 720 space when the
 * screen info reports scaling.
 */
package com.solsatra.android.ANMP.GloftGZHM.PackageUtils.input;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.JNIBridge;
import com.solsatra.glads.GLAds;

public class InputHandler
{

    public boolean handleKeyPress(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) 
        {
            // The press is consumed without reaching native code, so the matching release below
            // can hand Back to the ad library as a complete key stroke.
            if(keyCode == KeyEvent.KEYCODE_BACK && GLAds.isInFullScreenAd())
                return true;

            JNIBridge.NativeKeyAction(keyCode, true);
            return true;
        }
        return false;
    }

    /**
     * Returning true for Back and Menu consumes the release; any other key returns false and is
     * left to the default handling.
     */
    public boolean handleKeyRelease(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) 
        {
            if(keyCode == KeyEvent.KEYCODE_BACK && GLAds.isInFullScreenAd())
            {
                GLAds.handleBackKey();
                return true;
            }

            JNIBridge.NativeKeyAction(keyCode, false);
            return true;
        }
        return false;
    }

    public boolean handleTouch(MotionEvent event) 
    {
        // Scale touch coordinates when the screen resolution has been adjusted
        float xCorrection = 1.0f, yCorrection = 1.0f;

        if (MainActivity.screenInfo.isScaled) 
        {
            // Maps physical pixels onto a fixed 1225x720 space. On a 2450x1440 screen both factors
            // are 0.5, so a touch at (1000, 600) becomes (500, 300). A zero width or height gives
            // an infinite factor, because float division does not throw.
            xCorrection = 1225.0f/ MainActivity.screenInfo.width; 
            yCorrection = 720.0f/ MainActivity.screenInfo.height; 
        }
        
        boolean handled = true;
        // The action index names only the pointer that changed, which is what DOWN, UP and CANCEL
        // report. MOVE events can carry several pointers, so that case loops over all of them
        // instead.
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);
        int maskedAction = event.getActionMasked();
        switch (maskedAction) 
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                JNIBridge.NativeOnTouch(0, xCorrection * event.getX(pointerIndex), yCorrection * event.getY(pointerIndex), pointerId);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerCount = event.getPointerCount();
                for (int i = 0; i < pointerCount; i++) 
                {
                    JNIBridge.NativeOnTouch(1, xCorrection * event.getX(i), yCorrection * event.getY(i), event.getPointerId(i));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                JNIBridge.NativeOnTouch(2, xCorrection * event.getX(pointerIndex), yCorrection * event.getY(pointerIndex), pointerId);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                JNIBridge.NativeOnTouch(3, xCorrection * event.getX(pointerIndex), yCorrection * event.getY(pointerIndex), pointerId);
                break;
            }
            default: {
                // Other actions, such as hover or outside events, return false so they are not
                // consumed.
                handled = false;
                }
        }
        return handled;
    }

    /**
     * Generic motion events, for example from joysticks or mice, are not consumed.
     */
    public boolean handleGenericMotion(MotionEvent event) 
    {
        return false;
    }

}
