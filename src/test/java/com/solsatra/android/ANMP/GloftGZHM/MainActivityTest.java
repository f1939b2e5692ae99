package com.solsatra.android.ANMP.GloftGZHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.LogoViewPlugin;
import com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem.PluginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowViewConfiguration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    static class ResultPlugin implements PluginListener
    {
        final boolean handles;
        final List<String> calls;

        ResultPlugin(boolean handles, List<String> calls)
        {
            this.handles = handles;
            this.calls = calls;
        }

        public void onCreate(Activity activity, ViewGroup group) {}
        public void onStart() {}
        public void onResume() {}
        public void onPause() { calls.add(handles + ".onPause"); }
        public void onDestroy() {}

        public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
        {
            calls.add(handles + ".onActivityResult(" + requestCode + ")");
            return handles;
        }
    }

    @Test
    public void gameScreenStartsThePluginsAndFollowsTheEngine()
    {
        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, MainActivity.getActivityContext());
        assertSame(activity.root, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        List<String> loaded = new ArrayList<String>();
        for (PluginListener plugin : activity.plugins)
            loaded.add(plugin.getClass().getSimpleName());
        assertTrue(loaded.toString(), loaded.containsAll(List.of("VirtualKeyboardPlugin", "GoogleAnalyticsTrackerPlugin", "LogoViewPlugin", "TrackingPlugin")));

        // the logo covers the game until the engine hides it
        assertTrue(activity.root.getChildAt(activity.root.getChildCount() - 1) instanceof ImageView);
        LogoViewPlugin.hideLogo();
        MainActivity.setGameVisible(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.root.getChildAt(activity.root.getChildCount() - 1) instanceof ImageView);
        assertEquals(View.INVISIBLE, activity.root.getVisibility());

        activity.forceVisible = true;
        MainActivity.setGameVisible(false);
        MainActivity.minimizeGame();
        MainActivity.exitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.root.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshedViewScalesTouchesUnlessItIsTheEngineSurface()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.root.layout(0, 0, 2450, 1440);
        MainActivity.refreshGameView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.screenInfo.isScaled);
        assertEquals(2450, MainActivity.screenInfo.width);

        activity.root.layout(0, 0, 1225, 720);
        activity.refreshView();
        assertFalse(MainActivity.screenInfo.isScaled);
    }

    @Test
    public void activityResultStopsAtTheFirstPluginThatTakesIt()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> calls = new ArrayList<String>();
        activity.plugins.clear();
        activity.plugins.add(new ResultPlugin(false, calls));
        activity.plugins.add(new ResultPlugin(true, calls));
        activity.plugins.add(new ResultPlugin(false, calls));
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        activity.onPause();
        assertEquals(List.of("false.onActivityResult(7)", "true.onActivityResult(7)", "false.onPause", "true.onPause", "false.onPause"), calls);
    }
}
