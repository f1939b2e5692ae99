package com.solsatra.android.ANMP.GloftGZHM.PackageUtils.input;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solsatra.android.ANMP.GloftGZHM.MainActivity;

import engine.Engine;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputHandlerTest
{
    MainActivity activity;

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.screenInfo.isScaled = false;
        Engine.clear();
    }

    @Test
    public void backAndMenuKeysReachTheEngine()
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(List.of("JNIBridge.NativeKeyAction(4, true)", "JNIBridge.NativeKeyAction(4, false)", "JNIBridge.NativeKeyAction(82, true)"), Engine.calls());
    }

    @Test
    public void touchesReachTheEngineInTheSurfacesCoordinates()
    {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        MainActivity.screenInfo.isScaled = true;
        MainActivity.screenInfo.width = 2450;
        MainActivity.screenInfo.height = 1440;
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 200, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 200, 0));
        MainActivity.screenInfo.isScaled = false;
        assertEquals(List.of("JNIBridge.NativeOnTouch(0, 100.0, 200.0, 0)", "JNIBridge.NativeOnTouch(1, 50.0, 100.0, 0)",
                "JNIBridge.NativeOnTouch(2, 50.0, 100.0, 0)"), Engine.calls());
    }
}
