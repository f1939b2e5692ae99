package com.solsatra.android.ANMP.GloftGZHM;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.VK.VKAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.LowProfileListener;
import com.solsatra.android.ANMP.GloftGZHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListInternal;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.input.InputHandler;
import com.solsatra.glads.GLAds;

import java.util.ArrayList;

// The game's activity: hosts the engine's view and hands the lifecycle to the plugins
public class MainActivity extends Activity
{
    public static class ScreenInfo
    {
        public boolean isScaled;
        public int width;
        public int height;
    }

    // the size of the surface the engine draws on
    static final int SURFACE_WIDTH = 1225;
    static final int SURFACE_HEIGHT = 720;

    public static ScreenInfo screenInfo = new ScreenInfo();
    static MainActivity instance = null;

    SizeTrackingLayout root;
    InputHandler inputHandler;
    final ArrayList<PluginListener> plugins = new ArrayList<PluginListener>();
    FacebookAndroidGLSocialLib facebook;
    GameAPIAndroidGLSocialLib gameAPI;
    VKAndroidGLSocialLib vk;
    boolean forceVisible = false;
    boolean sizeInitialized = false;
    int initialWidth;
    int initialHeight;

    public static Activity getActivityContext()
    {
        return instance;
    }

    // called by the engine
    public static void minimizeGame()
    {
        instance.runOnUiThread(new BackgroundRunnable(instance));
    }

    public static void exitGame()
    {
        instance.runOnUiThread(new FinishRunnable(instance));
    }

    public static void setGameVisible(boolean visible)
    {
        instance.runOnUiThread(new VisibilityRunnable(instance, visible));
    }

    public static void refreshGameView()
    {
        instance.runOnUiThread(new MainActivityRefresher(instance));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        SUtils.setContext(this);
        SUtils.setPreference("SDFolder", getExternalFilesDir(null).getPath(), "MainActivityPrefs");
        root = new SizeTrackingLayout(this, this);
        setContentView(root);
        inputHandler = new InputHandler();
        GLAds.setParentView(root);
        LowProfileListener.ActivateImmersiveMode(this);
        facebook = new FacebookAndroidGLSocialLib(this);
        gameAPI = new GameAPIAndroidGLSocialLib(this, root);
        vk = new VKAndroidGLSocialLib(this, this);
        FacebookAndroidGLSocialLib.nativeInit();
        GameAPIAndroidGLSocialLib.nativeInit();
        VKAndroidGLSocialLib.nativeInit();
        for (String name : PluginListInternal.pluginClasses)
        {
            try
            {
                plugins.add((PluginListener) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (Exception e)
            {
                Log.w("MainActivity", "plugin " + name + " not loaded: " + e);
            }
        }
        for (PluginListener plugin : plugins)
            plugin.onCreate(this, root);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        for (PluginListener plugin : plugins)
            plugin.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        GLAds.resume();
        gameAPI.onResume();
        for (PluginListener plugin : plugins)
            plugin.onResume();
    }

    @Override
    protected void onPause()
    {
        for (PluginListener plugin : plugins)
            plugin.onPause();
        GLAds.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        for (PluginListener plugin : plugins)
            plugin.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        facebook.onActivityResult(requestCode, resultCode, data);
        gameAPI.onActivityResult(requestCode, resultCode, data);
        vk.onActivityResult(requestCode, resultCode, data);
        for (PluginListener plugin : plugins)
            if (plugin.onActivityResult(requestCode, resultCode, data))
                return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        LowProfileListener.onKeyDown(this, keyCode);
        return inputHandler.handleKeyPress(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return inputHandler.handleKeyRelease(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return inputHandler.handleTouch(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return inputHandler.handleGenericMotion(event) || super.onGenericMotionEvent(event);
    }

    void updateVisibility(boolean visible)
    {
        root.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    // takes the view's current size; touches are scaled when it is not the engine's surface
    void refreshView()
    {
        screenInfo.width = root.getWidth();
        screenInfo.height = root.getHeight();
        screenInfo.isScaled = screenInfo.width != SURFACE_WIDTH || screenInfo.height != SURFACE_HEIGHT;
        root.requestLayout();
    }
}
